package com.alibaba.android.portal;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PortalDataItem;

/**
 * The portal: a floating shelf of pages and mini apps put aside to come back to. It keeps its
 * entries by id, and hands a click on an entry to the listener of the entry's kind.
 */
public class PortalInterface {
    private static final PortalInterface INSTANCE = new PortalInterface();
    private final Map<String, PortalClickListener> clickListeners = new ConcurrentHashMap<>();
    private final Map<String, PortalDataItem> entries = new LinkedHashMap<>();

    public static PortalInterface getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    /** Whether the portal can show: it floats over other screens. */
    public boolean isAvailable() {
        return !FloatWindowUtil.lacksFloatWindowPermission();
    }

    /** Whether a swipe back on a page puts it on the portal. */
    public boolean isSwipeEnabled() {
        return isAvailable();
    }

    public void registerClickListener(String type, PortalClickListener listener) {
        clickListeners.put(type, listener);
    }

    /** Hands an event of the portal ("click" with the entry's id) to the listener of that entry's kind. */
    public void dispatchEvent(String event, String id) {
        PortalDataItem item;
        synchronized (entries) {
            item = entries.get(id);
        }
        if ("click".equals(event) && item != null && item.type != null && clickListeners.get(item.type) != null) {
            clickListeners.get(item.type).onClick(item);
        }
    }

    /** Answers whether the portal may float over the screens (true) or not (false). */
    public void checkPermission(FragmentActivity activity, ApiEventListener<Boolean> listener) {
        listener.onDataReceived(isAvailable());
    }

    /** Puts the entry on the portal (an entry of the same id is replaced) and answers true. */
    public void addPortal(PortalDataItem item, ApiEventListener<Boolean> listener) {
        synchronized (entries) {
            entries.put(item.id, item);
        }
        listener.onDataReceived(Boolean.TRUE);
    }

    /** The portal's drop target on the screen, to drag the page into; none when the portal can't show. */
    public BasePortalBucketView getBucketView(com.alibaba.android.dingtalkbase.DingtalkBaseActivity activity) {
        return isAvailable() ? new unnamed.PortalBucketView(activity) : null;
    }
}
