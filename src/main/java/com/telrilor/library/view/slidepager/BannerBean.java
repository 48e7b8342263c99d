/*
 * One page of a BannerPager: the picture, its title, and the H5 link (url) or app route (appUrl)
 * a tap opens.
 */
package com.telrilor.library.view.slidepager;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String image;
    public String title;
    public String url;
    public String appUrl;
}
