package com.alibaba.android.dingtalk.circle.profession.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.ScopeDialogs;

/**
 * Chooses who may see a new post: everyone, the author only (not when the post mentions people) or
 * one of the person's orgs. The choice goes back as "extra_profession_selected_scope_object".
 */
public class ProfessionCircleScopeActivity extends DingtalkBaseActivity {
    private final List<ProfessionScopeObject> scopes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean atUser = intent.getBooleanExtra("extra_profession_is_at_user", false);
        ProfessionScopeObject selected = (ProfessionScopeObject) intent.getSerializableExtra("extra_profession_selected_scope_object");

        scopes.add(ScopeDialogs.createScope(this, ScopeDialogs.SCOPE_PUBLIC));
        if (!atUser) {
            scopes.add(ScopeDialogs.createScope(this, ScopeDialogs.SCOPE_PRIVATE));
        }
        UserProfileExtensionObject me = AccountManager2.getInstance().getUserProfileExtension();
        if (me != null && me.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : me.orgEmployees) {
                if (org != null && org.orgId > 0) {
                    scopes.add(new ProfessionScopeObject(ScopeDialogs.SCOPE_ORG, org.orgId, org.orgName));
                }
            }
        }
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < scopes.size(); i++) {
            ProfessionScopeObject scope = scopes.get(i);
            names.add(scope.getScopeName());
            if (selected != null && selected.getScopeType() == scope.getScopeType() && selected.getOrgId() == scope.getOrgId()) {
                checked = i;
            }
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("extra_profession_selected_scope_object", scopes.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(listView);
    }
}
