package com.telrilor.library.utils;

/**
 * Wraps an HTML fragment (a product's rich description) into a page for a WebView whose pictures
 * fit the screen's width.
 */
public class HtmlFormat {

    public static String getNewContent(String htmltext) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (htmltext == null ? "" : htmltext) + "</body></html>";
    }
}
