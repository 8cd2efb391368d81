/*
 * Presenter for searching the user's own groups. A single page-load call drives a stage machine
 * held in searchType: ClickHistory, Recommend and Local only advance, Remote appends the collected
 * local groups to the shared result list, and None finishes loading. Appended groups are
 * deduplicated by cid through groupCidSet and may be dropped by the optional group filter. The
 * preview list is then refilled either at once or after the callback class has merged an
 * assure-search snapshot.
 */
package com.alibaba.android.search.presenter;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.search.SearchConsts;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.assure.IAssureSearchPresenter;
import com.alibaba.android.search.fragment.ContactDetailSearchFragment;
import com.alibaba.android.search.impls.SearchInterfaceImpl;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.GroupModel;
import com.alibaba.android.search.model.idl.RecallSearchTipModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AssureSearchHelper;
import unnamed.BaseSearchPresenter;
import unnamed.GroupFilter;
import unnamed.Logger5;

public final class MyGroupSearchPresenter extends BaseSearchPresenter implements MyGroupSearchContract.Presenter {
    /**
     * 记录当前在渲染什么分组
     */
    private GroupSearchType searchType;
    /**
     * 群过滤器，被过滤掉的群不会加入搜索结果
     */
    private GroupFilter groupFilter;
    private boolean rendered;
    /**
     * 召回提示 Model 在结果列表中的位置，小于 0 表示没有
     */
    private int recallTipIndex;
    private String lastKeyword;

    /**
     * Empties the per-search collections and markers and tells the view to show nothing, but keeps
     * searchType and the group filter as they are.
     */
    @Override
    public final void clear() {
        super.clear();
        groupCidSet.clear();
        localGroupList.clear();
        remoteGroupList.clear();
        view.update(null);
        rendered = false;
        recallTipIndex = -1;
        lastKeyword = "";
        topGroupList.clear();
    }

    /**
     * Clears the same collections and markers as clear but leaves the view alone, and rewinds
     * searchType to ClickHistory so the next onLoadByPage walks every stage again.
     */
    @Override
    public final void reset() {
        super.reset();
        searchType = GroupSearchType.ClickHistory;
        groupCidSet.clear();
        localGroupList.clear();
        remoteGroupList.clear();
        rendered = false;
        recallTipIndex = -1;
        lastKeyword = "";
        topGroupList.clear();
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public final void onLoadByPage() {
        boolean needUplift = false;
        String keyword;
        // Each case only breaks out of the switch, so the loop keeps stepping until None. A call
        // starting at ClickHistory passes through Recommend, Local and Remote and ends with
        // onLoadFinished. Assure has no case and lands in default.
        while (!needUplift){
            switch (searchType) {
                case ClickHistory:
                    searchType = GroupSearchType.Recommend;
                    break;

                case Recommend:
                    searchType = GroupSearchType.Local;
                    break;

                case Local:
                    searchType = GroupSearchType.Remote;
                    break;

                case Remote:
                    if (SearchParams.isGroupSearchEnabled()) {
                        keyword = getKeyWord();
                        if (!localGroupList.isEmpty()) {
                            boolean render = true;

                            Logger5.log("search", "[Group] appendLocalGroupList render %b", render);

                            for (BaseModel model : localGroupList) {
                                if (model instanceof GroupModel && !TextUtils.isEmpty(model.getCid())) {
                                    final String id = model.getCid();
                                    // A cid already in the results is not added again. The
                                    // duplicate's conversation entries go into the first result
                                    // GroupModel with that cid whose conversation is non-null. A
                                    // duplicate with no conversation map, or an empty one,
                                    // contributes nothing.
                                    if (groupCidSet.contains(id)) { // 已经加入过的群：把会话信息合并到结果列表中的同一个群上
                                        GroupModel item = (GroupModel) model;
                                        if (item != null && item.getDingtalkConversation() != null) {
                                            DingtalkConversation conversation = item.getDingtalkConversation();
                                            if (conversation.mConversationMap != null && !conversation.mConversationMap.isEmpty()) {
                                                for (BaseModel baseModel : resultList) {
                                                    if (baseModel != null && TextUtils.equals(baseModel.getCid(), item.getCid())) {
                                                        if (baseModel instanceof GroupModel) {
                                                            DingtalkConversation dbConversation = ((GroupModel) baseModel).getDingtalkConversation();
                                                            if (dbConversation != null) {
                                                                if (dbConversation.mConversationMap == null) {
                                                                    dbConversation.mConversationMap = new HashMap<>();
                                                                }
                                                                // 只补充结果中还没有的会话信息
                                                                for (Map.Entry entry : conversation.mConversationMap.entrySet()) {
                                                                    // Keys already present keep the result list's value;
                                                                    // e.g. result keys {a} and local keys {a, b} end
                                                                    // with b added and a unchanged.
                                                                    if (dbConversation.mConversationMap.containsKey(entry.getKey())) {
                                                                        continue;
                                                                    }
                                                                    ((Map) dbConversation.mConversationMap).put(entry.getKey(), entry.getValue());
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    }
                                    // New cids are recorded in groupCidSet when added, which keeps
                                    // later duplicates out of resultList.
                                    if (groupFilter == null || !groupFilter.isFiltered(id)) {        // 没有过滤器或者没有被过滤掉
                                        groupCidSet.add(id);
                                        resultList.add(model);
                                    }
                                }
                            }

                            // The pending local groups are consumed, so a later Remote pass does
                            // not append them twice.
                            localGroupList.clear();

                            view.update(resultList);

                            // The snapshot path needs both the global switch and support from the
                            // hosting activity. If either is off, or no assure presenter exists,
                            // the preview is refreshed right away.
                            boolean isAssureSearch = SearchInterfaceImpl.getInstance().isAssureSearchEnabled() &&
                                    ContactDetailSearchFragment.isAssureSearchSupported(activity);

                            if (isAssureSearch) {
                                IAssureSearchPresenter presenter = AssureSearchHelper.getPresenter();
                                if (presenter == null) {
                                    this.refreshVisibleList();
                                } else {
                                    // The listener is wrapped through the event butler together
                                    // with the activity; it merges the snapshot before refreshing,
                                    // so on this path the preview waits for the snapshot.
                                    presenter.getSnapshot(keyword,
                                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                                    .newCallback(new MyGroupSearchPresenter$1(this), ISupplyListener.class, activity));
                                }
                            } else {
                                this.refreshVisibleList();
                            }
                        }
                    }
                    searchType = GroupSearchType.None;
                    break;

                case None:
                default:
                    onLoadFinished();
                    needUplift = true;
                    break;
            }
        }
    }

    @Override
    public final void setGroupFilter(GroupFilter filter) {
        this.groupFilter = filter;
    }

    /**
     * 预览列表还没满时，用结果列表的前几项重新填充，并刷新 view
     */
    final void refreshVisibleList() {
        // Preview capacity is the display count plus four. For example, a display count of 5 gives
        // 9, and the preview is rebuilt only while it holds fewer than 9 items.
        int expectCount = SearchConsts.getDisplayCount(activity) + 3 + 1;
        if (topGroupList.size() < expectCount) {
            topGroupList.clear();
            List<BaseModel> temp = new ArrayList<>(resultList.subList(0, Math.min(expectCount, resultList.size())));
            // The recall tip is dropped only if its index falls inside the copied prefix and that
            // entry is a tip model. After a drop the preview holds one less than capacity, so
            // later calls rebuild it again.
            if (recallTipIndex >= 0 && recallTipIndex < temp.size() && temp.get(recallTipIndex) instanceof RecallSearchTipModel) {
                temp.remove(recallTipIndex);
            }
            topGroupList.addAll(temp);
            if (view instanceof MyGroupSearchContract.View) {
                ((MyGroupSearchContract.View) view).updateAllFragment(SearchGroupType.MY_GROUP, null);
            }
        }
    }

    @Override
    public final int getTotalCount() {
        // Without a recall tip the base count applies. With one, the tip entry is subtracted; e.g.
        // 8 entries including the tip give 7.
        if (resultList == null || recallTipIndex < 0) {
            return super.getTotalCount();
        }

        // 结果列表里的召回提示 Model 不计入总数
        return resultList.size() - 1;
    }

    enum GroupSearchType {
        Assure,
        Recommend,
        Local,
        Remote,
        None,
        ClickHistory,
    }
}
