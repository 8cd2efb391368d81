/*
 * Builds a journal card with a title from the first text model, followed by one key/value row for
 * each entry of the model's attribute map. Each call inflates a new root layout through initViews,
 * so rows from earlier builds never pile up on the returned view.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.oa.model.calendar.ManagerCalTabObject;
import com.alibaba.android.oa.model.calendar.ManagerCalTextObject;

public final class CalendarJournalItem extends CalendarTabItem {

    /**
     * Replaced on every buildView call, and the rows are appended to this newest instance.
     */
    private LinearLayout rootLayout;

    private TextView titleView;

    @Override
    protected final void initViews(Activity activity) {

        this.rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_journal, null);

        this.titleView = (TextView) this.rootLayout.findViewById(AppResources6.id.calendar_journal_title);
    }

    public final View buildView(Activity activity, ManagerCalTabObject actionModel) {
        initViews(activity);

        // Stays null when there are no text models or the first one is null, which leaves the
        // title empty.
        String title = null;
        if (actionModel.mTextModels != null && actionModel.mTextModels.size() > 0) {
            ManagerCalTextObject textModel = actionModel.mTextModels.get(0);
            if (textModel != null) {
                title = textModel.mContent;
            }
        }
        this.titleView.setText(title);

        // Rows follow the map's own iteration order and are added below the title. A null value
        // shows as an empty value cell.
        if (actionModel.mAttributeMap != null && actionModel.mAttributeMap.size() > 0) {
            for (String key : actionModel.mAttributeMap.keySet()) {
                String value = actionModel.mAttributeMap.get(key);

                // Each row is inflated without a parent and then added to rootLayout, which
                // supplies its layout params.
                View view = LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_journal_item, null);
                TextView textViewKey = (TextView) view.findViewById(AppResources6.id.calendar_journal_key);
                TextView textViewValue = (TextView) view.findViewById(AppResources6.id.calendar_journal_value);
                textViewKey.setText(key);
                textViewValue.setText(value);

                this.rootLayout.addView(view);
            }
        }

        return this.rootLayout;
    }

}
