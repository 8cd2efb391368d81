/*
 * Shows the offline flash-minutes list and switches between an empty placeholder and the record
 * list supplied by the base fragment. Both the header button and the placeholder's own create
 * entry lead to createFlashMinutes. That method first checks edit rights for the current role. It
 * then installs a callback on rightsChecker and starts a recording-conflict check. When the
 * callback's notExist runs, it queries for an existing record for this bizType and bizOrder. It
 * then either reports who is already recording or asks FlashMinutesInterface to create a new
 * record.
 */
package com.alibaba.dingtalk.flashminutes.list.local.offline

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2
import com.alibaba.dingtalk.flashminutes.list.local.auth.OfflineFlashMinutesUserRole
import com.alibaba.dingtalk.flashminutes.offline.IFlashMinutesQueryRecord
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.FlashMinutesLogger
import unnamed.OfflineFlashMinutesChecker
import unnamed.R

/**
 * describe: 离线闪记列表页
 */
open class OfflineFlashMinutesListFragment : OfflineFlashMinutesBaseListFragment() {

    /**
     * Holds the inflated empty-state view; it is protected so subclasses and
     * setEmptyLayoutBackground can style it.
     */
    protected var emptyLayout: FrameLayout? = null
    private var createRecordText: TextView? = null
    /**
     * Bar holding the create-record button; it is visible alongside the list and hidden while the
     * empty state shows.
     */
    private var createRecordLayout: FrameLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.flash_meeting_minutes_list_layout
    }

    /**
     * super.initViews() runs first, before the view lookups and before userRole and bizType are
     * read. The button's enabled state is set only here, so a later change of userRole does not
     * update it.
     */
    final override fun initViews() {
        super.initViews()
        emptyLayout = contentView.findViewById<FrameLayout>(R.id.empty_layout)
        createRecordText = contentView.findViewById<TextView>(R.id.tv_create_record)
        createRecordLayout = contentView.findViewById<FrameLayout>(R.id.create_record_layout)
        createRecordText?.setOnClickListener({ createFlashMinutes() })
        // The button is enabled only when the role is Manager or Editor; every other role gets a
        // disabled button.
        createRecordText?.setEnabled(
                (userRole == OfflineFlashMinutesUserRole.Manager) or
                        (userRole == OfflineFlashMinutesUserRole.Editor) or
                        (userRole == OfflineFlashMinutesUserRole.Editor))
        // The FlashMeeting and Doc biz types force the light theme on this screen.
        if(OfflineFlashMinutesBizType.FlashMeeting.type == bizType || OfflineFlashMinutesBizType.Doc.type == bizType){
            ThemeHelper.applyTheme("light")
        }
    }

    /**
     * Overridable hook that showEmptyView calls after the empty view is attached, so subclasses
     * can swap the background.
     */
    open fun setEmptyLayoutBackground() {
        emptyLayout?.setBackgroundResource(R.drawable.flash_minutes_offline_list_empty_bg)
    }

    override fun showEmptyView() {
        val emptyView = LayoutInflater.from(getContext()).inflate(R.layout.flash_minutes_offline_list_empty_layout, null, false)
        // Each of the three tips is a leading space, then the shared note label, then its own
        // text: supported languages, suitable scenes and precautions.
        emptyView.findViewById<TextView>(R.id.tv_1)!!.setText(" " + getResources().getString(R.string.dt_flash_minutes_note) + getResources().getString(R.string.dt_flash_minutes_support_language))
        emptyView.findViewById<TextView>(R.id.tv_2)!!.setText(" " + getResources().getString(R.string.dt_flash_minutes_note) + getResources().getString(R.string.dt_flash_minutes_suitable_scene))
        emptyView.findViewById<TextView>(R.id.tv_3)!!.setText(" " + getResources().getString(R.string.dt_flash_minutes_note) + getResources().getString(R.string.dt_flash_minutes_precautions))
        // Clearing first keeps repeated calls from stacking several empty views in the container.
        emptyLayout?.removeAllViews()
        emptyLayout?.addView(emptyView)
        emptyLayout?.setVisibility(View.VISIBLE)
        setEmptyLayoutBackground()

        (emptyView.findViewById<View>(R.id.create_flash_minutes_layout))?.setOnClickListener { createFlashMinutes() }
        // showEmptyView and showList set the recycler view, create bar and empty layout to
        // opposite visibilities, so exactly one state is on screen.
        getRecyclerView()?.setVisibility(View.GONE)
        createRecordLayout?.setVisibility(View.GONE)
    }

    final override fun showList(dataList: List<FlashTaskDetailV2>) {
        getRecyclerView()?.setVisibility(View.VISIBLE)
        createRecordLayout?.setVisibility(View.VISIBLE)
        emptyLayout?.setVisibility(View.GONE)
        setDetails(dataList)
    }

    private fun createFlashMinutes() {
        // The entry-start event is tracked only for the FlashMeeting biz type, and is tracked even
        // when the rights check below rejects.
        if (OfflineFlashMinutesBizType.FlashMeeting.type == bizType) {
            Analytics.track("flashminutes-entry-start")
        }
        // Without edit rights for this biz type and role, the method only logs and returns; the
        // user sees no message.
        if (!OfflineFlashMinutesChecker.checkEditAuth(OfflineFlashMinutesBizType.fromInt(bizType), userRole)) {
            FlashMinutesLogger.info("OfflineFlashMinutesBaseListFragment", "[createFlashMinutes]: no rights create record")
            return
        }
        // The callback must be assigned before checkRecordingConflict is called below, because its
        // notExist handler carries the rest of the create flow.
        rightsChecker.queryRecord = object : IFlashMinutesQueryRecord {
            override fun notExist() {
                OfflineFlashMinutesChecker.queryMeetingRecordByBiz(bizType, bizOrder, object : ApiEventListener<FlashTaskDetailV2> {
                    override fun onDataReceived(result: FlashTaskDetailV2?) {
                        val data = result as FlashTaskDetailV2?
                        if (null != data) {
                            var formatStr = getString(R.string.dt_flash_minutes_recording_others)
                            var nickName = data.flashUserInfo?.name
                            var content = String.format(formatStr, nickName)
                            ActivityUtils.showToast(content)
                        } else {
                            FlashMinutesLogger.info("OfflineFlashMinutesBaseListFragment", "[createFlashMinutes]: create record")
                            // With no existing record, creation is delegated with bizOrder, the
                            // biz type as a string (left null if bizType is null) and bizTitle.
                            FlashMinutesInterface.getInstance().createRecord(getContext(), mapOf(Pair("bizOrder", bizOrder), Pair("bizType", bizType?.toString()), Pair("title", bizTitle)))
                        }
                    }

                    override fun onProgress(data: FlashTaskDetailV2?, progress: Int) {
                    }

                    // Query failures are only logged; no record is created and nothing is shown to
                    // the user.
                    override fun onException(code: String?, reason: String?) {
                        FlashMinutesLogger.info("OfflineFlashMinutesBaseListFragment", "[createFlashMinutes]: code: $code, reason: $reason")
                    }
                })
            }
        }
        rightsChecker.checkRecordingConflict()
    }
}
