/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's YSFOptions: the options the app hands to
 * config and updateOptions.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
    public SDKEvents sdkEvents;
    public OnMessageItemClickListener onMessageItemClickListener;
    public OnBotEventListener onBotEventListener;
    public InputPanelOptions inputPanelOptions;
    public UnicornGifImageLoader gifImageLoader;
}
