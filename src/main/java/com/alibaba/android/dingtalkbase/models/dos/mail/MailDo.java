package com.alibaba.android.dingtalkbase.models.dos.mail;

import java.io.Serializable;

/** A mail as a chat carries it (a mail message, content type 400): its id. */
public class MailDo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mailId;
}
