/*
 * Plain holder for a security flag, a URL and a vcode string.
 */
package com.telrilor.app.entity.java;

/**
 * 发送验证短信成功后返回的实体
 */
public class ValidSmsEntity {

  public boolean is_secruite;
  public String url;
  public String vcode;

}
