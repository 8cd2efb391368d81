/*
 * Builds a single-line calendar text card that shows the link title in a fixed blue. When the link
 * URL is non-empty, a tap opens it through the navigator. Each build inflates a new root view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.oa.model.calendar.ManagerCalTabObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

public final class CalendarTextItem extends CalendarTabItem {
    private View rootView;

    private TextView contentView;

    @Override
    protected final void initViews(Activity activity) {

        this.rootView = LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_text, null);

        this.contentView = (TextView) this.rootView.findViewById(AppResources6.id.calendar_text_content);
    }

    public final View buildView(final Activity activity, final ManagerCalTabObject baseTabModel) {
        initViews(activity);

        // Without a link title object, the text view keeps its layout defaults, with no text
        // change, colour or click handling.
        if (baseTabModel.mLinkModel != null && baseTabModel.mLinkModel.mTitleObject != null) {
            this.contentView.setText(baseTabModel.mLinkModel.mTitleObject.mContent);
            // The colour is parsed from a hex string on every build.
            this.contentView.setTextColor(Color.parseColor("#008cee"));

            // A title with an empty URL still shows in blue but does nothing when tapped.
            if (!TextUtils.isEmpty(baseTabModel.mLinkModel.mLink)) {
                this.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(baseTabModel.mLinkModel.mLink);
                    }
                });
            }
        }

        return rootView;
    }

}
