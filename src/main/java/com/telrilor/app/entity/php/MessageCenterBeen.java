/*
 * data is a list of MessageData entries, each with eight string fields, including read_status and
 * link_url.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class MessageCenterBeen extends BaseBean {

    public List<MessageData> data;

    public class MessageData{
        public String message_id,create_time,object_type,object_id,read_status,link_url,content,title;
    }

}
