package com.alibaba.android.avbase.barrage;

import android.view.ViewGroup;
import android.widget.TextView;

/** Makes the view holders of a barrage list, through the list's view factory where it has one. */
public final class BarrageViewHolderFactory {

    /** Makes the text view one barrage item is shown in (its style). */
    public interface IViewFactory {
        TextView createView(ViewGroup parent);
    }

    static BarrageAdapter.ViewHolder create(ViewGroup parent, IViewFactory factory) {
        TextView view = factory != null ? factory.createView(parent) : new TextView(parent.getContext());
        return new BarrageAdapter.ViewHolder(view);
    }
}
