/*
 * Inflates a text view into the given parent, forwards its clicks to an optional callback, and
 * binds it to two fields of the given input state. Hint changes replace the text. Enabled changes
 * call a width animation, passing the width from the layout params when true and zero when false.
 * All wiring happens in the constructor.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageinput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.MutableData;

import unnamed.ViewAnimationUtils;
import unnamed.LiveResources;
import unnamed.BarrageInputState;

public final class BarrageInputWidget {
    public ICallback callback;
    /**
     * Read from the layout params before any animation runs, so it keeps the requested width. That
     * may be a negative MATCH_PARENT or WRAP_CONTENT constant. It is the value passed back when
     * the state turns enabled.
     */
    final int width;

    public BarrageInputWidget(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, BarrageInputState barrageInputState) {
        final TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(LiveResources.AppLayout.live_layout_barrage_input_widget, viewGroup, false);
        viewGroup.addView(textView, layoutParams);
        this.width = layoutParams.width;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The callback is a public field assigned after construction, so clicks that
                // arrive before it is set are dropped.
                if (BarrageInputWidget.this.callback != null) {
                    BarrageInputWidget.this.callback.onBarrageInputClick();
                }
            }
        });
        barrageInputState.hint.observe(new MutableData.Observer() {
            @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
            public final void onChanged(Object obj) {
                // The value is cast straight to String, so the hint field must only ever hold
                // strings.
                textView.setText((String) obj);
            }
        });
        barrageInputState.enabled.observe(new MutableData.Observer() {
            @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
            public final void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                // Null values are skipped and leave the current width unchanged.
                if (bool != null) {
                    if (bool.booleanValue()) {
                        ViewAnimationUtils.animateWidth(textView, BarrageInputWidget.this.width, 0);
                    } else {
                        ViewAnimationUtils.animateWidth(textView, 0, 8);
                    }
                }
            }
        });
    }

    public interface ICallback {
        void onBarrageInputClick();
    }
}
