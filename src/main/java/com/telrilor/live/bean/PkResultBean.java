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

    /** The two lives of the PK (the starter's number), their anchors' pictures, their counts and what was counted. */
    public static class DataBean implements Serializable {
        public String number;
        private String pic;
        private String pkPic;
        private String numberNum;
        private String pkNumberNum;
        private String type;

        public String getPic() {
            return pic;
        }

        public String getPkPic() {
            return pkPic;
        }

        public String getNumberNum() {
            return numberNum;
        }

        public String getPkNumberNum() {
            return pkNumberNum;
        }

        public String getType() {
            return type;
        }
    }
}
