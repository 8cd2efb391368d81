package com.alibaba.laiwang.photokit.browser;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPlugin;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MenuItem2;
import unnamed.PicViewButtonPluginProvider;
import unnamed.PicViewContext;
import unnamed.PicViewUtils;
import unnamed.SortIndexDefaults;

/**
 * The photo browser screen: shows, full screen, the browser its opener asks for in the extras (the
 * encrypted one for a conversation's encrypted pictures, the plain one else). The fragment takes the
 * extras as its arguments: the photos or their fetcher and the current one. The screen hosts the
 * viewer's plug-ins: a long press offers the registered menu plug-ins' items for the picture shown,
 * and the tool bar's plug-in buttons are told the message of each picture shown, as its chat keeps it.
 */
public class PicViewActivity extends DingtalkBaseActivity implements BaseBrowserFragment.OnBrowserListener, PicViewContext.Host {
    /** Whether the pictures are encrypted messages (their fetcher an EncryptPhotoObjectsFetcher). */
    public static final String EXTRA_ENCRYPTED = "pic_view_encrypted";
    /** The registry's lists of the viewer's menu plug-ins, in the order the menu shows them. */
    private static final String[] MENU_LISTS = {"im_chat_photo_browser_high_frequency", "im_chat_photo_browser_low_frequency"};

    private final PicViewButtonPluginProvider buttonPlugins = new PicViewButtonPluginProvider();
    BaseBrowserFragment browser;
    /** The message of the picture shown, found in the chat the opener names; null until found, or for none. */
    Message shownMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Fragment browser = extras.getBoolean(EXTRA_ENCRYPTED)
                    ? EncryptPhotoFragmentV2.newInstance(extras) : BrowserFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, browser).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseBrowserFragment) {
            browser = (BaseBrowserFragment) fragment;
            browser.setOnBrowserListener(this);
            browser.setButtonPluginProvider(buttonPlugins);
            browser.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    findMessageOf(position);
                }
            });
        }
    }

    /** Looks the picture at the position up in its chat (a chat's picture is its message's, by id), then binds the buttons to it. */
    void findMessageOf(final int position) {
        shownMessage = null;
        bindButtons();
        String cid = getIntent().getStringExtra("cid");
        if (TextUtils.isEmpty(cid) || position < 0 || position >= browser.items.size() || browser.items.get(position).photo == null) {
            return;
        }
        IMInterface.getInstance().fetchMessage(cid, browser.items.get(position).photo.id, new ApiEventListener<Object>() {
            @Override
            public void onDataReceived(Object message) {
                if (browser.getCurrentIndex() == position) {
                    shownMessage = (Message) message;
                    bindButtons();
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    private void bindButtons() {
        for (IButtonPlugin plugin : buttonPlugins.getPlugins()) {
            if (plugin instanceof AbstractPicViewPlugin) {
                ((AbstractPicViewPlugin) plugin).bindPluginContext(shownMessage == null ? null
                        : new AbstractPicViewPlugin.PluginContext(shownMessage, shownMessage.conversation()));
            }
        }
    }

    @Override
    public void onGridClick(View view, int position, PhotoObject photo) {
    }

    /** Offers the items the menu plug-ins give for the picture; a tap runs the plug-in's click. */
    @Override
    public void onLongClick(PhotoObject photo) {
        Bundle extras = getIntent().getExtras();
        final PicViewContext context = new PicViewContext();
        context.host = this;
        context.picture = photo;
        context.message = shownMessage;
        context.space = PicViewUtils.toSpaceDo(shownMessage);
        context.anchorId = shownMessage == null ? 0 : shownMessage.messageId();
        context.inChatMode = "from_im_chat".equals(extras.getString("from"));
        PhotoObject[] pictures = (PhotoObject[]) extras.getSerializable("photoList");
        context.pictures = pictures == null ? null : Arrays.asList(pictures);
        context.canFindInChat = extras.getBoolean("intent_key_find_in_chat");
        context.menuSeed = extras.getLong("intent_key_menu_seed");
        final List<PicViewMenuPlugin> plugins = new ArrayList<PicViewMenuPlugin>();
        final List<MenuItem2> items = new ArrayList<MenuItem2>();
        for (String menus : MENU_LISTS) {
            for (PicViewMenuPlugin plugin : SortIndexDefaults.getExtensions(menus, "menus", this, "", PicViewMenuPlugin.class)) {
                List<MenuItem2> offered = plugin.createMenuObject(context);
                for (int i = 0; offered != null && i < offered.size(); i++) {
                    plugins.add(plugin);
                    items.add(offered.get(i));
                }
            }
        }
        if (items.isEmpty()) {
            return;
        }
        DingtalkMenuAdapter adapter = new DingtalkMenuAdapter(this);
        adapter.setItems(items);
        new DDAppCompatAlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                plugins.get(which).onClick(items.get(which), context);
            }
        }).show();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /** The message the browser's page holds (the browsers here hold none: theirs is {@link #shownMessage}). */
    @Override
    public Message getCurrentMessage() {
        int index = browser.getCurrentIndex();
        return index >= 0 && index < browser.items.size() ? browser.items.get(index).message : null;
    }

    @Override
    public int getCurrentIndex() {
        return browser.getCurrentIndex();
    }
}
