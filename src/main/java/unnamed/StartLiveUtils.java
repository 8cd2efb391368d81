/*
 * Starts a live broadcast from an activity. startLive and startLiveWithBundle feed
 * startLiveByCheckPermission, which runs local guards and may first look in the conversation for
 * an unfinished live by the current user before calling checkLivePermission. That method sends the
 * permission RPC, optionally fetches a cloud encode config, and passes the state to
 * checkLivePermissionSuccess. That in turn opens a push page or the create page, or shows guide
 * dialogs when the server returns mic members. Stopping an old live goes through buildStopLiveReq
 * and stopLive, after which the permission check restarts; progress is shown on the activity
 * before the RPCs and hidden again as dialogs or results arrive.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.guide.GuideDialog;
import com.alibaba.android.dingtalk.live.idl.client.LiveStreamService;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionReq;
import com.alibaba.android.dingtalk.live.rpc.model.CloudConfigBaseInfo;
import com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.ui.create.LiveCloudEncodeConfig;
import com.alibaba.android.dingtalk.live.ui.replay.ReplayManager;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StartLiveUtils {

  /**
   * Entry from a group conversation: tags the request with from=group in a one-entry bundle and
   * passes unifyLive=false. An unfinished live in cid is therefore looked for first whenever
   * uniform live is off and cid is non-empty.
   */
  public static void startLive(
    final Activity activity,
    final String cid,
    ArrayList<String> cidsSharedTo,
    Callback<Boolean> callback) {
    Bundle bundle = new Bundle(1);
    bundle.putString("from", "group");
    startLiveByCheckPermission(activity, cid, cidsSharedTo, null, null, callback, false, bundle);
  }

  /**
   * Entry without a conversation: passes unifyLive=true, so the conversation lookup is skipped and
   * the permission request carries unifyLiveType 2. The bundle ends up as extras of the opened
   * page's intent.
   */
  public static void startLiveWithBundle(Activity activity, Bundle bundle) {
    startLiveByCheckPermission(activity, null, null, null, null, null, true, bundle);
  }

  /**
   * Guards run in order: a dead activity returns silently, no network shows a toast, a conflict
   * reported by LiveGuardHelper returns silently, and a disabled live feature shows a toast. None
   * of these guards call callback. After them the click is tracked and progress is shown before
   * any asynchronous work.
   */
  public static void startLiveByCheckPermission(final Activity activity, final String cid,
                                                final ArrayList<String> cidsSharedTo,
                                                final String uiTemplate, final String uri,
                                                final Callback<Boolean> callback,
                                                final boolean unifyLive,
                                                final Bundle bundle) {
    if (!ActivityUtils2.isActivityAlive(activity)) {
      return;
    }
    if (!ActivityUtils2.isNetworkAvailable(activity)) {
      ToastUtils.showToast(R.string.dt_lv_live_error_network);
      LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission: bad network");
      return;
    }
    if (LiveGuardHelper.isConflict("startLiveByCheckPermission")) {
      LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission: conflict");
      return;
    }
    if (!LiveGrayUtils.isLiveEnabled(false)) {
      ToastUtils.showToast(R.string.dt_live_device_not_support_mcs_live);
      LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission: not visible");
      return;
    }
    TrackerManager.getInstance().ctrlClicked("live_im_start_live_click");

    DeviceUtils.showProgress(activity);

    // The conversation lookup runs only when uniform live is off, unifyLive is false and cid is
    // non-empty. For example, startLive with a cid and the gray switch off takes this branch,
    // while startLiveWithBundle never does.
    if (!LiveGrayUtils.isUniformLiveEnabled() && !unifyLive && !TextUtils.isEmpty(cid)) {
      Callback callbackWithActivityProxy = TrackerManager.getCallbackManager().newCallback(new Callback() {
        @Override
        public void onSuccess(Object data) {
          // An unfinished live counts only if a LIVING float window of the conversation parses to
          // a LivePlayObject whose anchor is the current user. Any other result, including a
          // failed parse, falls to the plain permission check below.
          final LivePlayObject livePlayObject = getLiveSessionObject((Conversation) data);
          if (livePlayObject != null && livePlayObject.anchor == AccountManager2.getInstance().getUid()) {
            // Same device id: the user chooses between creating a new live, which stops the old
            // one first, and continuing the old one. A different device id goes to the
            // other-device dialog instead.
            if (TextUtils.equals(WKManager.getDeviceId(activity), livePlayObject.did)) {
              LogHelper.logLive(StringUtils2.join(
                  new String[]{"still has live in conversation, type=", String.valueOf(livePlayObject.type)}));
              // If the activity is gone by the time the conversation arrives, no dialog is shown
              // and nothing further happens.
              if (ActivityUtils2.isActivityAlive(activity)) {
                DeviceUtils.hideProgress(activity);
                final LivePlayObject livePlayObjectFinal = livePlayObject;

                new DDAppCompatAlertDialog.Builder(activity).setMessage(R.string.dt_live_recover_live_alert_title)
                    .setNegativeButton(R.string.dt_live_create_live, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.showProgress(activity);
                        // Create new: the old live is stopped first. On success the event is
                        // reported with result 1, anchor state is destroyed and permission is
                        // checked again without uiTemplate, uri or bundle, so the from extra set
                        // by startLive is not passed on.
                        StopLiveReqObject stopLiveReqObject = buildStopLiveReq(cid, livePlayObjectFinal);
                        Callback callbackWithActivityProxy = CallbackProxyFactory.create(new Callback() {
                          @Override
                          public void onSuccess(Object cb) {
                            reportStopLiveEvent(1, "", "", livePlayObjectFinal.uuid, cid);
                            AnchorManager.getInstance().destroy();
                            checkLivePermission(activity, cid, cidsSharedTo, null, null,
                                callback, false, null);
                          }

                          @Override
                          public void onException(String code, String reason) {
                            // On a failed stop the event is reported, the error shown, progress
                            // hidden and the caller told through onException; no new live is
                            // started.
                            reportStopLiveEvent(0, code, reason, livePlayObjectFinal.uuid, cid);
                            DeviceUtils.hideProgress(activity);
                            LogHelper.logLive(StringUtils2.join(
                                new String[]{"stopLiveForStartNewLive failed, code=", code, ", reason=", reason}));
                            ActivityUtils2.handleError(code, reason);
                            if (callback != null) {
                              callback.onException(code, reason);
                            }
                          }

                          @Override
                          public void onProgress(Object data, int progress) {
                          }
                        }, Callback.class, activity);
                        // The stop RPC follows the old live's type: stopLive2 under uniform live
                        // or when the old live has unifyLiveType 2, otherwise the LiveRpcClient
                        // call.
                        if (LiveGrayUtils.isUniformLiveEnabled() || stopLiveReqObject.unifyLiveType == 2) {
                          LiveRpcUtils.stopLive2(stopLiveReqObject, callbackWithActivityProxy);
                        } else {
                          LiveRpcClient.getInstance().stopLive(stopLiveReqObject, callbackWithActivityProxy);
                        }
                      }
                    })
                    .setPositiveButton(R.string.dt_live_continue_live,
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            // Continue reruns the permission check with all original arguments,
                            // including uiTemplate, uri and bundle.
                            DeviceUtils.showProgress(activity);
                            checkLivePermission(activity, cid, cidsSharedTo,
                                uiTemplate, uri, callback, false, bundle);
                          }
                        }).show();
              }
            } else {
              // The live runs on another device: the local player is destroyed and the user is
              // offered to stop that live. Cancel does nothing further, and a failed stop only
              // hides progress here because stopLive shows the error itself.
              PlayerManager.SingletonHolder.getInstance().destroy(false);
              DeviceUtils.hideProgress(activity);
              LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission showLiveFromOtherDeviceDialog");
              showLiveFromOtherDeviceDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  DeviceUtils.showProgress(activity);
                  LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission stopLive");
                  StopLiveReqObject stopLiveReqObject = buildStopLiveReq(cid, livePlayObject);

                  stopLive(activity, stopLiveReqObject, new LiveCallback<Object>() {
                    @Override
                    public void onSuccess(Object cb) {
                      DeviceUtils.hideProgress(activity);
                      LogHelper.logLive("StartLiveUtils-startLiveByCheckPermission checkLivePermission");
                      // Once the remote live is stopped, permission is checked again with the
                      // original cid, shared cids and callback, but without template, uri or
                      // bundle.
                      checkLivePermission(activity, cid, cidsSharedTo, null, null, callback, false, null);
                    }

                    @Override
                    public void onException(String code, String reason) {
                      DeviceUtils.hideProgress(activity);
                    }
                  });
                }
              });
              LogHelper.logLive("anchor still has live in other devices");
            }
          } else {
            // No unfinished live by this user in cid, so permission is checked directly with every
            // argument.
            checkLivePermission(activity, cid, cidsSharedTo, uiTemplate, uri, callback, false, bundle);
          }
        }

        @Override
        public void onException(String code, String reason) {
          // A failed conversation lookup does not stop the flow: it is logged and the permission
          // check proceeds as if no live existed.
          LogHelper.logLive(StringUtils2.join(
              new String[]{"getConversation failed, code=", code, ", reason=", reason}));
          checkLivePermission(activity, cid, cidsSharedTo, uiTemplate, uri, callback, false, bundle);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
      }, Callback.class, activity);
      IMEngine.getIMService(ConversationService.class).getConversation(callbackWithActivityProxy, cid);
    } else {
      // Every other case, including an empty cid with unifyLive false, passes unifyLive=true, so
      // checkLivePermission sets unifyLiveType 2.
      checkLivePermission(activity, cid, cidsSharedTo, uiTemplate, uri, callback, true, bundle);
    }
  }

  /**
   * Returns the first LIVING float window of the conversation whose extension parses as JSON into
   * a LivePlayObject. Returns null when the conversation is null, has no float windows, has no
   * LIVING entry, or every LIVING entry fails to parse; each parse failure is logged and the loop
   * moves to the next window.
   */
  static LivePlayObject getLiveSessionObject(Conversation conversation) {
    if (conversation == null) {
      return null;
    }
    List<FloatWindowObject> floatWindowObjectList = IMInterface.getInstance().getFloatWindowObjects(conversation);
    if (floatWindowObjectList == null || floatWindowObjectList.isEmpty()) {
      return null;
    }
    for (FloatWindowObject floatWindowObject : floatWindowObjectList) {
      if (floatWindowObject != null && floatWindowObject.extension != null
          && floatWindowObject.type == FloatWindowObject.FloatWindowType.LIVING.type) {
        String value = floatWindowObject.extension.toString();
        try {
          LivePlayObject livePlayObject = GsonUtils.fromJson5(
              AppContextHolder3.getInstance().gsonProvider.getGson(), value, LivePlayObject.class);
          return livePlayObject;
        } catch (Exception e) {
          LogHelper.logLive(StringUtils2.join(
              new String[]{"getLiveSessionObject fromJson failed, error=", e.getMessage()}));
        }
      }
    }
    return null;
  }

  /**
   * Sends the live permission RPC for cid; the request always carries the device model.
   * unifyLiveType is 2 when uniform live is on or unifyLive is true, and mobileSystemInfo is added
   * only when HEVC is enabled. Results come back through onCheckLivePermission, and progress
   * events reach callback with null data.
   */
  static void checkLivePermission(final Activity activity, final String cid,
                                  final ArrayList<String> cidsSharedTo,
                                  final String uiTemplate, final String uri, final Callback<Boolean> callback,
                                  boolean unifyLive, final Bundle bundle) {

    final Callback onCheckLivePermission = new Callback() {
      @Override
      public void onSuccess(Object data) {
        final LiveStateObject liveStateObject = (LiveStateObject) data;
        if (liveStateObject != null) {
          // The caller's bundle rides on the state object so buildIntentRewriter can copy it into
          // the page intent. A null bundle leaves extras null, and nothing is copied.
          liveStateObject.extras = bundle;
        }
        // With cloud config enabled, the page opens only after the config RPC answers. A failed
        // config still continues, just with a null encode config.
        if (LiveGrayUtils.isCloudConfigEnabled()) {
          // cloud encode config
          Callback configcallback = new Callback() {
            @Override
            public void onSuccess(Object config) {
              LiveCloudEncodeConfig encodeConfig = (LiveCloudEncodeConfig) config;
              checkLivePermissionSuccess(activity, liveStateObject, cid, cidsSharedTo, uiTemplate, uri, encodeConfig, callback);
            }

            @Override
            public void onException(String code, String reason) {
              checkLivePermissionSuccess(activity, liveStateObject, cid, cidsSharedTo, uiTemplate, uri, null, callback);
            }

            @Override
            public void onProgress(Object config, int progress) {
            }
          };

          GetCloudConfigReqModel reqModel = new GetCloudConfigReqModel();
          reqModel.baseInfo = new CloudConfigBaseInfo();
          reqModel.baseInfo.mobileSystemInfo = LiveGuardHelper.getMobileSystemInfo();
          reqModel.keyList = new ArrayList<String>();
          reqModel.keyList.add("resolution_list_encode_config_android");

          // A single config key is requested. The reply goes to configcallback through
          // SpCacheCallback, which is given the preference key sp_key_live_cloud_config, and the
          // chain is wrapped by LiveRpcUtils.wrapCallbackOnUi before it reaches the service.
          SpCacheCallback spCacheCallback = new SpCacheCallback("sp_key_live_cloud_config", configcallback);
          GetCloudConfigCallback callbackWrapper = new GetCloudConfigCallback(LiveRpcUtils.wrapCallbackOnUi(spCacheCallback));
          ServiceLocator3.getService(LiveStreamService.class).getCloudConfig(reqModel, callbackWrapper);
        } else {
          checkLivePermissionSuccess(activity, liveStateObject, cid, cidsSharedTo, uiTemplate, uri, null, callback);
        }

      }

      @Override
      public void onProgress(Object data, int progress) {
        if (callback != null) {
          callback.onProgress(null, progress);
        }
      }

      @Override
      public void onException(String code, String reason) {
        // Errors are shown on the given activity or, if it is gone and the top-activity fallback
        // is enabled, on the current top activity. With no live activity nothing is shown, but
        // callback still gets onException.
        LogHelper.logLive("StartLiveUtils-checkLivePermission onException: code = ", code, "; reason = ", reason);
        Activity dialogActivity = activity;
        boolean canShowDialog = ActivityUtils2.isActivityAlive(dialogActivity);
        if (!canShowDialog && LiveGrayUtils.isTopActivityFallbackEnabled()) {
          dialogActivity = DeviceUtils.getTopActivity();
          canShowDialog = ActivityUtils2.isActivityAlive(dialogActivity);
          if (!canShowDialog) {
            LogHelper.logLive("StartLiveUtils-checkLivePermissionException: activity inActive");
          }
        }
        if (canShowDialog) {
          DeviceUtils.hideProgress(dialogActivity);
          LogHelper.logLive(StringUtils2.join(new String[]{"Failed checkLivePermission, code=", code, ", reason=", reason}));
          // Code 1005 gets a dedicated dialog with an image, a dismiss button and a view-details
          // button. Other codes show reason in a plain alert with one dismiss button, or go to
          // handleError when reason is empty.
          if (TextUtils.equals("1005", code)) {
            if (ActivityUtils2.isActivityAlive(dialogActivity)) {
              LogHelper.logLive("GuideHelper.showNormalGroupDialog");
              CustomDialogV3 cdl = new CustomDialogV3(dialogActivity);
              cdl.setImage(R.drawable.live_permission_normal_group);
              cdl.setTitle(R.string.dt_lv_group_not_inner_alertt_title);
              cdl.setContent(R.string.dt_lv_group_not_inner_alert_desc);
              cdl.setNegativeButton(R.string.dt_common_i_know, new DismissDialogListener(cdl));
              cdl.setPositiveButton(R.string.dt_lv_view_details, new ViewDetailsListener(cdl, dialogActivity));
              cdl.show();
            }
          } else if (ActivityUtils2.isActivityAlive(dialogActivity)) {
            if (TextUtils.isEmpty(reason)) {
              ActivityUtils2.handleError(code, reason);
            } else {
              new DDAppCompatAlertDialog.Builder(dialogActivity).setMessage(reason).setPositiveButton(
                  R.string.dt_common_i_know, null).show();
            }
          }
        }
        if (callback != null) {
          callback.onException(code, reason);
        }
      }
    };

    CheckLivePermissionReq req = new CheckLivePermissionReq();
    req.cid = cid;
    req.model = Build.getMODEL();
    if (LiveGrayUtils.isUniformLiveEnabled() || unifyLive) {
      req.unifyLiveType = 2;
    }
    if (LiveGrayUtils.isHevcEnabled()) {
      req.mobileSystemInfo = LiveGuardHelper.getMobileSystemInfo();
    }

    LogHelper.logLive("StartLiveUtils-checkLivePermission: cid = ", cid, "; model = ", Build.getMODEL(),
        "; unifyLiveType = ", req.unifyLiveType, (req.mobileSystemInfo != null ? req.mobileSystemInfo.toString() : null));
    LiveRpcUtils.checkLivePermission(req,
        onCheckLivePermission);
  }

  /**
   * Selects the MCS push page only when all of these hold: the state is present, isHost is false,
   * liveInfo is present with link mic enabled, linkMicType is 1 and the MCS v7 gray switch is on.
   * For example, isHost true returns false and logs a degrade even if link mic is on.
   */
  private static boolean canUseMcs(LiveStateObject liveStateObject) {
    if (liveStateObject == null) {
      return false;
    }
    if (liveStateObject.isHost) {
      LogHelper.logLive("[mcs] canUseMcs degrade");
      return false;
    }
    LiveInfoObject liveInfoObject = liveStateObject.liveInfo;
    if (liveInfoObject == null) {
      return false;
    }
    if (!liveInfoObject.enableLinkMic) {
      LogHelper.logLive("[mcs] enableLinkMic = false");
      return false;
    }
    return liveInfoObject.linkMicType == 1 && LiveGrayUtils.isMcsV7Enabled();
  }

  /**
   * Builds the rewriter handed to the navigation calls in checkLivePermissionSuccess, filling the
   * intent with fromType, cid, the live info and flags read from liveStateObject. liveStateObject
   * must be non-null because it is read without a check. Optional extras are added only when
   * present or switched on: start-live setting, layout bitrates, encode config and owner org info.
   */
  private static IntentRewriter buildIntentRewriter(final LiveStateObject liveStateObject, final int fromType,
                                                    final LiveInfoObject liveInfoObject, final String cid,
                                                    final ArrayList<String> cidsSharedTo, final String uiTemplate,
                                                    final LiveCloudEncodeConfig cloudEncodeConfig, final String uri) {
    return new IntentRewriter() {
      @Override
      public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_extra_from", fromType);
        intent.putExtra("cid", cid);
        intent.putExtra("intent_key_live_info_object", liveInfoObject);
        intent.putExtra("intent_extra_is_enable_hw_code", liveStateObject.isMicEnabled);
        intent.putExtra("intent_extra_is_enable_hd", liveStateObject.isCameraEnabled);
        intent.putExtra("intent_extra_is_enable_hd_beauty", liveStateObject.isScreenSharing);
        intent.putExtra("intent_extra_is_enable_save_live", liveStateObject.isMuted);
        intent.putExtra("intent_extra_linkmic_on", liveStateObject.isRecording);
        intent.putExtra("ui_template", uiTemplate);
        intent.putExtra("uri", uri);
        intent.putExtra("enable_hevc", liveStateObject.isLocked);
        intent.putExtra("intent_extra_commerce_ability", liveStateObject.commerceAbility);

        if (LiveGrayUtils.isStartLiveSettingEnabled()) {
          intent.putExtra("intent_extra_start_live_setting", liveStateObject.startLiveSetting);
        }
        // cidsSharedTo is put as given and may be null.
        intent.putStringArrayListExtra("intent_extra_start_live_cids_shared_to", cidsSharedTo);

        // mcs live
        intent.putExtra("intent_extra_degrade_mcs", liveStateObject.isHost);

        // encode config
        if (liveStateObject.layout != null) {
          intent.putExtra("intent_extra_live_bitrate", liveStateObject.layout.bitrate);
          intent.putExtra("intent_extra_live_bitrate_hd", liveStateObject.layout.bitrateHd);
        }

        // h265 config
        intent.putExtra("intent_extra_live_h265_bitrate", liveStateObject.layoutType);

        // The caller's bundle is copied after the fixed keys, so a bundle key with the same name
        // replaces the earlier value. The encode config and owner org info put afterwards win over
        // same-named bundle keys.
        if (liveStateObject.extras != null) {
          intent.putExtras(liveStateObject.extras);
        }

        if (cloudEncodeConfig != null) {
          intent.putExtra("intent_extra_live_encode_config", cloudEncodeConfig);
        }

        if (LiveGrayUtils.commerceV2Enabled) {
          intent.putExtra("intent_extra_live_owner_org_info", liveStateObject.ownerOrgInfo);
        }

        return intent;
      }
    };
  }

  /**
   * Asks whether to stop the live running on another device. A dead activity only logs, so
   * positiveListener never runs. Otherwise progress is hidden first, cancel just dismisses, and
   * the positive button runs the caller's listener.
   */
  static void showLiveFromOtherDeviceDialog(final Activity activity, DialogInterface.OnClickListener positiveListener) {
    if (!ActivityUtils2.isActivityAlive(activity)) {
      LogHelper.logLive("StartLiveUtils-showLiveFromOtherDeviceDialog activity not active");
      return;
    }
    DeviceUtils.hideProgress(activity);
    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(
        activity).setMessage(R.string.dt_lv_started_on_other_device_v2).setNegativeButton(
        R.string.dt_common_cancel, null);
    builder.setPositiveButton(R.string.dt_live_create_live_v2, positiveListener);
    builder.show();
  }

  /**
   * Sends a stop_live event in the live_flow category, with success written as "1" or "0". Callers
   * pass empty code and message on success; uuid and cid are put as given, null included.
   */
  public static void reportStopLiveEvent(int success, String errorCode, String errorMsg, String uuid, String cid) {
    IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
    Map<String, String> map = new HashMap<>();
    map.put("feed_id", uuid);
    map.put("cid", cid);
    map.put("result", String.valueOf(success));
    map.put("error_code", errorCode);
    map.put("error_msg", errorMsg);
    holmesWorker.onEvent("live_flow", "stop_live", map);
  }


  /**
   * Builds the stop request for livePlayObject in cid; livePlayObject must be non-null. The
   * nickname is the user's group nick from getGroupNickSync, or the account nickname when there is
   * no group nick or it is empty.
   */
  static StopLiveReqObject buildStopLiveReq(String cid, LivePlayObject livePlayObject) {
    GroupNickObject groupNickObject = IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, AccountManager2.getInstance().getUid(), true);
    String myGroupNick = groupNickObject != null ? groupNickObject.getGroupNick() : null;
    if (TextUtils.isEmpty(myGroupNick)) {
      myGroupNick = AccountManager2.getInstance().getNickname();
    }
    StopLiveReqObject stopLiveReqObject = new StopLiveReqObject();
    stopLiveReqObject.cid = cid;
    stopLiveReqObject.liveUuid = livePlayObject.uuid;
    stopLiveReqObject.nickname = myGroupNick;
    stopLiveReqObject.unifyLiveType = livePlayObject.unifyLiveType;
    stopLiveReqObject.liveFromType = livePlayObject.liveFromType;
    return stopLiveReqObject;
  }

  /**
   * Stops a live with stopLive2 whatever its unifyLiveType. A null request only logs, and callback
   * is not called. On success the event is reported, anchor state destroyed and callback gets
   * onSuccess(null); on failure the event is reported, the error shown via handleError and then
   * forwarded.
   */
  static void stopLive(final Activity activity, StopLiveReqObject stopLiveReqObject, final Callback callback) {
    if (stopLiveReqObject == null) {
      LogHelper.logLive("StartLiveUtils-stopLive stopLiveReqObject null");
      return;
    }
    final String cid = stopLiveReqObject.cid;
    final String liveUuid = stopLiveReqObject.liveUuid;

    LiveRpcUtils.stopLive2(stopLiveReqObject, CallbackProxyFactory.create(new LiveCallback() {
      @Override
      public void onSuccess(Object cb) {
        reportStopLiveEvent(1, "", "", liveUuid, cid);
        LogHelper.logLive("StartLiveUtils-stopLive success");
        AnchorManager.getInstance().destroy();
        if (callback != null) {
          callback.onSuccess(null);
        }
      }

      @Override
      public void onException(String code, String reason) {
        reportStopLiveEvent(0, code, reason, liveUuid, cid);
        LogHelper.logLive("StartLiveUtils-stopLive failed, code=", code, ", reason=", reason);
        ActivityUtils2.handleError(code, reason);
        if (callback != null) {
          callback.onException(code, reason);
        }
      }
    }, Callback.class, activity));
  }

  /**
   * Acts on the permission result; liveStateObject must be non-null. Progress is hidden and the
   * player and replay are released before any page opens. With no mic members the caller is
   * treated as permitted and sent to a push page or the create page; with mic members, guide
   * dialogs are shown instead and the start counts as failed.
   */
  static void checkLivePermissionSuccess(final Activity activity, final LiveStateObject liveStateObject, final String cidOrig,
                                         final ArrayList<String> cidsSharedTo, final String uiTemplate,
                                         final String uri, final LiveCloudEncodeConfig cloudEncodeConfig, final Callback<Boolean> callback) {
    String cid = cidOrig;
    boolean startSuccess = true;
    boolean activityActive;
    LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess");
    DeviceUtils.hideProgress(activity);

    if (!ActivityUtils2.isActivityAlive(activity)) {
      LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess: exception activity");
      activityActive = false;
    } else {
      activityActive = true;
    }
    PlayerManager.SingletonHolder.getInstance().destroy(false);

    ReplayManager.SingletonHolder.getInstance().release();

    if (liveStateObject.micMembers == null
        || liveStateObject.micMembers.isEmpty()) {
      // Non-unified path: taken when uniform live is off and liveInfo is absent or not
      // unifyLiveType 2. The server's liveInfo.cid, when set, replaces cid in the intent, while
      // the navigation call still gets cidOrig. For example, cidOrig "a" and liveInfo.cid "b" put
      // cid "b" in the rewriter and pass "a" to openPushStream; with both empty, cType becomes 2.
      if (!LiveGrayUtils.isUniformLiveEnabled() && (liveStateObject.liveInfo == null || liveStateObject.liveInfo.unifyLiveType != 2)) {
        if (liveStateObject.liveInfo != null && !TextUtils.isEmpty(liveStateObject.liveInfo.cid)) {
          cid = liveStateObject.liveInfo.cid;
        }
        // without a target conversation the anchor page is opened as a new live
        int cType = TextUtils.isEmpty(cid) ? 2 : 0;
        // An input stream URL opens the push page directly, with the MCS variant chosen by
        // canUseMcs. Without one, LiveInterface creates a new live.
        if (liveStateObject.liveInfo != null
            && !TextUtils.isEmpty(liveStateObject.liveInfo.inputStreamUrl)) {
          if (canUseMcs(liveStateObject)) {
            LiveNavigator.openPushStream2(activity, cidOrig, buildIntentRewriter(liveStateObject, cType, liveStateObject.liveInfo, cid, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
          } else {
            LiveNavigator.openPushStream(activity, cidOrig, buildIntentRewriter(liveStateObject, cType, liveStateObject.liveInfo, cid, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
          }
        } else {
          LiveInterface.getInstance().createLive(activity, cid, buildIntentRewriter(liveStateObject, cType, liveStateObject.liveInfo, cid, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
        }
      } else {
        // Unified path. A stream URL with a device id other than this device's shows the
        // other-device dialog, reports onSuccess(false) at once and returns. Only a later stop and
        // recheck can then open a page.
        LiveInfoObject infoObject = liveStateObject.liveInfo;
        if (infoObject != null && !TextUtils.isEmpty(infoObject.inputStreamUrl)) {
          if (!TextUtils.isEmpty(infoObject.deviceId) && !TextUtils.equals(WKManager.getDeviceId(activity), infoObject.deviceId)) {
            LogHelper.logLive("StartLiveUtils - checkLivePermissionSuccess showLiveFromOtherDeviceDialog");
            final LiveInfoObject liveInfoObject = infoObject;
            showLiveFromOtherDeviceDialog(activity, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                DeviceUtils.showProgress(activity);
                LogHelper.logLive("StartLiveUtils - checkLivePermissionSuccess stopLive");
                // The stop request is built inline from liveInfo. Unlike buildStopLiveReq, it
                // keeps a null group nick instead of falling back to the account nickname.
                GroupNickObject groupNickObject = IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cidOrig, AccountManager2.getInstance().getUid(), true);
                String myGroupNick = groupNickObject != null ? groupNickObject.getGroupNick() : null;
                StopLiveReqObject stopLiveReqObject = new StopLiveReqObject();
                stopLiveReqObject.cid = cidOrig;
                stopLiveReqObject.liveUuid = liveInfoObject.liveUuid;
                stopLiveReqObject.nickname = myGroupNick;
                stopLiveReqObject.unifyLiveType = liveInfoObject.unifyLiveType;
                stopLiveReqObject.liveFromType = liveInfoObject.liveFromType;

                stopLive(activity, stopLiveReqObject, new LiveCallback<Object>() {
                  @Override
                  public void onSuccess(Object cb) {
                    DeviceUtils.hideProgress(activity);
                    LogHelper.logLive("StartLiveUtils - checkLivePermissionSuccess checkLivePermission");
                    // The recheck uses cidOrig and the shared cids, but no template, uri, bundle
                    // or callback, so the original caller hears nothing more from it.
                    checkLivePermission(activity, cidOrig, cidsSharedTo, null, null, null, false, null);
                  }

                  @Override
                  public void onException(String code, String reason) {
                    DeviceUtils.hideProgress(activity);
                  }
                });
              }
            });
            startSuccess = false;
            if (callback != null) {
              callback.onSuccess(startSuccess);
            }
            return;
          } else {

            // Same device or no device id: the push page opens with fromType 2 and a null cid. If
            // the activity has died, the application context from Doraemon is used instead.
            if (canUseMcs(liveStateObject)) {
              LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess: nav2AnchorActivity2");
              // mcs enable
              LiveNavigator.openPushStream2(activityActive ? activity : Doraemon.getContext(), null,
                  buildIntentRewriter(liveStateObject, 2, infoObject, null, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
            } else {
              LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess: nav2AnchorActivity");
              LiveNavigator.openPushStream(activityActive ? activity : Doraemon.getContext(), null,
                  buildIntentRewriter(liveStateObject, 2, infoObject, null, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
            }
          }
        } else {
          // not live, jump to startlive
          LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess: url is empty, jumpUseActivity = ", activityActive);
          // No stream URL: the create page opens with fromType 2 and cid, with the same context
          // fallback.
          LiveNavigator.createLive(activityActive ? activity : Doraemon.getContext(), cid,
              buildIntentRewriter(liveStateObject, 2, infoObject, cid, cidsSharedTo, uiTemplate, cloudEncodeConfig, uri));
        }
      }
    } else {
      // A non-empty micMembers list is treated as no permission. Guides are shown on the activity
      // or, with the fallback switch on, on the top activity.
      final List<LiveMemberObject> list = liveStateObject.micMembers;
      Activity guideActivity = activity;
      boolean canShowGuide = ActivityUtils2.isActivityAlive(guideActivity);
      if (!canShowGuide && LiveGrayUtils.isGuideTopActivityFallbackEnabled()) {
        guideActivity = DeviceUtils.getTopActivity();
        canShowGuide = ActivityUtils2.isActivityAlive(guideActivity);
        if (!canShowGuide) {
          LogHelper.logLive("GuideHelper-showGuide: activity inActive");
        }
      }
      if (canShowGuide) {
        if (list != null && !list.isEmpty()) {
          // More than one member opens the list GuideDialog; exactly one opens a single dialog
          // chosen by seatIndex.
          if (list.size() > 1) {
            LogHelper.logLive("GuideHelper.GuideDialog");
            GuideDialog guideDialog = new GuideDialog(guideActivity);
            guideDialog.guideList = list;
            if (guideDialog.adapter != null) {
              guideDialog.adapter.notifyDataSetChanged();
            }
            guideDialog.show();
          } else if (list.size() == 1) {
            final LiveMemberObject liveMemberObject = list.get(0);
            if (ActivityUtils2.isActivityAlive(guideActivity) && liveMemberObject != null) {
              LogHelper.logLive(StringUtils2.join(
                  new String[]{"GuideHelper.showSingleDialog, type=", String.valueOf(liveMemberObject.seatIndex)}));

              int btnDesc = R.string.dt_lv_do_later;
              CustomDialogV3 cdl = new CustomDialogV3(guideActivity);
              boolean knownType = true;
              int type = liveMemberObject.seatIndex;
              // seatIndex 1 also replaces the dismiss label, while 2 and 3 keep dt_lv_do_later.
              // Any other value is logged and no dialog is shown.
              switch (type) {
                case 1:
                  btnDesc = R.string.dt_mail_create_team;
                  cdl.setImage(R.drawable.live_permission_create_team);
                  cdl.setTitle(R.string.dt_lv_create_or_join_team);
                  cdl.setContent(R.string.dt_lv_create_or_join_team_message);
                  break;
                case 2:
                  cdl.setImage(R.drawable.live_permission_org_certification);
                  cdl.setTitle(R.string.dt_lv_auth_org_to_start);
                  cdl.setContent(R.string.dt_lv_org_manager_auth_alert_desc);
                  break;
                case 3:
                  cdl.setImage(R.drawable.live_permission_personal_certification);
                  cdl.setTitle(R.string.dt_lv_realname_alert_title);
                  cdl.setContent(R.string.dt_lv_realname_alert_desc);
                  break;
                default:
                  LogHelper.logLive(StringUtils2.join(
                      new String[]{"showGuide, receive wrong type=", String.valueOf(liveMemberObject.seatIndex)}));
                  knownType = false;
                  break;
              }
              if (knownType) {
                cdl.setNegativeButton(btnDesc, new DismissDialogListener(cdl));
                cdl.setPositiveButton(R.string.dt_lv_org_manager_auth_alert_confirm,
                    new AuthConfirmListener(cdl, guideActivity, liveMemberObject));
                cdl.show();
              }
            }
          }
        }
      }
      // In this branch the caller gets onException with the no-permission text, and then
      // onSuccess(false) below.
      if (callback != null) {
        callback.onException("", ResourceUtils4.getString(R.string.dt_common_error_no_permission));
      }
      LogHelper.logLive("StartLiveUtils-checkLivePermissionSuccess: no permission");
      startSuccess = false;
    }
    // startSuccess stays true only when a page was opened or handed to navigation above. The
    // other-device branch reports false itself and returns early.
    if (callback != null) {
      callback.onSuccess(startSuccess);
    }

  }
}
