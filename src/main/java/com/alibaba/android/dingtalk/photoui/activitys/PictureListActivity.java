/*
 * Hosts a photo and video grid for a chat and opens the matching viewer when an item is tapped.
 * onCreate picks one grid fragment from intent flags: paging-message, encrypted, or plain, each
 * with an optional V2 variant. It attaches a click listener that sends message-backed items either
 * to the encrypted photo browser or to the IM click handler, and sends plain PhotoObjects to the
 * photo browser or to a message fetch for videos. A local broadcast receiver records per-message
 * video download state in videoLoadingStates. The grid reads that state back through
 * isVideoLoading, and the receiver asks the grid to refresh after each update.
 */
package com.alibaba.android.dingtalk.photoui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MessageClickObject;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.BaseGridFragment;
import com.alibaba.laiwang.photokit.browser.EncryptGridFragment;
import com.alibaba.laiwang.photokit.browser.EncryptGridFragmentV2;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.GridFragment;
import com.alibaba.laiwang.photokit.browser.PagingMessageGridFragment;
import com.alibaba.laiwang.photokit.browser.PagingMessageGridFragmentV2;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.VideoLoadingStateFetcher;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.MainHandler4;
import unnamed.NumberUtils;
import unnamed.PhotoItem;
import unnamed.PicViewUtils;
import unnamed.ResourceIds2;

public class PictureListActivity extends BaseActivity implements VideoLoadingStateFetcher {
    /**
     * The single grid fragment built in onCreate; onNewIntent and the broadcast refresh both act
     * on this same instance.
     */
    BaseGridFragment gridFragment;
    boolean showOrigin;
    /**
     * Read at click time as well as at creation, so a value changed by onNewIntent changes how
     * taps are routed.
     */
    boolean encryptMode;//是否为加解密模式
    private boolean pagingMessageMode;//是否分页获取消息模式
    boolean showWaterMark;

    /**
     * Starts from the intent extra and may later be overwritten by the asynchronous realm check;
     * each click copies whatever value it holds at that moment into the viewer bundle.
     */
    boolean belongToRealm = false;
    private Conversation conversation;

    /**
     * Filled only by the broadcast receiver; an entry is overwritten when the same mid is reported
     * again and is never removed while the activity lives.
     */
    HashMap<Long, Boolean> videoLoadingStates = new HashMap<Long, Boolean>();//key:mid, value:是否正在下载视频
    private BroadcastReceiver broadcastReceiver;

    /**
     * Fixed once in onCreate to choose the fragment class; the click path queries PicViewUtils
     * again rather than reading this field.
     */
    private boolean useV2Fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds2.layout.activity_pic_list);

        // An empty or missing custom_title falls back to the default picture title resource.
        String title = getIntent().getStringExtra("custom_title");
        if (mActionBar != null) {
            if (TextUtils.isEmpty(title)) {
                mActionBar.setTitle(ResourceIds2.string.chat_action_bar_title_pic);
            } else {
                mActionBar.setTitle(title);
            }
        }

        useV2Fragments = PicViewUtils.isV2Enabled();

        showOrigin = getIntent().getBooleanExtra("showOrigin", false);
        encryptMode = getIntent().getBooleanExtra("is_encrypt_fragment", false);
        pagingMessageMode = getIntent().getBooleanExtra("is_paging_message_fragment", false);
        showWaterMark = getIntent().getBooleanExtra("show_water_mark", false);

        final Intent intent = getIntent();
        // Every fragment factory below needs the extras bundle, so without extras the activity
        // just finishes.
        if (intent != null && intent.getExtras() != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (gridFragment == null) {
                // Paging mode is checked before encrypt mode, so when both flags are set the
                // paging fragment wins.
                if (pagingMessageMode) {
                    if (useV2Fragments) {
                        gridFragment = PagingMessageGridFragmentV2.newInstance3(intent.getExtras());
                    } else {
                        gridFragment = PagingMessageGridFragment.newInstance2(intent.getExtras());
                    }
                } else if (encryptMode) {
                    if (useV2Fragments) {
                        gridFragment = EncryptGridFragmentV2.newInstance(intent.getExtras());
                    } else {
                        gridFragment = EncryptGridFragment.newInstance(intent.getExtras());
                    }
                } else {
                    gridFragment = GridFragment.newInstance(intent.getExtras());
                }
            }
            // The activity acts as the fetcher, so the grid reads video download state through
            // isVideoLoading.
            gridFragment.setVideoLoadingStateFetcher(this);
            gridFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Object data = view.getTag(ResourceIds2.id.tag_item_data);

                    // Intent.getExtras returns a fresh copy, so the keys added below go only into
                    // this click's viewer bundle and never change the launch intent.
                    final Bundle bundle = intent.getExtras();
                    bundle.putBoolean("intent_key_finish_when_click_view_button", true);
                    bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                    bundle.putParcelableArrayList("intent_key_swipe_objects", gridFragment.getSwipeObjects());
                    bundle.putBoolean("is_belong_realm", belongToRealm);

                    // The encrypt and paging branch (their items carry messages) always returns
                    // here, so show_water_mark is never added to its bundle.
                    if (encryptMode || pagingMessageMode) {
                        Message message = null;
                        PhotoObject photoObject = null;
                        // A tap can carry either a bare Message or a PhotoItem that pairs a
                        // message with its photo; any other tag leaves message null and the tap
                        // does nothing.
                        if (data instanceof Message) {
                            message = (Message) data;
                        } else if (data instanceof PhotoItem) {
                            PhotoItem photoItem = (PhotoItem) data;
                            message = photoItem.message;
                            photoObject = photoItem.photo;
                        }
                        if (message != null) {
                            MessageContent messageContent = message.messageContent();
                            // Only content types 2, 3100 and 203 open the encrypted photo browser;
                            // every other message type goes to the generic IM click handler.
                            if (messageContent != null && (2 == messageContent.type() || 3100 == messageContent.type() || 203 == messageContent.type())) {//图片查看
                                // The current photo object is only known for PhotoItem taps; a
                                // bare Message tap lets the browser start from the message alone.
                                if (photoObject != null) {
                                    bundle.putSerializable("current_photo_object", photoObject);
                                }
                                if (PicViewUtils.isV2Enabled()) {
                                    Map<String, String> argsMap = new HashMap<String, String>(1);
                                    // Holds two entries although the map's initial capacity is 1;
                                    // HashMap grows as needed.
                                    argsMap.put("type", PicViewUtils.isRichMessage(message) ? "rich" : "normal");
                                    argsMap.put("ut_pic_swipe_page_from", "Page_Groupsetting_Grouppics");
                                    try {
                                        bundle.putSerializable("ut_page_args", (Serializable) argsMap);
                                    } catch (Throwable t) {
                                    }
                                }

                                EncryptPhotoObjectsFetcher photoObjectFetcher = (EncryptPhotoObjectsFetcher) getIntent().getSerializableExtra("photoList_fetcher");
                                MainModuleInterface.getInstance().openEncryptPhotoBrowser(PictureListActivity.this, photoObjectFetcher, message, showOrigin, bundle);
                            } else {//其他消息处理

                                MessageClickObject messageObject = new MessageClickObject();
                                messageObject.setMessage(message);
                                // A message with no conversation gets a null cid rather than
                                // causing a failure.
                                messageObject.setCid(message.conversation() == null ? null : message.conversation().conversationId());

                                IMInterface.getInstance().handleMessageClick(PictureListActivity.this, messageObject);
                            }
                        }

                        return;
                    }

                    // Reached only in the plain grid mode, the one path that passes the watermark
                    // flag on to the viewer.
                    if (showWaterMark) {
                        bundle.putBoolean("show_water_mark", true);
                    }
                    if (data != null && data instanceof PhotoObject) {
                        PhotoObject photo = (PhotoObject) data;
                        // Type 2 is the video branch. A video with no extension map falls through
                        // and does nothing, because the cid lookup needs it.
                        if (photo.type == 2) {//video
                            if (photo.extension != null) {
                                String cid = (String) photo.extension.get("conversation_id");

                                // The message is fetched asynchronously by conversation id and
                                // photo id, and the click is handled only once it arrives; a
                                // failure is just logged and the tap has no visible effect.
                                IMInterface.getInstance().fetchMessage(cid, photo.id, new ApiEventListener<Object>() {
                                    @Override
                                    public void onException(String errorCode, String errorMessage) {
                                        AppLogger.log("im", null, "pictureListActivity video click：fail");
                                    }

                                    @Override
                                    public void onDataReceived(Object obj) {
                                        Message message = (Message) obj;
                                        MessageClickObject messageObject = new MessageClickObject();
                                        messageObject.setMessage(message);
                                        messageObject.setCid(cid);
                                        IMInterface.getInstance().handleMessageClick(PictureListActivity.this, messageObject);
                                    }

                                    @Override
                                    public void onProgress(Object obj, int progress) {
                                    }
                                });
                                return;
                            }


                        } else {//not video，is pic
                            PhotoObject[] photoObjects = (PhotoObject[]) getIntent().getSerializableExtra("photoList");
                            PhotoObjectsFetcher photoObjectFetcher = (PhotoObjectsFetcher) getIntent().getSerializableExtra("photoList_fetcher");

                            // An explicit photo array takes precedence; the fetcher is used only
                            // when the intent carries no array.
                            if (photoObjects != null) {
                                MainModuleInterface.getInstance().openPhotoBrowser(PictureListActivity.this, photoObjects, photo, showOrigin, bundle);
                            } else {
                                MainModuleInterface.getInstance().openPhotoBrowserByFetcher(PictureListActivity.this, photoObjectFetcher, photo, showOrigin, bundle);
                            }
                        }
                    }
                }
            });
            // Arguments are set only on a fragment not yet attached, which is then added to the
            // layout container.
            if (!gridFragment.isAdded()) {
                gridFragment.setArguments(intent.getExtras());
                fm.beginTransaction().add(ResourceIds2.id.fragment_container, gridFragment).commit();
            }
        } else {
            finish();
        }

        // Runs after the click listener is set, but before any tap can occur, so the first click
        // already sees this value.
        belongToRealm = getIntent().getBooleanExtra("is_belong_realm", false);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        if (conversation != null) {
            RealmInterface.getInstance().checkConversationBelongsToRealm(conversation, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSame) {
                    // A null result or an exception keeps the value taken from the intent.
                    if (isSame != null) {
                        belongToRealm = isSame;
                    }
                }

                @Override
                public void onException(String s, String s1) {

                }

                @Override
                public void onProgress(Boolean aBoolean, int i) {

                }
            });
        }
        updateSystemUiVisibility();

        //注册BroadcastReceiver
        if (broadcastReceiver == null) {
            // Registered at most once per instance and removed in onDestroy.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && TextUtils.equals("im_action_video_message_click", intent.getAction())) {
                        // Only state 1 counts as loading; a missing state defaults to 2 and is
                        // stored as not loading. For example, loading_state 1 with mid 42 stores
                        // 42 as true, and a later broadcast with state 2 for 42 sets it back to
                        // false.
                        int loadingState = intent.getIntExtra("loading_state", 2);
                        long mid = intent.getLongExtra("mid", 0);
                        videoLoadingStates.put(mid, loadingState == 1);
                        // The grid refresh is posted through the handler instead of being called
                        // inside onReceive, and it is skipped if no fragment exists.
                        MainHandler4.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (gridFragment != null) {
                                    gridFragment.refresh();
                                }
                            }
                        });
                    }
                }
            };
            LocalBroadcastManager.getInstance(PictureListActivity.this).registerReceiver(broadcastReceiver,
                    new IntentFilter("im_action_video_message_click"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the local broadcast manager would keep a reference to the destroyed
        // activity through the receiver.
        LocalBroadcastManager.getInstance(PictureListActivity.this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // showWaterMark is not re-read here. The fragment keeps its class and only gets the new
        // extras, and the click listener still builds its bundle from the launch intent captured
        // in onCreate.
        showOrigin = intent.getBooleanExtra("showOrigin", false);
        encryptMode = intent.getBooleanExtra("is_encrypt_fragment", false);
        pagingMessageMode = intent.getBooleanExtra("is_paging_message_fragment", false);

        gridFragment.updateArguments(intent.getExtras());
    }

    @Override
    public boolean isVideoLoading(long pictureId) {
        // A picture id that no broadcast has reported maps to null, with false passed as the
        // fallback for that case.
        return NumberUtils.toBoolean(videoLoadingStates.get(pictureId), false);
    }
}
