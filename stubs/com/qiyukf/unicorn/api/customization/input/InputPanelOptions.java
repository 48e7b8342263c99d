/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's InputPanelOptions: whether the chat input
 * bar shows its action panel.
 */
package com.qiyukf.unicorn.api.customization.input;

public class InputPanelOptions {
    public boolean showActionPanel = true;
}
