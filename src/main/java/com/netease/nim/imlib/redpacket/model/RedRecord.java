package com.netease.nim.imlib.redpacket.model;

import java.io.Serializable;

/** The sums of the user's red-packet record as the red-packet server answers them (no screen reads them). */
public class RedRecord implements Serializable {
}
