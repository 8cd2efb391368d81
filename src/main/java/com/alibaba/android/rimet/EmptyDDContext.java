package com.alibaba.android.rimet;

import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;

/**
 * The DDContext of a process that must not start the program: the misinstall process, the
 * privacy process, and a new user's first start before the privacy policy is agreed. It starts
 * nothing.
 */
public class EmptyDDContext extends DDContext {
}
