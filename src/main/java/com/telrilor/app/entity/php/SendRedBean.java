package com.telrilor.app.entity.php;

/** The PHP answer its protocol parses; only the envelope is read. */
public class SendRedBean extends BaseBean {
}
