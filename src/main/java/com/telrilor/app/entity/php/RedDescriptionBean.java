package com.telrilor.app.entity.php;

import java.util.List;

/** One red envelope's description: who opened it and what each got. */
public class RedDescriptionBean extends BaseBean {
    public List<RedenvelopesListBean> data;
}
