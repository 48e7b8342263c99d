/*
 * Holds a review summary under data: score strings and a list of individual reviews.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class AssessBeen extends BaseBean {
    public AssessData data;

    public static class AssessData {

        public String count;
        public String logispeed;
        public String serve;
        public String composite;
        public String quality;

        public List<Content> content;

        public static class Content {
            public String product_id;
            public String member_id;
            public String ass_content;
            public String composite;
            /**
             * Boxed Long, so it is null when missing, and unboxing it then throws
             * NullPointerException.
             */
            public Long ass_time;
            public String name;
        }
    }
}
