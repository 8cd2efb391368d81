/*
 * Flag-on counterpart of the adapter's OldMenuViewHolder: it binds through NewMenuViewHolder, then
 * hides the old_menu view for TypedMenuItem entries. The adapter creates it for view type 2 when
 * ImGrayUtil.isIntentRecognizeV2Enabled() is true.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewOldMenuViewHolder extends NewMenuViewHolder {
    private final View oldMenuView;
    private final TextView oldTitle;
    private final ImageView oldIcon;

    NewOldMenuViewHolder(EmotionMenuAdapter emotionMenuAdapter, View view) {
        super(emotionMenuAdapter, view);
        this.oldMenuView = view.findViewById(R.id.old_menu);
        this.oldTitle = (TextView) view.findViewById(R.id.old_tv);
        this.oldIcon = (ImageView) view.findViewById(R.id.old_iv);
    }

    @Override
    protected final void bind(MenuItem2 item, boolean isShowEmotionList) {
        super.bind(item, isShowEmotionList);
        if (item instanceof TypedMenuItem) {
            this.oldMenuView.setVisibility(View.GONE);
        }
    }
}
