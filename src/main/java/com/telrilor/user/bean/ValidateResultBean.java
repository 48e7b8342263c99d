/*
 * Carries the outcome of a check step: captchaToken, initType and two nested blocks, ImgBean for
 * an image with its key and code, and GeeBean with seccode, validate and challenge strings.
 * ImgBean's size getters substitute defaults when a dimension is left at 0, so a missing size
 * still yields a nonzero box.
 */
package com.telrilor.user.bean;

public class ValidateResultBean {

    /**
     * captchaToken :
     * initType : 2
     * img : {"height":40,"width":80,"img":"","imageCode":"","imageKey":""}
     * gee : {"seccode":"","validate":"","challenge":""}
     */

    private String captchaToken;
    //1：验证码验证成功 2：需要滑块验证
    private int initType;
    private ImgBean img;
    private GeeBean gee;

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

    /**
     * initType is an int, so an absent value reads 0, which matches neither documented code.
     */
    public int getInitType() {
        return initType;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    public static class ImgBean {
        /**
         * height : 40
         * width : 80
         * img :
         * imageCode :
         * imageKey :
         */

        private int height;
        private int width;
        private String img;
        private String imageCode;
        private String imageKey;

        /**
         * A zero width falls back to twice the height: width 0 with height 0 gives 2 × 40 = 80,
         * and width 0 with height 30 gives 60.
         */
        public int getWidth() {
            switch (width) {
                case 0:
                    // Calls getHeight rather than reading the field, so the height fallback
                    // applies here too.
                    return getHeight() * 2;
                default:
                    return width;
            }
        }

        /**
         * Setters store the raw value, so a width or height set to 0 still reads back through the
         * fallback.
         */
        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * A zero height becomes 40; any other value, negative ones included, comes back unchanged,
         * so 25 stays 25.
         */
        public int getHeight() {
            switch (height) {
                case 0:
                    return 40;
                default:
                    return height;
            }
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

    /**
     * Three strings returned as stored; any field missing from the payload reads as null.
     */
    public static class GeeBean {
        /**
         * seccode :
         * validate :
         * challenge :
         */

        private String seccode;
        private String validate;
        private String challenge;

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
}
