package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.service.SearchOrgNameContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds orgs by a part of their name for the org name box: the org service answers the orgs whose
 * name holds the word, handed to the view under the word asked for. No service in the program
 * answers schools or professions, so those searches show nothing.
 */
public class SearchOrgNamePresenterImpl implements SearchOrgNameContract.Presenter {
    private final Activity activity;
    private final SearchOrgNameContract.View view;

    public SearchOrgNamePresenterImpl(Activity activity, SearchOrgNameContract.View view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void searchOrgByNameForRegister(String name) {
        searchOrgs(name);
    }

    @Override
    public void searchOrgByNameForCreate(String name) {
        searchOrgs(name);
    }

    @Override
    public void searchSchoolByNameForRegister(String name) {
        AppLogger.log("user_lg", "SearchOrgName", "no school search service");
    }

    @Override
    public void searchProfessionByNameForRegister(String name) {
        AppLogger.log("user_lg", "SearchOrgName", "no profession search service");
    }

    private void searchOrgs(final String name) {
        ServiceLocator3.getService(OrgIService.class).searchOrgByName(name, new RequestCallback<List<OrganizationModel>>() {
            @Override
            public void onLoadSuccess(List<OrganizationModel> result) {
                List<OrgSearchItem> items = new ArrayList<OrgSearchItem>();
                if (result != null) {
                    for (OrganizationModel org : result) {
                        OrgSearchItem item = new OrgSearchItem();
                        item.name = org.orgName;
                        item.orgId = org.orgId == null ? 0L : org.orgId;
                        items.add(item);
                    }
                }
                if (view.isActive()) {
                    view.showName(name, items);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (view.isActive()) {
                    view.showError(code, reason);
                }
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
