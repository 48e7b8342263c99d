package com.telrilor.library.utils;

/**
 * Turns the HTML detail of a product into a page that fits the screen: a viewport for the device
 * width and images no wider than the page.
 */
public class HtmlFormat {

    public static String getNewContent(String htmltext) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;}</style></head><body>"
                + (htmltext == null ? "" : htmltext) + "</body></html>";
    }
}
