package com.telrilor.productdetail.keyboard;

/**
 * Settings of the custom keyboard: the keyboard type shown first.
 */
public class SecurityConfigure {
    private KeyboardType defaultKeyboardType = KeyboardType.NUMBER;

    public SecurityConfigure setDefaultKeyboardType(KeyboardType defaultKeyboardType) {
        this.defaultKeyboardType = defaultKeyboardType;
        return this;
    }

    public KeyboardType getDefaultKeyboardType() {
        return defaultKeyboardType;
    }
}
