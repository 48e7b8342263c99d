/*
 * The result of a PK between two anchors.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class PkResultBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The two sides' scores and the winner. */
    public static class DataBean implements Serializable {
        private String winner;

        public String getWinner() {
            return winner;
        }
    }
}
