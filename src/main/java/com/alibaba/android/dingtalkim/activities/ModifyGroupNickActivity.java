/*
 * Lets the signed-in user edit their own nickname in one group conversation. onCreate reads the
 * conversation id and a seed value from the launching intent, loads the user's current nick into
 * the input, then focuses it and shows the keyboard. The save button in the action bar first looks
 * up the conversation, then checks the trimmed text and sends it with its pinyin form to the group
 * nick service. On success a local broadcast carries the seed back and the screen closes; on
 * failure the error reason is shown and the user can try again.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.AppLogger;
import unnamed.ConversationChecker;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class ModifyGroupNickActivity extends IMBaseActivity {
  /**
   * Holds the nick being edited; the initial lookup fills it, and every save tap reads it.
   */
  ClearableEditText nickInput;
  /**
   * Item id of the single save entry added in onCreateOptionsMenu.
   */
  private final int menuId = 1;
  private String conversationId;
  /**
   * Seed passed in by the caller, or 0 if the extra is absent; it goes back unchanged in the
   * update broadcast.
   */
  long seed;
  /**
   * Created in onCreate on the main thread and used to delay the focus and keyboard calls by 300
   * ms.
   */
  Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() == null) {
      finish();
    } else {
      // A missing or empty conversation id ends the activity at once, before any layout or service
      // call.
      conversationId = getIntent().getStringExtra("conversation_id");
      if (TextUtils.isEmpty(conversationId)) {
        finish();
        return;
      }
      seed = getIntent().getLongExtra("intent_key_modify_group_nick_seed", 0);
    }
    setContentView(AppResources5.layout.activity_modify_group_nick);
    nickInput = (ClearableEditText) findViewById(AppResources5.id.et_modify_group_nick);
    mActionBar.setTitle(AppResources5.string.dt_im_modify_group_nick_activity_title);
    handler = new Handler();
    // Fetches the nick that the signed-in user, identified by open id, already has in this
    // conversation, so editing starts from it.
    IMEngine.getIMService(GroupNickService.class)
            .getGroupNick(conversationId, UserEngineInterface.getInstance().getOpenId(), new Callback<GroupNickObject>() {
              @Override
              public void onSuccess(GroupNickObject version) {
                // Only a non-empty stored nick is shown, and the cursor moves to its end; for
                // example, a 5-character nick leaves the selection at 5.
                if (null != version && !TextUtils.isEmpty(version.getGroupNick())) {
                  nickInput.setText(version.getGroupNick());
                  nickInput.setSelection(nickInput.getText().length());
                }
                // focus the input and show the keyboard once the layout has settled
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    nickInput.requestFocus();
                    ActivityUtils2.showSoftInput(ModifyGroupNickActivity.this, nickInput);
                  }
                }, 300);
              }

              @Override
              public void onException(String code, String reason) {
                // A failed lookup leaves the field empty but still focuses it, so the user can
                // type a new nick.
                nickInput.setText("");
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    nickInput.requestFocus();
                    ActivityUtils2.showSoftInput(ModifyGroupNickActivity.this, nickInput);
                  }
                }, 300);

              }

              @Override
              public void onProgress(GroupNickObject o, int progress) {

              }
            });
  }

  @Override
  public void onBackPressed() {
    // Back simply closes the screen, and any typed text is dropped.
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow behaves like back.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return false;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // The save control is a custom button inflated as the menu item's action view, so its own
    // click listener handles the tap rather than onOptionsItemSelected.
    View mSaveButtonLayout = LayoutInflater.from(this).inflate(AppResources5.layout.im_layout_actionbar_button, null);
    DtButton mSaveButton = (DtButton) mSaveButtonLayout.findViewById(AppResources5.id.button);
    mSaveButton.setText(getString(AppResources5.string.dt_im_modify_group_nick_save));
    mSaveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Runs when the conversation lookup below returns; either outcome can lead to the update.
        Callback<Conversation> updatedCallback = new Callback<Conversation>() {
          @Override
          public void onSuccess(final Conversation conversation) {
            // If the checker reports the conversation as restricted, the tap does nothing: no
            // toast and no request.
            if (ConversationChecker.isRestricted(conversation, null)) {
            } else {
              // The whitespace check looks at the raw text; the nick is trimmed for the other checks
              // and before sending. An empty field passes all three checks and is sent as is.
              String rawNick = nickInput.getText().toString();
              String nick = rawNick.trim();

              // Text made only of whitespace is rejected with a tip; for example, three spaces
              // have raw length 3 and trimmed length 0.
              if (rawNick.length() > 0 && nick.length() <= 0) {
                Toast.makeText(ModifyGroupNickActivity.this, getString(AppResources5.string.dt_im_group_nick_space_limit_tip), Toast.LENGTH_SHORT).show();
                return;
              }
              // Without a network the save stops here with an error toast, before the loading
              // dialog appears.
              if (!ActivityUtils2.isNetworkConnected(getApplication())) {
                ActivityUtils2.showToastRes(AppResources5.string.network_error);
                return;
              }
              // The limit applies to the trimmed length in UTF-16 chars: " abc " counts as 3, and
              // 21 characters after trimming are rejected.
              if (nick.length() > 20) {
                Toast.makeText(ModifyGroupNickActivity.this, getString(AppResources5.string.dt_im_group_nick_too_long_tip), Toast.LENGTH_SHORT).show();
                return;
              }
              // The dialog stays up until one of the update callbacks dismisses it.
              showLoadingDialog();
              GroupNickObject groupNickObject1 = new GroupNickObject();
              groupNickObject1.setConversationId(conversationId);
              groupNickObject1.setOpenId(UserEngineInterface.getInstance().getOpenId());
              groupNickObject1.setGroupNick(nick);
              // The pinyin form of the nick, built by the search module, is sent along with it.
              groupNickObject1.setGroupNickPinyin(SearchInterface.getInstance().toPinyin(nick));
              // The result callback is wrapped by the event butler artifact together with this
              // activity before the update is sent.
              IMEngine.getIMService(GroupNickService.class)
                      .updateGroupNick(groupNickObject1,
                              ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<GroupNickObject>() {
                                @Override
                                public void onSuccess(GroupNickObject aVoid) {
                                  // Listeners for this local action get the caller's seed back,
                                  // and the dialog is dismissed before the screen closes.
                                  Intent intent = new Intent("action_group_nick_updated");
                                  intent.putExtra("intent_key_modify_group_nick_seed", seed);
                                  LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ModifyGroupNickActivity.this);
                                  manager.sendBroadcast(intent);
                                  dismissLoadingDialog();
                                  finish();
                                }

                                @Override
                                public void onException(String code, String reason) {
                                  dismissLoadingDialog();
                                  // Logs the code and reason joined as code-reason, then shows
                                  // only the reason; the screen stays open so the user can edit
                                  // and tap save again.
                                  AppLogger.log("im", "updategroupnick fail:", StringUtils2.concat(code, "-", reason));
                                  ActivityUtils2.showToast(reason);
                                }

                                @Override
                                public void onProgress(GroupNickObject data, int progress) {

                                }
                              }, Callback.class, ModifyGroupNickActivity.this));
            }
          }

          @Override
          public void onException(final String code, String reason) {
            // When the conversation cannot be fetched, the restriction check is skipped, and the
            // same checks and update as in onSuccess run on the current text.
            String rawNick = nickInput.getText().toString();
            String nick = rawNick.trim();

            if (rawNick.length() > 0 && nick.length() <= 0) {
              Toast.makeText(ModifyGroupNickActivity.this, getString(AppResources5.string.dt_im_group_nick_space_limit_tip), Toast.LENGTH_SHORT).show();
              return;
            }
            if (!ActivityUtils2.isNetworkConnected(getApplication())) {
              ActivityUtils2.showToastRes(AppResources5.string.network_error);
              return;
            }
            if (nick.length() > 20) {
              Toast.makeText(ModifyGroupNickActivity.this, getString(AppResources5.string.dt_im_group_nick_too_long_tip), Toast.LENGTH_SHORT).show();
              return;
            }
            showLoadingDialog();
            GroupNickObject groupNickObject1 = new GroupNickObject();
            groupNickObject1.setConversationId(conversationId);
            groupNickObject1.setOpenId(UserEngineInterface.getInstance().getOpenId());
            groupNickObject1.setGroupNick(nick);
            groupNickObject1.setGroupNickPinyin(SearchInterface.getInstance().toPinyin(nick));
            IMEngine.getIMService(GroupNickService.class)
                    .updateGroupNick(groupNickObject1,
                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<GroupNickObject>() {
                              @Override
                              public void onSuccess(GroupNickObject aVoid) {
                                // Same broadcast with the seed, dialog dismissal and close as the
                                // success path above.
                                Intent intent = new Intent("action_group_nick_updated");
                                intent.putExtra("intent_key_modify_group_nick_seed", seed);
                                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ModifyGroupNickActivity.this);
                                manager.sendBroadcast(intent);
                                dismissLoadingDialog();
                                finish();
                              }

                              @Override
                              public void onException(String code, String reason) {
                                // The loading dialog closes first, so the screen is usable again
                                // after the toast.
                                dismissLoadingDialog();
                                AppLogger.log("im", "updategroupnick fail:", StringUtils2.concat(code, "-", reason));
                                ActivityUtils2.showToast(reason);

                              }

                              @Override
                              public void onProgress(GroupNickObject data, int progress) {

                              }
                            }, Callback.class, ModifyGroupNickActivity.this));
          }

          @Override
          public void onProgress(Conversation data, int progress) {

          }
        };

        // The tracker manager wraps the conversation callback together with this activity before
        // the lookup by conversation id starts.
        Callback<Conversation> callback = TrackerManager.getInstance().newCallback(updatedCallback, Callback.class, ModifyGroupNickActivity.this);
        IMEngine.getIMService(ConversationService.class).getConversation(callback, conversationId);

      }
    });
    // Adds the save item under menuId and keeps it always visible in the action bar.
    final MenuItem saveMenu = menu.add(Menu.NONE, menuId, Menu.NONE, AppResources5.string.dt_im_modify_group_nick_save);
    saveMenu.setActionView(mSaveButtonLayout);
    saveMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }
}
