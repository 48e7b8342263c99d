package com.telrilor.library.commons.bean.video;

/**
 * A page of short videos, with the author's figures on a person's page.
 */
public class VideoListResult {
}
