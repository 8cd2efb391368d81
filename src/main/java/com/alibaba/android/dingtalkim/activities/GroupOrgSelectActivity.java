package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the owner org of a new group from intent_key_group_org_owner; the one with org_id is
 * checked. The pick is returned as intent_key_group_org_select.
 */
public class GroupOrgSelectActivity extends IMBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<OrgIdNameObject> orgs = getIntent().getParcelableArrayListExtra("intent_key_group_org_owner");
        final List<OrgIdNameObject> items = orgs != null ? orgs : new ArrayList<OrgIdNameObject>();
        long checkedOrgId = getIntent().getLongExtra("org_id", 0L);
        List<String> names = new ArrayList<>();
        for (OrgIdNameObject org : items) {
            names.add(org.orgName);
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).orgId == checkedOrgId) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("intent_key_group_org_select", items.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
