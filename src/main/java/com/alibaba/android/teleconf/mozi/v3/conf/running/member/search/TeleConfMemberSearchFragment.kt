/*
 * Searches the members of a conference through a presenter and shows the matches with the shared
 * member list adapter. Typing schedules a delayed search, and the presenter answers with
 * showLoading and then showResult. Each result list is sorted and turned into rows, which are
 * diffed against the rows shown before. The fragment also listens to the session for member
 * removals and state changes, which update the shown results. The session must be set through
 * newInstance, because the listener and presenter receive it in onCreateView.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.member.search

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.mvp.core.BaseMvpFragment
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberListAdapterV4
import unnamed.ActivityUtils2
import unnamed.AppResources9
import unnamed.ClickGuard
import unnamed.ConfMemberItem
import unnamed.MainHandler6
import unnamed.MemberItemDiffCallback
import unnamed.MemberSearchPresenter
import unnamed.ResourceUtils4
import unnamed.SpeakerModeUtils

class TeleConfMemberSearchFragment: BaseMvpFragment<MemberSearchPresenter>(), IConfSession.MemberListener, IFragmentProxy, TeleConfMemberSearchContract.View {

    /**
     * The empty value reaches the adapter, which passes it as the page spm for click tracking.
     */
    override fun getSourcePageSpm(): String {
        return ""
    }

    /**
     * Only searchViewLazy calls this, so whatever it returns on that first call is kept for good.
     */
    private fun createSearchView(): SearchView? {
        if (view != null && activity != null) {
            val searchView: SearchView = ActivityUtils2.createSearchView(activity, AppResources9.string.search)
            ClickGuard.applySearchStyle(searchView)
            searchView.setOnQueryTextListener(queryTextListener)
            return searchView
        }
        return null
    }

    private val queryTextListener = object : SearchView.OnQueryTextListener {
        // Returning false leaves submit handling to the SearchView.
        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        // Each change cancels the pending search and schedules a new one 500 ms later. For
        // example, typing "abc" quickly runs one search, for "abc".
        override fun onQueryTextChange(newText: String): Boolean {
            MainHandler6.getHandler().removeCallbacks(searchRunnable)
            MainHandler6.getHandler().postDelayed(searchRunnable, 500)
            return false
        }

    }


    /**
     * Leading and trailing spaces are dropped, so "  ann " searches "ann".
     */
    private val searchRunnable = Runnable {
        val query = searchView?.query.toString()
        presenter.search(query.trim())

    }


    override fun getLayoutId(): Int {
        return AppResources9.layout.fragment_conf_member_search
    }


    companion object {
        @JvmStatic
        fun newInstance(session: IConfSession?): TeleConfMemberSearchFragment {
            // The session goes straight into the field, where onCreateView and initViews read it.
            return TeleConfMemberSearchFragment().apply { confSession = session }
        }
    }

    /**
     * The search view is made once and kept, even a null one obtained before the view existed; it
     * moves into each new view. The others are looked up in the current view on every use, so a
     * view made again (back from the back stack) is the one shown.
     */
    private val searchViewLazy = lazy { createSearchView() }

    private val searchView: SearchView? by searchViewLazy

    /**
     * Null until initViews runs with a session, and updateMembers leaves the rows alone while it
     * is null.
     */
    private var adapter: TeleConfMemberListAdapterV4? = null

    /**
     * Holds the loading, empty and list children that showOnlyChild switches between.
     */
    private val contentView: ViewGroup?
        get() = view?.findViewById<ViewGroup?>(AppResources9.id.conf_member_search_content)

    /**
     * Each read sets the empty image, text and text color again on the current view.
     */
    private val emptyView: View? get() {
        val emptyView = view?.findViewById<View>(AppResources9.id.conf_member_search_empty)
        if (emptyView!=null){
            emptyView.findViewById<ImageView>(AppResources9.id.record_empty_img)?.setImageResource(AppResources9.drawable.mozi_conf_search_empty)
            emptyView.findViewById<TextView>(AppResources9.id.record_empty_txt)?.apply {
                setText(AppResources9.string.dt_conf_search_empty)
                setTextColor(ResourceUtils4.getColor(AppResources9.color.final_dark_common_level1_base_color))
            }
        }
        return emptyView
    }

    private val loadingView: ProgressBar?
        get() = view?.findViewById<ProgressBar?>(AppResources9.id.conf_member_search_loading)


    private fun getRecyclerView():RecyclerView? = view?.findViewById<RecyclerView?>(AppResources9.id.conf_member_search_list)


    /**
     * Holds the list last passed to updateMembers; onMemberRemove edits that same list in place.
     */
    private var members:List<ConfMember>? = null

    /**
     * Null until the first update, which therefore calls setDataList instead of diffing.
     */
    private var memberItems:ArrayList<TeleConfMemberItem>? = null

    /**
     * 更新显示的成员列表
     */
    private fun updateMembers(newMembers:List<ConfMember>?, changedMembers: List<ConfMember>?){
        adapter?.apply {
            val oldItems = memberItems;
            val changeList = ArrayList<TeleConfMemberItem>()
            members = newMembers
            memberItems = changeList

            // Rows are built in newMembers' order after sortMembers is called on it. Every row but
            // the last gets true; for example, three members give true, true, false.
            if (!newMembers.isNullOrEmpty()){
                SpeakerModeUtils.sortMembers(this@TeleConfMemberSearchFragment.confSession, newMembers, null, true)
                newMembers.forEachIndexed { index, member ->
                    changeList.add(ConfMemberItem(member, index<(newMembers.size-1)))
                }
            }

            // After the first fill, the new rows go in and DiffUtil, with move detection on, sends
            // fine-grained changes. changedMembers goes to the diff callback; search results pass
            // null.
            if (oldItems!=null){
                updateDataList(changeList)
                val diff = DiffUtil.calculateDiff(MemberItemDiffCallback(oldItems, changeList, changedMembers), true)
                diff.dispatchUpdatesTo(this)
            } else{
                setDataList(changeList)
            }
        }
        // The empty notice shows only when a list was given but no rows exist. A null list, or a
        // null adapter, counts as zero rows; a null list shows the empty recycler instead.
        if (adapter?.itemCount?:0 == 0 && newMembers!=null){
            showOnlyChild(emptyView)
        } else{
            showOnlyChild(getRecyclerView())
        }
    }

    /**
     * 显示一个子view
     */
    private fun showOnlyChild(view:View?){
        // Other children become INVISIBLE, not GONE, so they keep their layout space; a null view
        // hides every child.
        contentView?.apply {
            val childCount = childCount
            for (i in 0 until childCount){
                val child = getChildAt(i)
                child?.visibility = if (child == view) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listener is added before the view exists and removed in onDestroyView, so events
        // come only while a view is alive.
        confSession?.addMemberListener(this)
        presenter.init(confSession)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        confSession?.removeMemberListener(this)
        super.onDestroyView()
    }

    override fun initViews() {
        // Tapping the page background drops focus from the search box.
        view?.setOnClickListener {
            searchView?.clearFocus()
        }
        view?.findViewById<ViewGroup?>(AppResources9.id.conf_member_search_view)?.apply {
            // A view made again takes the search view from the old one.
            (searchView?.parent as? ViewGroup)?.removeView(searchView)
            addView(searchView)
        }
        val recyclerView = getRecyclerView()
        recyclerView?.apply {
            // Without a session, initViews returns here, leaving the list with no adapter and no
            // layout manager.
            this@TeleConfMemberSearchFragment.adapter = TeleConfMemberListAdapterV4(context, confSession?:return, this@TeleConfMemberSearchFragment)
            adapter = this@TeleConfMemberSearchFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private var confSession: IConfSession? = null

    override fun onResume() {
        super.onResume()
        searchView?.apply {
            // The search box takes focus and the keyboard on resume, and gives both up on pause.
            requestFocus()
            ActivityUtils2.showSoftInput(context, this)

        }
    }

    override fun onPause() {
        super.onPause()
        searchView?.apply {
            clearFocus()
            ActivityUtils2.hideSoftInput(context, this)
        }
    }

    override fun showLoading() {
        showOnlyChild(loadingView)
    }

    override fun showResult(members: List<ConfMember>?) {
        updateMembers(members, null)
    }

    override fun getHostFragmentManager(): FragmentManager {
        return fragmentManager
    }

    /**
     * Additions are ignored; only removals and state changes touch the shown results.
     */
    override fun onMemberAdd(member: ConfMember?) {

    }

    override fun onMemberRemove(member: ConfMember?) {
        if (member != null) {
            // Entries with the removed member's uid are dropped in place when the held list is an
            // ArrayList.
            val list = members as? ArrayList<ConfMember>
            list?.apply {
                removeAll {
                    it.uid == member.uid
                }
            }
            updateMembers(list, null)
        }
    }

    override fun onMemberStateChange(change: ConfMember.StateChangeEvent?) {
        val data = change ?: return
        if (data.member == null){
            return
        }
        // The same list is shown again, with the changed member passed on so the diff callback can
        // mark it. Null events, or events without a member, are ignored.
        updateMembers(members, arrayListOf(data.member))

    }





}
