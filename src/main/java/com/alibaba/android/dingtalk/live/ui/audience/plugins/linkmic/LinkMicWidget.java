/*
 * A frame with the common live background and a centred 24dp square icon. Taps on the icon reach
 * an optional callback. The widget hands out new observers that update the icon's image and alpha
 * from a status value or show and hide the widget from a Boolean. It has no state of its own
 * beyond the icon and callback, so it reflects whatever data those observers are registered on.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.avbase.plugin.MutableData;

import unnamed.LiveResources;
import unnamed.ActivityUtils2;
import unnamed.ResourceUtils4;

public class LinkMicWidget extends FrameLayout {
    private ICallback callback;
    /**
     * Package-private so the observer classes in this package can change its image and alpha
     * directly.
     */
    ImageView icon;

    public interface ICallback {
        void onLinkMicClick();
    }

    public LinkMicWidget(Context context) {
        this(context, null);
    }

    public LinkMicWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LinkMicWidget(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setBackground(ResourceUtils4.getDrawable(LiveResources.AppDrawable.live_common_bg));
        this.icon = new ImageView(context);
        // The dp value is converted to pixels for this context, and the same size is used for
        // width and height.
        int dpToPx = ActivityUtils2.dpToPx(context, 24.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.icon, layoutParams);
        // Only the icon listens for clicks, so taps on the frame outside the icon do not reach the
        // callback.
        this.icon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // A null callback drops the click.
                if (LinkMicWidget.this.callback != null) {
                    LinkMicWidget.this.callback.onLinkMicClick();
                }
            }
        });
    }

    public void setCallback(ICallback iCallback) {
        this.callback = iCallback;
    }

    /** Follows the link-mic status: its icon and how bright it is. */
    public MutableData.Observer getAvailableObserver() {
        // Each call builds a new observer bound to this widget, so registering the result twice
        // updates the icon twice per change.
        return new LinkMicWidget$2(this);
    }

    /** Follows whether the button shows. */
    public MutableData.Observer getIconObserver() {
        // Like the status observer, each call returns a new instance; it sets this widget's own
        // visibility, not the icon's.
        return new LinkMicWidget$3(this);
    }
}
