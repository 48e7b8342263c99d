/*
 * Holds the type, file name, size and URL returned for an uploaded file.
 */
package com.telrilor.takeout2.bean;

public class UploadFileResponse {

    public String type;
    public String fileName;
    public int size;
    public String url;
}
