package com.alibaba.lightapp.runtime.plugin.delegate;

import com.alibaba.lightapp.runtime.Component;

/** The nav bar as a page drives it. */
public abstract class NavigationModel implements Component.DelegateModel {

    public abstract void setActionBarTitle(String newTitle, boolean showRemind, boolean updateRemind, boolean needHandleClickEvent);
}
