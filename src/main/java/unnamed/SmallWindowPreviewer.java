/*
 * Shows the shared push instance's local camera preview inside a given RelativeLayout as a small
 * thumbnail with rounded corners and a caption. startPreview restarts the preview. If child 0 of
 * the layout is then a SurfaceView, it resizes that view, rounds its corners on Lollipop and
 * later, raises it as a media overlay, and adds a caption at the bottom centre. stopPreview only
 * stops the push instance's preview.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.preview.IPreviewer;
import com.taobao.anchor.PushInstance;

public final class SmallWindowPreviewer implements IPreviewer {

    static final class RoundedOutlineProvider extends ViewOutlineProvider {
        private float radius;

        RoundedOutlineProvider(float f) {
            this.radius = f;
        }

        @Override // android.view.ViewOutlineProvider
        public final void getOutline(View view, Outline outline) {
            // Null arguments leave the outline untouched.
            if (view == null || outline == null) {
                return;
            }
            // The outline covers the view's full current bounds, with each corner rounded by the
            // pixel radius.
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), this.radius);
        }
    }

    @Override // com.alibaba.android.dingtalk.live.ui.linkmic.dialog.preview.IPreviewer
    public final void startPreview(RelativeLayout relativeLayout) {
        if (relativeLayout == null || relativeLayout.getContext() == null) {
            return;
        }
        PushInstance pushInstance = PlayerManager.SingletonHolder.getInstance().getPushInstance();
        if (pushInstance != null) {
            // The preview is stopped before it starts, so each call begins from a stopped preview.
            pushInstance.stopLocalPreview();
            pushInstance.startLocalPreview(relativeLayout);
        }
        // Only child 0 is checked; if it is not a SurfaceView, the layout is left unstyled and no
        // caption is added.
        View childAt = relativeLayout.getChildAt(0);
        SurfaceView surfaceView = childAt instanceof SurfaceView ? (SurfaceView) childAt : null;
        if (surfaceView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            Context context = relativeLayout.getContext();
            // The width is 90dp converted to pixels; the height comes from a dimension resource.
            layoutParams.width = DensityUtils.dip2px(context, 90.0f);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.live_small_preview_height);
            // Outline clipping needs API 21, so older devices show square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                surfaceView.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.dip2px(context, 6.0f)));
                surfaceView.setClipToOutline(true);
            }
            // This places the surface above regular surface views in the same window.
            surfaceView.setZOrderMediaOverlay(true);
            TextView textView = new TextView(context);
            textView.setText(R.string.dt_user_secret_chat_icon_preview);
            RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            captionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            captionParams.bottomMargin = DensityUtils.dip2px(context, 3.0f);
            textView.setTextColor(context.getResources().getColor(R.color.ui_common_white1_color));
            // Each call adds a new caption view, and stopPreview does not remove it.
            relativeLayout.addView(textView, captionParams);
        }
    }

    @Override // com.alibaba.android.dingtalk.live.ui.linkmic.dialog.preview.IPreviewer
    public final void stopPreview(RelativeLayout relativeLayout) {
        // The layout argument is ignored; the preview is stopped wherever it is showing.
        PushInstance pushInstance = PlayerManager.SingletonHolder.getInstance().getPushInstance();
        if (pushInstance != null) {
            pushInstance.stopLocalPreview();
        }
    }
}
