/*
 * Title bar for the recording detail screen. It shows the title and left icon passed in the
 * arguments, sends the back button to the activity, and opens an options list from the more
 * button. Picking the item with id 2 opens a rename dialog. A non-empty, changed name is sent to
 * the server with the current task id and user id. On status 200 the title view is updated, a
 * toast is shown, and the change is announced either to the web side or by local broadcast,
 * depending on a config switch. The companion helpers take the fragment explicitly and recheck
 * that it is added and its activity alive before they touch the UI.
 */
package com.alibaba.dingtalk.flashminutes.offline.fragment.title

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.LocalBroadcastManager
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkui.dialog.interfaces.IDtDialogResult
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.detail.title.DtEditDialogFragment
import com.alibaba.dingtalk.flashminutes.detail.words.translate.FlashMinutesTipDialog
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel

import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.AppResources
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl
import unnamed.ListDialogBuilder
import unnamed.ResourceUtils
import unnamed.ServiceLocator2 as ServiceLocator

/**
 * 离线/在线文本标题栏Fragment
 */
class OfflineFlashMinutesRecordTitleFragment : BaseFragment() {

  /**
   * 标题展示
   */
  private var titleView: TextView? = null

  /**
   * 可编辑标题箭头
   */
  private var arrowView: View? = null

  /**
   * 左侧返回
   */
  private var backButton: IconFontTextView? = null

  /**
   * 右侧更多按钮
   */
  private var moreButton: View? = null

  /**
   * Kept so that onDestroy can dismiss the options list if it is still open.
   */
  private var dialogFragment: DialogFragment? = null

  /**
   * 提示框
   */
  private var tipDialog: FlashMinutesTipDialog? = null

  override fun getLayoutId(): Int {
    return AppResources.LayoutIds.fragment_flash_minutes_detail_title
  }

  override fun initViews() {
    titleView = rootView?.findViewById(AppResources.ViewIds.title)
    arrowView = rootView?.findViewById<IconFontTextView>(AppResources.ViewIds.arrow) as IconFontTextView
    backButton = rootView?.findViewById(AppResources.ViewIds.back_button)
    moreButton = rootView?.findViewById(AppResources.ViewIds.more_button)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    //获取传入的标题
    val title = arguments?.getString("detail_title")
    titleView?.text = title

    //更多操作项目
    val moreOptions = arguments?.getSerializable("intent_key_more_options") as? List<*>

    backButton?.setOnClickListener { activity?.onBackPressed() }
    moreButton?.setOnClickListener {
      // Clicks that arrive after the fragment is detached open nothing.
      if (!isAdded) {
        return@setOnClickListener
      }

      //展示自定义的列表Dialog
      dialogFragment = ListDialogBuilder(context, fragmentManager).show(moreOptions, object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
          // Matches on the item id, not on its position. Only id 2 (rename) is handled, and any
          // other option does nothing here.
          when (id) {
            2L -> {
              //重命名
              showEditTitleDialog(this@OfflineFlashMinutesRecordTitleFragment)
            }
          }
        }

      })

    }

    //获取左侧图标样式
    val iconType = arguments?.getInt("bundle_key_left_icon", 0)
    // 0 is the default and means no custom icon; any other value is used as a string resource id
    // for the back button text. If arguments is null, iconType is null, which passes this check,
    // and the back button text is set to null.
    if (iconType != 0) {
      val resId = iconType
      backButton?.text = if (resId != null) getString(resId) else null
    }
  }

  /**
   * Fragment的活跃状态
   */
  override fun isActive(): Boolean {
    return ActivityUtils2.isActivityAlive(activity)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Allowing state loss lets the dialog be dismissed even when onDestroy runs after the state
    // was saved.
    if (dialogFragment != null) {
      dialogFragment!!.dismissAllowingStateLoss()
      dialogFragment = null
    }
    tipDialog = null
  }

  companion object {

    /**
     * 展示修改标题
     *
     */
    private fun showEditTitleDialog(titleFragment: OfflineFlashMinutesRecordTitleFragment) {
      // The dialog needs the activity and the child fragment manager, so nothing is shown once the
      // fragment is detached or its activity is gone.
      if (!titleFragment.isAdded || !ActivityUtils2.isActivityAlive(titleFragment.activity)) {
        return
      }

      val builder = DtEditDialogFragment.InputDialogBuilder(titleFragment.activity, titleFragment.childFragmentManager)
      // The dialog is prefilled with the current title. The entered text comes back through the
      // result callback, not through the button listeners.
      builder.setDefaultText(titleFragment.titleView?.text?.toString())
          .setHint(AppResources.Strings.dt_flash_minutes_input_title_hint)
          .limitInputLength()
          .setResultCallback(RenameResultListener(titleFragment))
          .setNegativeButton(AppResources.Strings.dt_common_cancel, CancelClickListener)
          .setPositiveButton(AppResources.Strings.dt_common_sure, ConfirmClickListener)
          .setTitle(AppResources.Strings.dt_common_rename).create()
      builder.applyNegativeButtonStyle()

      Analytics.trackEvent("clickEditTitle")
    }

    private class RenameResultListener(private val titleFragment: OfflineFlashMinutesRecordTitleFragment) : IDtDialogResult<String> {

      override fun onDataResult(any: String?) {
        val newName = any as String?
        if (!newName.isNullOrEmpty() && newName != titleFragment.titleView?.text) {
          updateTitle(titleFragment, newName)
        }
      }
    }



    /**
     * Both button listeners do nothing; the rename flows only through RenameResultListener.
     */
    private object ConfirmClickListener : DialogInterface.OnClickListener {
      override fun onClick(dialog: DialogInterface?, which: Int) {
      }
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
      override fun onClick(dialog: DialogInterface?, which: Int) {
      }
    }


    /**
     * 更新标题
     */
    private fun updateTitle(titleFragment: OfflineFlashMinutesRecordTitleFragment, name: String?) {
      val model = MinutesUpdateRequestModel()
      model.title = name
      // The task id comes from the shared record server service, and it is read again when the
      // success intent is built.
      model.taskId = ServiceLocator.getOrCreateRecordServerService().getTaskId()
      val userEngineInterface = UserEngineInterface.getInterfaceImpl()
      model.creator = "${userEngineInterface.getCurrentUid()}"


      val impl = FlashMinutesRpcImpl()
      impl?.offlineFlashMinutesUpdate(model, RenameCallback(titleFragment, name))
    }

    /**
     * Holds the fragment and the requested name, so the title view changes only after the server
     * confirms.
     */
    private class RenameCallback internal constructor(private val mRecord: OfflineFlashMinutesRecordTitleFragment, private val mName: String?) : RequestCallback<MinutesLastModifiedResponseModel>() {

      override fun onLoadSuccess(o: MinutesLastModifiedResponseModel?) {
        val result = o as MinutesLastModifiedResponseModel?

        if (!mRecord.isAdded || !ActivityUtils2.isActivityAlive(mRecord.activity)) {
          return
        }


        // A missing statusCode counts as 0. So a null result, or any status other than 200, is a
        // failure, and the old title stays.
        if (result == null || result.statusCode ?: 0 != 200) {
          ActivityUtils.showToast(mRecord.getString(AppResources.Strings.dt_flash_minutes_request_fail))
          FlashMinutesLogger.log(TAG, "rename failed statusCode: ${result?.statusCode} errMessage:${result?.message}")
        } else {
          //更新UI
          mRecord.titleView?.text = mName
          DtToastTool.showNormalAt(mRecord.getString(AppResources.Strings.dt_flash_minutes_rename_success), Gravity.TOP,
              ActivityUtils.dp2px(mRecord.activity, 60f))

          //推送离线修改标题成功的通知
          val intent = Intent("com.offline.minutes.update.title.success")
          // 推送需要的参数
          intent.putExtra("taskId", ServiceLocator.getOrCreateRecordServerService().getTaskId())
          // taskId, bizType and bizOrder identify the record for whoever receives the update
          // event.
          intent.putExtra("bizType", ServiceLocator.getOrCreateRecordServerService().bizType)
          intent.putExtra("bizOrder", ServiceLocator.getOrCreateRecordServerService().bizOrder)

          // The switch defaults to false, in which case only in-app local broadcast receivers hear
          // of the rename. When it is on, the intent goes to the event service instead, and no
          // local broadcast is sent.
          if (GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "flashminutes", "enable_flash_minutes_publish_event_android", false)) {
            ServiceLocator.getOrCreateEventService().publishOfflineFlashMinutesEventToWeb("update", intent)
          } else {
            LocalBroadcastManager.getInstance(ResourceUtils.getApplicationContext()).sendBroadcast(intent)
          }

          FlashMinutesLogger.log(TAG, "rename success")
        }
      }

      /**
       * Uses the same lifecycle guard as onLoadSuccess, so an error that arrives after the screen
       * closes shows no toast and logs nothing.
       */
      override fun onException(code: String?, reason: String?, exception: Throwable?) {
        if (!mRecord.isAdded || !ActivityUtils2.isActivityAlive(mRecord.activity)) {
          return
        }

        if ("14000011" == code || "100" == code || "501" == code) {
          // 这些错误码按无编辑权限提示
          ActivityUtils.showToast(mRecord.getString(AppResources.Strings.dt_flash_minutes_no_edit_permission))
        } else {
          ActivityUtils.showToast(mRecord.getString(AppResources.Strings.dt_flash_minutes_request_fail))
        }
        FlashMinutesLogger.log(TAG, "rename failed statusCode: $code errMessage:$reason")
      }
    }

    private const val TAG = "OfflineFlashMinutesRecordTitleFragment"
  }

}
