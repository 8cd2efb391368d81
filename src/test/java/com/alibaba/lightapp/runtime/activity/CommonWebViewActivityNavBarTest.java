package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.home.navbar.NavBarListener;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityNavBarTest {

    /** The page behind the bar: it records the events the bar sends it. */
    private static class Page implements NavBarListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void dispatchEvent(String event, JSONObject data) {
            events.add(data != null && data.has("id") ? event + ":" + data.optString("id") : event);
        }

        @Override
        public void onRightClick() {
            events.add("rightClick");
        }

        @Override
        public void stickPage() {
            events.add("stick");
        }

        @Override
        public String getUrl() {
            return "https://h5.example/list";
        }
    }

    private static CommonWebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static Navigation.ItemModel item(String id, String text) {
        return new Navigation.ItemModel().setId(id).setText(text);
    }

    /** A web link that no screen of the program takes opens in the web screen, which loads it under its bar. */
    @Test
    public void aWebLinkOpensInTheWebScreenWithItsBar() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "https://h5.example/report?dd_nav_bgcolor=FF3296FA";
        UrlUtils.openUri(home, Uri.parse(link), new Bundle());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());

        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, opened).setup().get();
        RimetWebView web = (RimetWebView) ((ViewGroup) page.findViewById(R.id.webview_frame)).getChildAt(0);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(0xFF3296FA, ((ColorDrawable) page.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        // The bar's clicks reach the page's document.
        page.navBarController.navigationModel.setMenu(Arrays.asList(item("share", "Share"), item("fav", "Favorite")), "#FFFFFF", "#000000");
        page.findViewById(R.id.menu_right_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"navMenu\"") && js.contains("\"share\""));
    }

    @Test
    public void theUrlSetsTheBarsTitleColorAndMenu() {
        CommonWebViewActivity page = open("https://h5.example/orders?dd_nav_bgcolor=FF3296FA", "Orders");
        TextView title = page.findViewById(R.id.title);
        assertEquals("Orders", title.getText().toString());
        assertEquals(0xFF3296FA, ((ColorDrawable) page.findViewById(R.id.toolbar).getBackground()).getColor());
        // A dark bar gets white text.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.more_layout).getVisibility());

        CommonWebViewActivity noMenu = open("https://h5.example/orders?showmenu=false", "Orders");
        assertEquals(View.GONE, noMenu.findViewById(R.id.more_layout).getVisibility());
        CommonWebViewActivity fullScreen = open("https://h5.example/orders?dd_full_screen=true", "Orders");
        assertEquals(View.GONE, fullScreen.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void aPagesMenuPutsItsFirstItemOnTheBarAndTheRestInTheOverflow() {
        CommonWebViewActivity page = open("https://h5.example/list", "List");
        Page listener = new Page();
        page.navBarController.listener = listener;
        page.navBarController.navigationModel.setMenu(
                Arrays.asList(item("share", "Share"), item("fav", "Favorite"), item("report", "Report")), "#FFFFFF", "#000000");

        assertEquals("Share", ((TextView) page.findViewById(R.id.item_text)).getText().toString());
        page.findViewById(R.id.menu_right_item_layout).performClick();
        page.findViewById(R.id.more_layout).performClick();
        AlertDialog overflow = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = overflow.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Report", rows.getAdapter().getItem(1).toString());
        rows.performItemClick(null, 1, 1);

        assertEquals(Arrays.asList("navMenu:share", "navMenu:report"), listener.events);
        assertFalse(overflow.isShowing());
    }

    /** A page that sets its title's icons again shows them once, not beside the earlier ones. */
    @Test
    public void titleIconsSetAgainShowOnce() {
        CommonWebViewActivity page = open("https://h5.example/list", "List");
        List<String> icons = Arrays.asList("https://h5.example/a.png", "https://h5.example/b.png");
        page.navBarController.navigationModel.setTitleIcon(true, 0, null, icons);
        page.navBarController.navigationModel.setTitleIcon(true, 0, null, icons);
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.title_right_icon_container)).getChildCount());
    }

    @Test
    public void closeLeavesThePageAndBackGoesToThePageThatClaimedIt() {
        CommonWebViewActivity page = open("https://h5.example/form", "Form");
        Page listener = new Page();
        page.navBarController.listener = listener;
        // The page claims the back button: a tap is its "goBack", the screen stays.
        page.navBarController.navigationModel.setLeft(true, true, true, false, true, page.getUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_layout).getVisibility());
        page.findViewById(R.id.back_layout).performClick();
        assertEquals(Arrays.asList("goBack"), listener.events);
        assertFalse(page.isFinishing());

        page.findViewById(R.id.close_layout).performClick();
        assertTrue(page.isFinishing());
    }
}
