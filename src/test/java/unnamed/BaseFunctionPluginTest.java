package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.player.live.more.IMoreClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A function of the live's "more" panel: its icon stands 17dp square above its name, in the panel's
 * white unless a colour is given, and its click hides the panel when the panel listens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BaseFunctionPluginTest {

    @Test
    public void theIconStandsAboveTheNameAndTheClickHidesThePanel() {
        TextView name = new TextView(RuntimeEnvironment.getApplication());
        BaseFunctionPlugin.setTextWithDefaultColor(R.string.icon_total_icon, name);
        Drawable[] drawables = name.getCompoundDrawables();
        assertNull(drawables[0]);
        assertTrue(drawables[1] instanceof TintableLayerDrawable);
        TintableLayerDrawable icon = (TintableLayerDrawable) drawables[1];
        int size = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.dp17);
        assertEquals(size, icon.getIntrinsicWidth());
        assertEquals(size, icon.getIntrinsicHeight());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.ui_common_level1_white_text_color), icon.color);

        final int[] hidden = new int[1];
        new BaseFunctionPlugin(new IMoreClickListener() {
            @Override
            public void hide() {
                hidden[0]++;
            }
        }) {
        }.hideMoreView();
        assertEquals(1, hidden[0]);
        new BaseFunctionPlugin(null) {
        }.hideMoreView();
    }
}
