/*
 * Empty data holder with no fields or methods, so its instances carry no state.
 */
package com.telrilor.wallet.logout.bean;

public class LogoutFailBean {
}
