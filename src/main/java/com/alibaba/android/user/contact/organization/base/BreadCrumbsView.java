package com.alibaba.android.user.contact.organization.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bread crumb bar of an org's contact list: a crumb for the org's top and one for each department
 * gone into. A tap on a crumb before the last goes back to it: the crumbs after it are removed, the last
 * first, each told to the listener, and then the crumb tapped is switched to.
 */
public class BreadCrumbsView extends LinearLayout {

    /** Hears the crumbs removed and the crumb switched to, by name and place (0 the org's top). */
    public interface BreakCrumbClickListener {
        void removeKey(String key, int index);

        void switchKey(String key, int index);
    }

    private final List<String> keys = new ArrayList<String>();
    private BreakCrumbClickListener listener;

    public BreadCrumbsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBreakCrumbClickListener(BreakCrumbClickListener listener) {
        this.listener = listener;
    }

    /** Adds a crumb at the end: the node now shown. */
    public void addKey(String key) {
        final int index = keys.size();
        keys.add(key);
        TextView crumb = new TextView(getContext());
        crumb.setText(index == 0 ? key : " > " + key);
        crumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backTo(index);
            }
        });
        addView(crumb);
    }

    /** Goes back to the crumb at index; the last crumb is shown already, so nothing changes for it. */
    public void backTo(int index) {
        if (index < 0 || index >= keys.size() - 1) {
            return;
        }
        for (int i = keys.size() - 1; i > index; i--) {
            String removed = keys.remove(i);
            removeViewAt(i);
            if (listener != null) {
                listener.removeKey(removed, i);
            }
        }
        if (listener != null) {
            listener.switchKey(keys.get(index), index);
        }
    }

    /** The crumbs' names, the org's top first. */
    public List<String> getKeys() {
        return new ArrayList<String>(keys);
    }

    /** Removes every crumb without telling the listener (the list starts again at another org). */
    public void clear() {
        keys.clear();
        removeAllViews();
    }
}
