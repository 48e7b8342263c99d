/*
 * One entry of the "my apps" grid on the mine page: title, optional subtitle, logo URL and route
 * path. An entry with children opens a page listing them instead of its own path.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.List;

public class UserMyAppNewBean2 implements Serializable {
    private String title;
    private String subTitle;
    private String logo;
    private String path;
    private boolean hasChildren;
    private List<UserMyAppNewBean2> children;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLogo() {
        return logo;
    }

    public String getPath() {
        return path;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public List<UserMyAppNewBean2> getChildren() {
        return children;
    }
}
