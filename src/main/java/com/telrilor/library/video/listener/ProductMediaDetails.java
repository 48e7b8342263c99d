/*
 * Opens the details behind a product's video (a tap on the video's own area).
 */
package com.telrilor.library.video.listener;

public interface ProductMediaDetails {

    void jumpProductMediaDetails();
}
