/*
 * Shows minutes tasks in a RecyclerView as either a one-column list or a two-column card grid, and
 * leaves page fetching to subclasses through loadData. Subclasses share the paging state with this
 * class: pageIndex, cursor, hasMore and the tasks list, which every adapter instance is given.
 * initViews registers a local broadcast receiver: a mode switch rebuilds the adapter, and any
 * other action restarts paging. Reaching the bottom while hasMore is true also calls loadData.
 * Item taps record a click event, open a detail or record screen and close a hosting bottom sheet,
 * while the more menu offers delete.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailActivity
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailParams
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail
import com.alibaba.dingtalk.flashminutes.list.base.AbstractBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams
import unnamed.ActionSheetHelper3
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.DeleteFlashMinutesAction
import unnamed.DeleteFlashMinutesParams
import unnamed.FlashMinutesEvents
import unnamed.FlashMinutesListAdapter
import unnamed.FlashMinutesLogger
import unnamed.PortalCardAdapter
import unnamed.PortalListAdapter
import unnamed.R
import unnamed.SpacingItemDecoration
import unnamed.TrackerManager

abstract class FlashMinutesPortalBaseListFragment : BaseFragment() {

    companion object {
        private const val TAG = "FlashMinutesPortalBaseListFragment"
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Built once in initViews and reused, because removeItemDecoration only removes the same
     * instance that was added. refreshAdapter must not run before initViews has assigned it.
     */
    private lateinit var itemDecoration : RecyclerView.ItemDecoration
    private var params: FlashMinutesListParams? = null
    var pageIndex = 0
    /**
     * appendTasks sets this to false when it gets a null or empty batch, which stops loads
     * triggered by scrolling.
     */
    var hasMore = true
    var adapter: FlashMinutesListAdapter? = null
    /**
     * Paging position for subclasses; resetList puts it back to "0" together with pageIndex 0.
     */
    var cursor: String = "0"
    /**
     * The one list that every adapter is given; appendTasks adds to it and nothing in this class
     * removes entries.
     */
    val tasks = mutableListOf<MinutesTaskDetail>()
    // 1: 列表模式, 2: 网格模式
    var layoutMode : Int = 1
    private var receiver: BroadcastReceiver? = null
    /**
     * Replaced each time an action sheet item is picked in showMoreDialog.
     */
    var detailDialog : DeleteFlashMinutesAction? = null

    /**
     * Final, so every subclass of this class uses this layout, which must contain recycler_view.
     */
    final override fun getLayoutId(): Int {
        return R.layout.flash_minutes_list_layout
    }

    /**
     * The order matters: the view lookup, arguments and decoration are set up before the receiver
     * can call refreshAdapter, and the first loadData runs last.
     */
    final override fun initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view)
        // A missing or differently typed "config" argument leaves params null, and the adapter
        // then gets a null listParams.
        params = arguments?.getSerializable("config") as? FlashMinutesListParams
        itemDecoration = SpacingItemDecoration(ActivityUtils.dp2px(context, 16F), ActivityUtils.dp2px(context, 16F), ActivityUtils.dp2px(context, 25F))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once no content is left below, so every scroll
                // state change at the bottom calls loadData while hasMore holds.
                if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                    if (hasMore) {
                        loadData()
                    }
                }
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.flash.minutes.detail.delete")
        intentFilter.addAction("com.flash.minutes.record.create")
        intentFilter.addAction("com.offline.minutes.end.success")
        intentFilter.addAction("com.flash.minutes.detail.update")
        intentFilter.addAction("com.flash.minutes.create_live")
        intentFilter.addAction("com.flash.minutes.switch.mode")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                FlashMinutesLogger.log(TAG, "[onReceive]: ${intent?.action}")
                when (intent?.action) {
                    "com.flash.minutes.switch.mode" -> {
                        // A missing extra gives 1, and any value other than 2 ends up in list
                        // mode.
                        layoutMode = intent.getIntExtra("portal_mode", 1)
                        //重置adapter
                        adapter = null
                        refreshAdapter()
                    }
                    else -> resetList()
                }
            }

        }
        // context!! throws if the fragment is not attached; onDestroy unregisters this receiver.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver!!, intentFilter)
        loadData()
    }

    protected abstract fun loadData()

    /**
     * With no adapter, builds one for layoutMode and attaches it with its listeners; otherwise
     * only pushes tasks and notifies. For example, mode 2 gives PortalCardAdapter, a 2-span grid,
     * the decoration and a 16dp right margin, and mode 1 gives PortalListAdapter, a linear layout,
     * no decoration and a margin of 0.
     */
    fun refreshAdapter() {
        val layoutManager : RecyclerView.LayoutManager?
        if (adapter == null) {
            // 2: 网格模式
            if (layoutMode == 2) {
                adapter = PortalCardAdapter()
                layoutManager = GridLayoutManager(context, 2)
                recyclerView?.addItemDecoration(itemDecoration)
                (recyclerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = ActivityUtils.dp2px(context, 16F)
            } else {
                adapter = PortalListAdapter()
                layoutManager = LinearLayoutManager(context)
                recyclerView?.removeItemDecoration(itemDecoration)
                (recyclerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = 0
            }
            adapter?.listParams = params
            adapter?.setItems(tasks)
            adapter?.setOnItemClickListener(object : AbstractBaseRecyclerViewAdapter.OnItemClickListener<Any> {
                override fun onItemClick(view: View?, itemViewHolder: AbstractBaseRecyclerViewAdapter.ItemViewHolder<Any>) {
                    val data = itemViewHolder.item
                    if (data is MinutesTaskDetail) {
                        FlashMinutesLogger.log(TAG, "[onClick]: data:$data")
                        // spm and url carry the task's bizType and bizId as the tracking event's
                        // biz_type and biz_id.
                        val spm: String? = data.bizType?.toString()
                        val url: String? = data.bizId
                        //云听记记录详情日志
                        val props: MutableMap<String, String?> = mutableMapOf(
                            "orgid" to UserEngineInterface.getInterfaceImpl().getCurrentOrgId()?.toString(),
                            "ding_user_id" to "" + UserEngineInterface.getInterfaceImpl().getCurrentUid(),
                            "biz_type" to spm,
                            "biz_id" to url,
                        )
                        TrackerManager.getInstance().uploadClickPropsWithSpmD("clickMinutesDetail", props)
                        // A null bizType or any type other than OfflineFlashMinutes opens the
                        // detail activity; only offline tasks go to the record screen with the map
                        // below.
                        if (data.bizType == null || data.bizType != FlashMinutesBizType.OfflineFlashMinutes.type) {
                            // 云听记详情
                            FlashMinutesDetailActivity.start(context, FlashMinutesDetailParams(data.uuid, data.bizType, false, "", "2"))
                        } else {
                            //离线闪记记录详情
                            val params : MutableMap<String, String?> = mutableMapOf(
                                "taskId" to data.taskId?.toString(),
                                "status" to data.status?.toString(),
                                "bizOrder" to data.bizId,
                                "bizType" to data.bizType?.toString(),
                                "title" to data.title,
                                "from" to "2",
                            )
                            // Skipped when the fragment has no context.
                            context?.let { FlashMinutesInterface.getInstance().navToFlashMinutesRecord(it, params) }
                        }
                        // 关闭bottomSheet
                        parentFragment?.parentFragment?.let {
                            // Closes the bottom sheet only when this list's portal is hosted in
                            // one, so the opened page is not left behind it.
                            if (it is AbstractBottomSheetDialogContainerFragment) {
                                it.dismissDialogFragment()
                            }
                        }
                    }
                }
            })
            adapter?.setOnMoreMenuClickListener(object : AbstractBaseRecyclerViewAdapter.onMoreMenuClickListener{
                // The menu is shown only for MinutesTaskDetail items; other data is ignored.
                override fun onMoreMenuClick(data: Any?) {
                    if (data is MinutesTaskDetail) {
                        FlashMinutesLogger.log(TAG, "[onClick]: showMoreDialog")
                        showMoreDialog(data)
                    }
                }
            })
            // The layout manager is set before the adapter, so the new adapter is laid out in the
            // chosen mode.
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        } else {
            // Reuses the existing adapter, so the layout mode stays as it is.
            adapter?.setItems(tasks)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null or empty batch only marks the end of paging and returns without a redraw. Otherwise
     * the batch is appended and the adapter notified; with no adapter yet, the rows appear on the
     * next refreshAdapter.
     */
    fun appendTasks(newTasks: List<MinutesTaskDetail>?) {
        if (newTasks == null || newTasks.isEmpty()) {
            hasMore = false
            return
        }
        tasks.addAll(newTasks)
        adapter?.setItems(tasks)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Restarts paging from the first page; the tasks already loaded and hasMore are not changed
     * here.
     */
    private fun resetList() {
        pageIndex = 0
        cursor = "0"
        loadData()
    }

    /**
     * Picking any item in the sheet (position is not checked) builds delete parameters and shows
     * the delete dialog. Its Runnable then broadcasts a delete event with taskId, bizOrder and
     * bizType.
     */
    private fun showMoreDialog(detail: MinutesTaskDetail) {
        ActionSheetHelper3(context, fragmentManager)
            .showActionSheet(detail.title, object : AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The last argument is true only for OfflineFlashMinutes tasks.
                    val deleteParams = DeleteFlashMinutesParams(detail.uuid, detail.taskId, detail.creator?.uid?.toString(), detail.bizId, detail.bizType == FlashMinutesBizType.OfflineFlashMinutes.type)
                    detailDialog = DeleteFlashMinutesAction(activity, deleteParams, detail.title, Runnable {

                        val bundle = Bundle().apply {
                            putString("taskId", detail.taskId?.toString())
                            putString("bizOrder", detail.bizId)
                            putString("bizType", detail.bizType?.toString())
                        }
                        FlashMinutesEvents.sendFlashMinutesDeleteEvent(bundle)
                    })
                    detailDialog?.showDeleteDialog()
                }
            })
    }

    override fun onDestroy() {
        if (receiver != null) {
            // Uses context!!, so it needs the fragment to still be attached when it is destroyed.
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(
                receiver!!
            )
        }
        super.onDestroy()
    }
    /**
     * Reports active only while the hosting activity is alive.
     */
    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }
}
