package com.alibaba.android.user.contact.organization.member;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.ResourceIds4;

/**
 * Hosts the management of a department's members: the page's title comes with the intent, and
 * its menu's batch item opens the batch operations once the list has loaded.
 */
public class ManageOrgMemberActivity extends DingtalkBaseActivity {
    public MenuItem batchMenuItem;
    private ManageOrgMemberFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds4.layout.activity_manage_org_member);
        setTitle(getIntent().getStringExtra("title"));
        fragment = new ManageOrgMemberFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(ResourceIds4.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        batchMenuItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, ResourceIds4.string.dt_contact_batch_operation);
        batchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == batchMenuItem) {
            fragment.showBatchOperationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The list has loaded, or failed to: the batch item works only on a loaded list. */
    public void onMemberListLoaded(boolean loaded) {
        if (batchMenuItem != null) {
            batchMenuItem.setEnabled(loaded);
        }
    }
}
