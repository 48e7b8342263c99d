/*
 * Carries the parameters for one captcha step. initType tells the client whether to skip the
 * captcha, show one, or handle an error code. The challenge data sits in either the gee or the img
 * nested holder. ImgBean fills in a default display size when the server leaves width or height at
 * zero.
 */
package com.telrilor.login.bean.result;

/**
 * 验证码相关参数，根据不同场景，会返回gee、img任意一个
 */
public class ValidateResult {
    /**
     * 验证码标识，图片验证码校验、短信验证码发送接口调用需
     * 注意:
     * 仅极验验证码初始化接口返回的captchaToken无意义，不传递给二次验证接口，不参与后台valid
     */
    private String captchaToken;
    /**
     * Per the class comment, only one of gee and img is returned for a given case, so the other
     * can be null.
     */
    private GeeBean gee;
    private ImgBean img;
    /**
     * 验证码初始化类型：
     * -1，跳过验证码（短信验证码不需验证码，图片验证码有签核停用缓存不需验证）
     * 0，无验证码初始化异常（返回 客户端验证码控件初始化数据）
     * 10101，调用参数错误
     * 10103，图片生成错误
     */
    private int initType;

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public GeeBean getGee() {
        return gee;
    }

    public void setGee(GeeBean gee) {
        this.gee = gee;
    }

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    public int getInitType() {
        return initType;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    /**
     * Holds the challenge, seccode and validate strings as received, with no checks.
     */
    public static class GeeBean {
        private String challenge;
        private String seccode;
        private String validate;

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public String getSeccode() {
            return seccode;
        }

        public void setSeccode(String seccode) {
            this.seccode = seccode;
        }

        public String getValidate() {
            return validate;
        }

        public void setValidate(String validate) {
            this.validate = validate;
        }
    }

    /**
     * Holds a served image captcha as a string together with its pixel size.
     */
    public static class ImgBean {
        private int width;
        private int height;
        private String img;
        private String imageCode;//(图片验证码答案，自动化测试使用)
        private String imageKey;//后台图片缓存唯一ID(自动化测试使用)

        public int getWidth() {
            // A zero width becomes twice the effective height, so with both unset the result is 2
            // × 40 = 80, and with height 30 it is 60. The stored field itself is not changed.
            if (width == 0) {
                return getHeight() * 2;
            }
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            // A zero height is reported as 40, and the width fallback also relies on this value.
            if (height == 0) {
                return 40;
            }
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }
    }
}
