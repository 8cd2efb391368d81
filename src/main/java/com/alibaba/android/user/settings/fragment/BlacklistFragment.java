package com.alibaba.android.user.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlacklistManager;
import unnamed.R;

/**
 * The list of blocked people. A tap on one asks BlacklistActivity to unblock them.
 */
public class BlacklistFragment extends Fragment implements ApiEventListener<List<UserProfileObject>>, AdapterView.OnItemClickListener {
    public final List<UserProfileObject> profiles = new ArrayList<UserProfileObject>();
    public ProfileAdapter adapter;
    public View loadingView;
    private ListView listView;
    private View emptyView;

    public static final class ProfileAdapter extends ArrayAdapter<UserProfileObject> {
        ProfileAdapter(Context context, List<UserProfileObject> profiles) {
            super(context, android.R.layout.simple_list_item_1, profiles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            UserProfileObject profile = getItem(position);
            view.setText(profile.alias != null ? profile.alias : profile.nick);
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_black_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.black_list_view);
        emptyView = view.findViewById(R.id.black_list_empty);
        loadingView = view.findViewById(R.id.black_list_loading);
        adapter = new ProfileAdapter(getActivity(), profiles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView.setVisibility(View.VISIBLE);
        BlacklistManager.getInstance().getBlacklist(this);
    }

    @Override
    public void onDataReceived(List<UserProfileObject> data) {
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        profiles.clear();
        profiles.addAll(data);
        refreshListView();
        updateEmptyView();
    }

    @Override
    public void onException(String code, String reason) {
        if (getView() != null) {
            loadingView.setVisibility(View.GONE);
            updateEmptyView();
        }
    }

    @Override
    public void onProgress(List<UserProfileObject> data, int progress) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.workapp.black.list.item.delete.and.unblacking");
        intent.putExtra("user_id", profiles.get(position).uid);
        intent.putExtra("list_view_position", position);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void refreshListView() {
        adapter.notifyDataSetChanged();
    }

    /** The empty hint shows while no one is blocked. */
    public void updateEmptyView() {
        emptyView.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
