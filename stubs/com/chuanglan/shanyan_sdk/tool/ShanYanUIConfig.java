/*
 * Stand-in for the ShanYan SDK's look of the authorization page (com.chuanglan.shanyan_sdk.tool):
 * a builder that takes the settings; the page itself never opens here (no carrier network).
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder setFullScreen(boolean p0) {
            return this;
        }

        public Builder setStatusBarColor(int p0) {
            return this;
        }

        public Builder setStatusBarHidden(boolean p0) {
            return this;
        }

        public Builder setLightColor(boolean p0) {
            return this;
        }

        public Builder setNavColor(int p0) {
            return this;
        }

        public Builder setNavText(String p0) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int p0) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int p0) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable p0) {
            return this;
        }

        public Builder setNavReturnImgPath(Drawable p0) {
            return this;
        }

        public Builder setNavReturnBtnOffsetRightX(int p0) {
            return this;
        }

        public Builder setLogoHidden(boolean p0) {
            return this;
        }

        public Builder setLogoImgPath(Drawable p0) {
            return this;
        }

        public Builder setLogoHeight(int p0) {
            return this;
        }

        public Builder setLogoWidth(int p0) {
            return this;
        }

        public Builder setLogoOffsetY(int p0) {
            return this;
        }

        public Builder setNumberColor(int p0) {
            return this;
        }

        public Builder setNumFieldOffsetY(int p0) {
            return this;
        }

        public Builder setNumberSize(int p0) {
            return this;
        }

        public Builder setNumFieldHeight(int p0) {
            return this;
        }

        public Builder setLogBtnText(String p0) {
            return this;
        }

        public Builder setLogBtnTextColor(int p0) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable p0) {
            return this;
        }

        public Builder setLogBtnTextSize(int p0) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean p0) {
            return this;
        }

        public Builder setLogBtnHeight(int p0) {
            return this;
        }

        public Builder setLogBtnOffsetY(int p0) {
            return this;
        }

        public Builder setLogBtnWidth(int p0) {
            return this;
        }

        public Builder setAppPrivacyOne(String p0, String p1) {
            return this;
        }

        public Builder setAppPrivacyTwo(String p0, String p1) {
            return this;
        }

        public Builder setAppPrivacyThree(String p0, String p1) {
            return this;
        }

        public Builder setAppPrivacyColor(int p0, int p1) {
            return this;
        }

        public Builder setPrivacyText(String p0, String p1, String p2, String p3, String p4) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int p0, int p1) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int p0) {
            return this;
        }

        public Builder setPrivacyOffsetX(int p0) {
            return this;
        }

        public Builder setPrivacyState(boolean p0) {
            return this;
        }

        public Builder setPrivacyCustomToastText(String p0) {
            return this;
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean p0) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean p0) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean p0) {
            return this;
        }

        public Builder setPrivacyTextSize(int p0) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable p0) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable p0) {
            return this;
        }

        public Builder setSloganHidden(boolean p0) {
            return this;
        }

        public Builder setCheckBoxHidden(boolean p0) {
            return this;
        }

        public Builder setCheckBoxWH(int p0, int p1) {
            return this;
        }

        public Builder setRelativeCustomView(View p0, boolean p1, int p2, int p3, int p4, int p5, ShanYanCustomInterface p6) {
            return this;
        }

        public Builder addCustomView(View p0, boolean p1, boolean p2, ShanYanCustomInterface p3) {
            return this;
        }

        public Builder setLoadingView(View p0) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
