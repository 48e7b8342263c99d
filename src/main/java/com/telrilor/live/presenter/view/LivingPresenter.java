/*
 * Two requests: follow a liver, and fetch liver info by liver id, user id and status.
 */
package com.telrilor.live.presenter.view;

public interface LivingPresenter {

   void FocusOnLiver();

   void getLiverInfo(String liverId,String userId,String status);

}
