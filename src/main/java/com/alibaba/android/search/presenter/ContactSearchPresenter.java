package com.alibaba.android.search.presenter;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchQueryLogModel;
import com.alibaba.android.user.idl.services.OrgIService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.QueryLogHolder;
import unnamed.ServiceLocator3;

/**
 * Finds the colleagues whose name or mobile matches a keyword in each org of the signed-in person,
 * and hands its view the people found once every org answered.
 */
public class ContactSearchPresenter implements ContactSearchContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final BaseSearchContract.View<ContactSearchContract.Presenter> view;
    private final Map<String, BaseModel> found = new LinkedHashMap<String, BaseModel>();
    private final List<BaseModel> dataList = new ArrayList<BaseModel>();
    private SearchQueryLogModel queryLog;
    private String keyword;
    private String orgNames;
    private int waiting;

    public ContactSearchPresenter(BaseSearchContract.View<ContactSearchContract.Presenter> view) {
        this.view = view;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        queryLog = new SearchQueryLogModel();
        QueryLogHolder.getInstance().currentQueryLog = queryLog;
        found.clear();
        dataList.clear();
        UserProfileExtensionObject me = AccountManager2.getInstance().getCurrentUser();
        List<OrgEmployeeExtensionObject> orgs = me == null || me.orgEmployees == null
                ? new ArrayList<OrgEmployeeExtensionObject>() : me.orgEmployees;
        StringBuilder names = new StringBuilder();
        for (OrgEmployeeExtensionObject org : orgs) {
            names.append(names.length() == 0 ? "" : ", ").append(org.orgName);
        }
        orgNames = names.toString();
        if (TextUtils.isEmpty(keyword) || orgs.isEmpty()) {
            waiting = 0;
            view.update(dataList);
            return;
        }
        waiting = orgs.size();
        for (OrgEmployeeExtensionObject org : orgs) {
            ServiceLocator3.getService(OrgIService.class).searchEmployees(org.orgId, keyword, 0, PAGE_SIZE, new OrgAnswer(queryLog));
        }
    }

    private final class OrgAnswer extends RequestCallback<OrgNodeListModel> {
        private final SearchQueryLogModel query;

        OrgAnswer(SearchQueryLogModel query) {
            this.query = query;
        }

        @Override
        public void onLoadSuccess(OrgNodeListModel result) {
            if (query != queryLog) {
                return;
            }
            if (result.nodes != null) {
                for (OrgNodeModel node : result.nodes) {
                    if (node.uid != null && !found.containsKey(String.valueOf(node.uid))) {
                        found.put(String.valueOf(node.uid), new BaseModel(String.valueOf(node.uid), "contact", node.name));
                    }
                }
            }
            answered();
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            if (query != queryLog) {
                return;
            }
            if (view.isActive()) {
                view.showError(code, reason);
            }
            answered();
        }
    }

    private void answered() {
        if (--waiting > 0 || !view.isActive()) {
            return;
        }
        dataList.clear();
        dataList.addAll(found.values());
        view.update(dataList);
    }

    @Override
    public List<BaseModel> getDataList() {
        return dataList;
    }

    @Override
    public boolean isLoading() {
        return waiting > 0;
    }

    @Override
    public SearchQueryLogModel getQueryLog() {
        return queryLog;
    }

    @Override
    public String getKeyWord() {
        return keyword;
    }

    @Override
    public Object getSearchTipsObject() {
        return null;
    }

    @Override
    public String getSearchOrgContactsShowText() {
        return orgNames;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        queryLog = null;
    }
}
