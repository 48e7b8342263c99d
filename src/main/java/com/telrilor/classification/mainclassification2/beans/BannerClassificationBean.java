/*
 * Plain Serializable holder for one banner's image URL, id and app link.
 */
package com.telrilor.classification.mainclassification2.beans;

import java.io.Serializable;

public class BannerClassificationBean implements Serializable {

    public String appUrl;
    public String id;
    public String imageUrl;

}
