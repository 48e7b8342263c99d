/*
 * Plain holder for an index string and an image string, with no behaviour.
 */
package com.telrilor.app.entity.php;

public class GuideEntity {

    public String index;
    public String   img;
}
