/*
 * Shows the business-scoped list of offline flash minutes tasks and keeps it current. initViews
 * reads the business type, order, title, role and list config from the arguments, registers a
 * local broadcast receiver and starts the first load. Each load queries the tasks by business type
 * and order, then hands the result to the subclass through showList or showEmptyView. Subclasses
 * usually render the list by calling setDetails, which builds a fresh adapter whose click handlers
 * open a task page or offer deletion. The receiver registered in initViews must be unregistered in
 * onDestroy, so initViews has to run before destruction.
 */
package com.alibaba.dingtalk.flashminutes.list.local.offline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView

import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesRequest
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesResponseV2
import com.alibaba.dingtalk.flashminutes.list.base.AbstractBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams
import com.alibaba.dingtalk.flashminutes.list.local.auth.OfflineFlashMinutesUserRole

import unnamed.ActionSheetHelper3
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.DeleteFlashMinutesAction
import unnamed.DeleteFlashMinutesParams
import unnamed.FlashMinutesEvents
import unnamed.FlashMinutesListAdapter2
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl
import unnamed.NumberParser
import unnamed.OfflineFlashMinutesChecker
import unnamed.R

/**
 * base list
 */
abstract class OfflineFlashMinutesBaseListFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null

    private var adapter: FlashMinutesListAdapter2? = null

    private var listParams: FlashMinutesListParams? = null

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.offline_flash_minutes_base_list_layout
    }

    override fun initViews() {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        // A missing bizType argument leaves bizType null, so the query is sent without a business
        // type.
        bizType = arguments?.getString("bizType")?.let {
            NumberParser.parseInt(it)
        }
        bizOrder = arguments?.getString("bizOrder")
        bizTitle = arguments?.getString("bizTitle")
        // A missing argument falls back to Editor, but an unrecognised string maps to None; for
        // example "reader" gives Reader and "admin" gives None.
        userRole = when (arguments?.getString("userRole") ?: OfflineFlashMinutesUserRole.Editor.userRole) {
            OfflineFlashMinutesUserRole.Manager.userRole -> OfflineFlashMinutesUserRole.Manager
            OfflineFlashMinutesUserRole.Editor.userRole -> OfflineFlashMinutesUserRole.Editor
            OfflineFlashMinutesUserRole.Reader.userRole -> OfflineFlashMinutesUserRole.Reader
            OfflineFlashMinutesUserRole.OnlyViewer.userRole -> OfflineFlashMinutesUserRole.OnlyViewer
            OfflineFlashMinutesUserRole.All.userRole -> OfflineFlashMinutesUserRole.All
            OfflineFlashMinutesUserRole.None.userRole -> OfflineFlashMinutesUserRole.None
            else -> OfflineFlashMinutesUserRole.None
        }
        // The config is null when it is absent or of another type, and that null is passed on as
        // the adapter params.
        listParams = arguments?.getSerializable("config") as? FlashMinutesListParams
        val filter = IntentFilter()
        filter.addAction("com.flash.minutes.detail.delete")
        filter.addAction("com.flash.minutes.record.create")
        filter.addAction("com.offline.minutes.end.success")
        filter.addAction("com.flash.minutes.detail.update")
        // Each of the four actions triggers a full reload, whatever the intent carries.
        receiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                FlashMinutesLogger.log(TAG, "[onReceive]: ${intent?.action}")
                loadDetails()
            }
        }
        // Registration goes through LocalBroadcastManager, so only in-process local broadcasts
        // reach the receiver.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver!!, filter)
        // The first load runs after the receiver is registered, so a change broadcast during this
        // load still causes a reload.
        loadDetails()
        FlashMinutesLogger.log(TAG, "bizType: $bizType,bizOrder: $bizOrder, userRole: $userRole")
    }

    /**
     * A success with a non-empty list goes to showList, and an empty list goes to showEmptyView. A
     * null response or null list, or a failure, only logs or does nothing, so the current view
     * stays on screen.
     */
    private fun loadDetails() {
        val request = QueryBizMinutesRequest()
        request.businessType = bizType
        request.businessOrder = bizOrder
        val rpc = FlashMinutesRpcImpl()
        rpc.queryBizMinutesV2(request, object : RequestCallback<QueryBizMinutesResponseV2>() {
            override fun onLoadSuccess(response: QueryBizMinutesResponseV2?) {
                if (response != null) {
                    val details = response.details
                    if (details != null) {
                        if (details.isEmpty()) {
                            FlashMinutesLogger.log(TAG, "[queryBizMinutesV2]: showEmptyView")
                            showEmptyView()
                        } else {
                            FlashMinutesLogger.log(TAG, "[queryBizMinutesV2]: showListView")
                            showList(details)
                        }
                    }
                }
            }

            override fun onException(code: String?, reason: String?, e: Throwable?) {
                FlashMinutesLogger.log(TAG, "[queryBizMinutesV2]: bizType: $bizType,bizOrder: $bizOrder,  code: $code, reason: $reason")
            }

        })
    }

    /**
     * The fragment-owned list is refilled in place, and a new adapter with fresh listeners is
     * attached on every call, replacing the previous one.
     */
    fun setDetails(newDetails: List<FlashTaskDetailV2>) {
        details.clear()
        details.addAll(newDetails)
        adapter = FlashMinutesListAdapter2()
        adapter?.params = listParams
        adapter?.setItems(details)
        adapter?.setOnItemClickListener(object : AbstractBaseRecyclerViewAdapter.OnItemClickListener<Any> {
            override fun onItemClick(v: View?, holder: AbstractBaseRecyclerViewAdapter.ItemViewHolder<Any>?) {
                // Clicks on non-task items and on blocked tasks are ignored, so blocked tasks open
                // no page and record no analytics.
                if (holder?.item is FlashTaskDetailV2) {
                    val item = holder.item as FlashTaskDetailV2
                    if (item.isBlocked()) {
                        return
                    }
                    FlashMinutesLogger.log(TAG, "[onClick] bizType: $bizType,bizOrder: $bizOrder, data:$item")
                    if (item.businessType == OfflineFlashMinutesBizType.FlashMeeting.type) {
                        // For flash meeting tasks, status 4 is counted as a detail panel click,
                        // and every other status as a record panel click.
                        if (item.status == 4) {
                            Analytics.click("flashminutes-detailpanel-click")
                        } else {
                            Analytics.click("flashminutes-recordpanel-click")
                        }
                    }
                    // The source tag is "500" followed by the business type; for example, type 3
                    // gives "5003".
                    val from = "500" + item.businessType
                    // Numeric fields are sent as strings. A null field is sent as a null value.
                    // The role is sent as its string value, such as "editor".
                    FlashMinutesInterface.getInstance().openPage(context, mapOf("taskId" to item.taskId?.toString(), "status" to item.status?.toString(), "bizOrder" to item.businessOrder, "bizType" to item.businessType?.toString(), "title" to item.title, "userRole" to userRole.userRole,
                        "from" to from))
                    // When the list is hosted in a bottom sheet container, the sheet is closed
                    // after the page opens.
                    if (parentFragment is AbstractBottomSheetDialogContainerFragment) {
                        (parentFragment as AbstractBottomSheetDialogContainerFragment).dismissDialogFragment()
                    }
                }
            }

        })
        adapter?.setOnMoreMenuClickListener(object : AbstractBaseRecyclerViewAdapter.onMoreMenuClickListener {
            override fun onMoreMenuClick(data: Any?) {
                if (data is FlashTaskDetailV2) {
                    FlashMinutesLogger.log(TAG, "[onClick]: showMoreDialog")
                    showMoreDialog(data)
                }
            }
        })
        // The layout manager is recreated along with the adapter on every setDetails call.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    abstract fun showList(dataList: List<FlashTaskDetailV2>)

    abstract fun showEmptyView()

    /**
     * These defaults hold only until initViews overwrites them from the arguments.
     */
    var bizType: Int? = 0
    var bizOrder: String? = ""
    var userRole = OfflineFlashMinutesUserRole.Editor
    var bizTitle: String? = ""
    private val details = mutableListOf<FlashTaskDetailV2>()
    val rightsChecker = OfflineFlashMinutesChecker()

    private var receiver: BroadcastReceiver? = null

    companion object {
        private const val TAG = "OfflineFlashMinutesBaseListFragment"
    }

    /**
     * The checks run in order: recording owner, then recording on another client, then view rights
     * for the fragment's role. The first one that fails logs its reason and blocks the task, and
     * false is returned only when all three pass.
     */
    private fun FlashTaskDetailV2.isBlocked(): Boolean {
        if (!OfflineFlashMinutesChecker.checkRecordingOwner(this)) {
            FlashMinutesLogger.log(TAG, "bizType: $bizType,bizOrder: $bizOrder, others is recording")
            return true
        }
        if (!OfflineFlashMinutesChecker.checkOtherClientRecording(status, clientType)) {
            FlashMinutesLogger.log(TAG, "bizType: $bizType,bizOrder: $bizOrder, others client is recording")
            return true
        }
        if (!OfflineFlashMinutesChecker.checkViewAuth(OfflineFlashMinutesBizType.fromType(businessType), userRole)) {
            FlashMinutesLogger.log(TAG, "bizType: $bizType,bizOrder: $bizOrder, no rights view")
            return true
        }
        return false
    }

    /**
     * Selecting any entry in the action sheet starts the delete flow, because the position is
     * ignored. When deletion completes, a delete event carrying the task id, business order and
     * business type as strings is sent.
     */
    private fun showMoreDialog(data: FlashTaskDetailV2) {
        ActionSheetHelper3(context, fragmentManager).showActionSheet(data.title, AdapterView.OnItemClickListener { _, _, _, _ ->
            dialog = DeleteFlashMinutesAction(activity, DeleteFlashMinutesParams(null, data.taskId,
                data.flashUserInfo?.uid?.toString(),
                null, true), data.title, Runnable {
                val params = Bundle().apply {
                    putString("taskId", data.taskId?.toString())
                    putString("bizOrder", data.businessOrder)
                    putString("bizType", data.businessType?.toString())
                }
                FlashMinutesEvents.sendFlashMinutesDeleteEvent(params)
            })
            dialog?.showDeleteDialog()
        })
    }

    /**
     * Holds the most recent delete action. Each action-sheet selection replaces it.
     */
    private var dialog: DeleteFlashMinutesAction? = null

    /**
     * This expects initViews to have registered the receiver and the fragment to still have a
     * context.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver!!)
        super.onDestroy()
    }
}
