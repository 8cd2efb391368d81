/*
 * Shows the local camera preview for a link-mic dialog by letting the link-mic strategy render
 * into the given layout. It then shrinks the layout's first child to a 90 dp by dimen-height size
 * and, after 500 ms, overlays a white label centered at the bottom. stopPreview only delegates to
 * the same strategy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.preview.IPreviewer;

public final class LinkMicPreviewer implements IPreviewer {
    private final IClientLinkMicStrategy strategy;

    public LinkMicPreviewer(IClientLinkMicStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void startPreview(RelativeLayout previewLayout) {
        strategy.previewSelf(previewLayout);
        // The preview view is expected to be child 0 after previewSelf; if the layout has no
        // child, neither the resize nor the label happens.
        final View view = previewLayout.getChildAt(0);
        if (view != null) {
            final Context context = previewLayout.getContext();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = ActivityUtils2.dip2px(context, 90);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.live_small_preview_height);
            // Posting through the preview view delays the label by 500 ms. Every startPreview call
            // that finds a child schedules one more label.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView label = new TextView(context);
                    label.setText(R.string.dt_user_secret_chat_icon_preview);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = ActivityUtils2.dip2px(context, 3);
                    label.setTextColor(context.getResources().getColor(R.color.ui_common_white1_color));
                    previewLayout.addView(label, params);
                }
            }, 500);
        }
    }

    @Override
    public final void stopPreview(RelativeLayout containerView) {
        strategy.stopPreview(containerView);
    }
}
