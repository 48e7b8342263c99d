/*
 * Empty interface with no declared methods, so implementing it imposes nothing.
 */
package com.telrilor.live.presenter.view;

public interface LiveInfoPresenter {

}
