package com.alibaba.alimei.cmail.impl;

import android.content.Context;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

import unnamed.AppContextHolder3;

/**
 * The mail module's own side of MailInterface: what MailInterface.getInstance() hands out.
 */
public class MailInterfaceImpl extends MailInterface {
    /** The application's context, which the mail pushes are broadcast on. */
    final Context context = AppContextHolder3.getInstance().getContext();
}
