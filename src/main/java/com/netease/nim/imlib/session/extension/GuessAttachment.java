/*
 * The rock-paper-scissors message (Guess, 1): one of three hands, kept as its number.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        Shitou(1, "石头"), Jiandao(2, "剪刀"), Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }
    }

    private Guess value = Guess.Shitou;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.of(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.value);
        return data;
    }
}
