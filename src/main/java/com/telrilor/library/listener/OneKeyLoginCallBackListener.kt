/*
 * Global static slots for a location-success listener and a one-key-login page-start listener;
 * each slot holds one listener, assigning replaces the previous one, and the clear methods null it
 * out so holders can release whatever the listener captured.
 */
package com.telrilor.library.listener

class OneKeyLoginCallBackListener {
    /**
     * @description 定位成功后的回调监听
     */
    interface OnLocationListener {
        fun onLocationSuccess()
    }

    /**
     * @description 一键登陆授权页面开启之前的回调监听
     */
    interface OnOneKeyLoginPageOnStartListener {
        fun onOneKeyLoginPageOnStart()
    }
    companion object{
        @JvmStatic
        var locationListener: OneKeyLoginCallBackListener.OnLocationListener? = null
        @JvmStatic
        var oneKeyLoginPageOnStartListener : OneKeyLoginCallBackListener.OnOneKeyLoginPageOnStartListener? = null
        @JvmStatic
        fun clearLocationListener(){
            locationListener = null
        }
        @JvmStatic
        fun clearOneKeyLoginPageOnStartListener(){
            oneKeyLoginPageOnStartListener = null
        }
    }

}
