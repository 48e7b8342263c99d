/*
 * Holds a single string data field and, unlike most beans here, no status fields.
 */
package com.telrilor.app.entity.php;

public class DelFavBean  {

    public String data;

}
