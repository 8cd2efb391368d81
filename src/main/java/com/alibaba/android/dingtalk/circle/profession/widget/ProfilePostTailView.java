package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** The tail of a timeline row: how many media the post holds and the icon of its scope. */
public class ProfilePostTailView extends LinearLayout {
    public final TextView countText;
    public final ProfessionCircleImageView iconView;

    public ProfilePostTailView(Context context) {
        this(context, null);
    }

    public ProfilePostTailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ProfessionCircleImageView(context);
        countText = new TextView(context);
        addView(iconView);
        addView(countText);
    }

    /** The photos of a photo post, one for a video post, else none. */
    public static int getMediaCount(ContentObject post) {
        ContentDetailObject detail = post == null ? null : post.contentDetail;
        if (detail == null) {
            return 0;
        }
        if (detail.photoContent != null && detail.photoContent.photos != null) {
            return detail.photoContent.photos.size();
        }
        return detail.videoContent != null ? 1 : 0;
    }
}
