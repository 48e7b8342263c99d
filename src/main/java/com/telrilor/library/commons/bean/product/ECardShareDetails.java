/*
 * Share details of a gift e-card.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class ECardShareDetails implements Serializable {
}
