package com.telrilor.app.entity.php;

/** The PHP answer its protocol parses; only the envelope is read. */
public class RedDescriptionBean extends BaseBean {
}
