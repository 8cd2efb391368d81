/*
 * Shows the footer row of a feed: a text line and a looping Lottie animation, driven by the bound
 * item's loadingStatus and showLoadingTips, plus an optional extra view that replaces the text
 * when the status is 3. Instances are built only through create, which inflates the layout.
 * bindData picks the text and animation, and both bindData and setExtraView end in
 * updateLoadingState, which chooses between the text and the extra view.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

public final class ProfessionCircleLoadingHolder extends ContentViewHolder {

    private TextView loadingText;
    private final LottieAnimationView loadingAnim;
    private View extraView;
    public final ViewGroup extraContainer;

    private ProfessionCircleLoadingHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
        extraContainer = itemView.findViewById(R.id.fl_widget_container);
        loadingText = itemView.findViewById(R.id.tv_loading);
        loadingAnim = itemView.findViewById(R.id.circle_feed_refresh_anim);
        // Set to repeat forever and to start at the first frame; bindData decides when it plays.
        loadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnim.setProgress(0f);
    }

    @Override
    public final void bindData(ComponentItem<ContentObject> item) {
        if (item != null && item.data != null) {
            // Statuses 0 and 2, and status 3, stop the animation and show a fixed text; any other
            // status plays the animation. When showLoadingTips is false, the text is blank in
            // every case.
            switch (item.data.loadingStatus) {
                case 0:
                case 2:
                    if (item.data.showLoadingTips) {
                        loadingText.setText(R.string.dt_circle_pullup_load_more);
                    } else {
                        loadingText.setText("");
                    }
                    loadingAnim.cancelAnimation();
                    loadingAnim.setVisibility(View.GONE);
                    break;
                default:
                    if (item.data.showLoadingTips) {
                        loadingText.setText(R.string.dt_circle_loading);
                        loadingAnim.setVisibility(View.VISIBLE);
                        // Starts only when not already running, so rebinding while it runs does
                        // not call playAnimation again.
                        if (!loadingAnim.isAnimating()) {
                            loadingAnim.playAnimation();
                        }
                    } else {
                        loadingAnim.setVisibility(View.GONE);
                        loadingText.setText("");
                    }
                    break;
                case 3:
                    if (item.data.showLoadingTips) {
                        loadingText.setText(R.string.dt_circle_load_no_more);
                    } else {
                        loadingText.setText("");
                    }
                    loadingAnim.cancelAnimation();
                    loadingAnim.setVisibility(View.GONE);
                    break;
            }
            updateLoadingState();
        } else {
            // Without data only the loading text is set; the animation and the extra view keep
            // their state.
            loadingText.setText(R.string.dt_circle_loading);
        }
    }

    public static ProfessionCircleLoadingHolder create(ViewGroup parent, ICircleViewHolderContext context) {
        return new ProfessionCircleLoadingHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profession_circle_loading, parent, false), context);
    }

    /**
     * Passing null removes the current extra view. A non-null view that already has a parent is
     * ignored; otherwise it is added hidden and shown only for status 3.
     */
    public final void setExtraView(View v) {
        if (null == v) {
            if (extraView != null) {
                extraContainer.removeView(extraView);
                extraView = null;
                updateLoadingState();
            }
        } else {
            if (v.getParent() != null) {
                // 已经添加过了
                return;
            }
            extraContainer.addView(v);
            v.setVisibility(View.GONE);
            this.extraView = v;

            updateLoadingState();
        }
    }

    private void updateLoadingState() {
        // The text shows when there is no extra view or no item. With both, status 3 shows the
        // extra view instead of the text, and any other status hides the extra view.
        if (extraView == null || item == null) {
            loadingText.setVisibility(View.VISIBLE);
        } else if (item.data.loadingStatus == 3) {
            extraView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
        } else {
            extraView.setVisibility(View.GONE);
            loadingText.setVisibility(View.VISIBLE);
        }
    }
}
