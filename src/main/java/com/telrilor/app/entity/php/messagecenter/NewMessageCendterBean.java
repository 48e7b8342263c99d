/*
 * Holds a response header (status, servertime, session, uname) and a list of message entries, each
 * with type fields, an image, read_status and one nested Msg that carries the content, object_type
 * and create_time.
 */
package com.telrilor.app.entity.php.messagecenter;

import java.util.List;

public class NewMessageCendterBean {

    public String status;
    public String servertime;
    public String session;
    public String uname;
    public List<NewMessageCendterData> data;

    public class NewMessageCendterData {

        public String type;
        public String name;
        public String type_name;
        public Msg msg;
        public String img;
        public String read_status;


        public class Msg {

            public String content;
            public String object_type;
            public String create_time;
        }
    }
}
