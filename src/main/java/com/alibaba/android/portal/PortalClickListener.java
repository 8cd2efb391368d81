package com.alibaba.android.portal;

import unnamed.PortalDataItem;

/** Handles a click on a portal entry of its kind; true when it took the click. */
public interface PortalClickListener {
    boolean onClick(PortalDataItem portalDataItem);
}
