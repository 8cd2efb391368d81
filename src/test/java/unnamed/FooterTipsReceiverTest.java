package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The input tips at the foot of the search page, sent as a local broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FooterTipsReceiverTest {

    private SearchFooterTipsController controller(String query) {
        Application app = RuntimeEnvironment.getApplication();
        SearchFooterTipsController controller = new SearchFooterTipsController();
        controller.searchView = new SearchView(app);
        controller.tipsContainer = new View(app);
        controller.tipsText = new TextView(app);
        controller.tipsEnabled = true;
        controller.query = query;
        controller.tipsReceiver = new FooterTipsReceiver(controller);
        LocalBroadcastManager.getInstance(app).registerReceiver(controller.tipsReceiver,
                new IntentFilter("action_search_footer_input_tips"));
        return controller;
    }

    @Test
    public void showsTheTipsOfItsQueryWhileTheKeyboardIsUp() {
        SearchFooterTipsController controller = controller("ann");
        controller.onKeyboardShow();

        SearchFooterTipsController.sendTipsBroadcast(RuntimeEnvironment.getApplication(), "try: ann smith", "ann");
        ShadowLooper.idleMainLooper();

        assertEquals("try: ann smith", controller.tips);
        assertEquals("try: ann smith", controller.tipsText.getText().toString());
        assertEquals(View.VISIBLE, controller.tipsContainer.getVisibility());
    }

    @Test
    public void ignoresTipsOfAnotherQueryAndHidesThemWithTheKeyboard() {
        SearchFooterTipsController controller = controller("bob");
        controller.onKeyboardShow();

        SearchFooterTipsController.sendTipsBroadcast(RuntimeEnvironment.getApplication(), "try: ann smith", "ann");
        ShadowLooper.idleMainLooper();
        assertEquals(null, controller.tips);
        assertEquals(View.GONE, controller.tipsContainer.getVisibility());

        SearchFooterTipsController.sendTipsBroadcast(RuntimeEnvironment.getApplication(), "try: bob lee", "bob");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, controller.tipsContainer.getVisibility());

        controller.onKeyboardHide();
        assertEquals(View.GONE, controller.tipsContainer.getVisibility());
    }
}
