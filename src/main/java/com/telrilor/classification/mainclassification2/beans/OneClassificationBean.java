/*
 * Top-level category with name, icon, selection flag, leaf type, second-level children and
 * banners; the presenter hands lists of these to the view.
 */
package com.telrilor.classification.mainclassification2.beans;

import java.io.Serializable;
import java.util.List;

public class OneClassificationBean implements Serializable {

    public String frontCategoryId;
    public String icon;
    public String frontCategoryName;

    public Boolean isSelected;
    public int leafType;
    public List<TowClassificationBean> children;
    public List<BannerClassificationBean> bannerUrlList;

}
