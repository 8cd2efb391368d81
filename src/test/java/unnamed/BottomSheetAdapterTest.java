package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.rvcommon.AdapterListener;
import com.alibaba.android.teleconf.mozi.v3.dialog.TeleConfBottomSheetItemBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BottomSheetAdapterTest {

    @Test
    public void onlyEnabledRowsReachTheListenerAndAClickClearsTheRedDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeleConfBottomSheetItemBuilder mute = new TeleConfBottomSheetItemBuilder().setContent("Mute").setFootnote("For all");
        mute.redDotHidden = false;
        TeleConfBottomSheetItemBuilder record = new TeleConfBottomSheetItemBuilder().setContent("Record").setEnabled(false);
        record.redDotHidden = false;
        BottomSheetAdapter adapter = new BottomSheetAdapter(Arrays.asList(mute, record));
        final List<Object> clicked = new ArrayList<>();
        adapter.setListener(new AdapterListener<TeleConfBottomSheetItemBuilder>() {
            @Override
            public void onItemClick(BaseListAdapter.BaseViewHolder<?> holder, TeleConfBottomSheetItemBuilder data) {
                clicked.add(data);
            }

            @Override
            public void onItemLongClick(BaseListAdapter.BaseViewHolder<?> holder, TeleConfBottomSheetItemBuilder data) {
                clicked.add(data);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        BaseListAdapter.BaseViewHolder<TeleConfBottomSheetItemBuilder> first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        BaseListAdapter.BaseViewHolder<TeleConfBottomSheetItemBuilder> second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("Mute", ((TextView) first.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_content)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_footnote).getVisibility());
        assertEquals(View.GONE, second.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_footnote).getVisibility());
        assertEquals(View.VISIBLE, first.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_reddot).getVisibility());
        assertFalse(second.itemView.isClickable());

        first.itemView.performClick();
        second.itemView.performLongClick();

        assertEquals(Arrays.<Object>asList(mute), clicked);
        assertEquals(View.GONE, first.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_reddot).getVisibility());
        assertEquals(View.VISIBLE, second.itemView.findViewById(ConfigKeys.id.conf_bottom_sheet_item_reddot).getVisibility());
    }
}
