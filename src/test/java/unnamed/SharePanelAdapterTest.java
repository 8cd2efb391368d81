package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.share.share.view.ShareActionPanel;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareUnitInfo;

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
public class SharePanelAdapterTest {

    /** A unit with a share key, a badge and a subtitle of its own, and maybe disabled. */
    private static final class MarkedUnit extends BaseShareUnit {
        MarkedUnit(String key, boolean disabled) {
            super(key);
            shareUnitInfo = new ShareUnitInfo(key, key, 0, null, "\ue600");
            badge = "own badge";
            subTitle = "own subtitle";
            defaultDisable = disabled;
        }
    }

    @Test
    public void aConfiguredBadgeWinsAndADisabledUnitIsDimmedAndNotShared() {
        GaeaConfigInterface.getInstance().updateModuleConfig("share", "panel_test_chat",
                "{\"badge\":\"New\",\"subTitle\":\"Free\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePanelAdapter adapter = new SharePanelAdapter();
        final List<BaseShareUnit> clicked = new ArrayList<>();
        adapter.itemClickListener = new ShareActionPanel.OnShareItemClickListener() {
            @Override
            public void onItemClick(BaseShareUnit shareUnit) {
                clicked.add(shareUnit);
            }
        };
        BaseShareUnit chat = new MarkedUnit("panel_test_chat", false);
        BaseShareUnit sms = new MarkedUnit("panel_test_sms", true);
        adapter.setShareUnits(Arrays.asList(chat, sms));
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("New", ((TextView) first.itemView.findViewById(R.id.tv_share_panel_item_badge)).getText().toString());
        assertEquals("Free", ((TextView) first.itemView.findViewById(R.id.tv_share_panel_item_sub_title)).getText().toString());
        assertEquals("own badge", ((TextView) second.itemView.findViewById(R.id.tv_share_panel_item_badge)).getText().toString());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.iv_share_panel_item_icon).getVisibility());
        assertTrue(second.itemView.findViewById(R.id.tv_share_panel_item_title).getAlpha() < 1f);

        first.itemView.performClick();
        second.itemView.performClick();
        assertEquals(Arrays.asList(chat), clicked);
    }
}
