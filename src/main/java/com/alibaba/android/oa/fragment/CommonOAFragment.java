package com.alibaba.android.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsBlueGuideView;
import com.alibaba.android.oa.adapter.AbsRecyclerAdapterWithHeaderAndFooter;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppGroup;
import unnamed.MicroGroupItem;
import unnamed.R;

/** The workbench as a list of the org's app groups; a group opens the list of its apps. */
public class CommonOAFragment extends OAContentFragment {
    public View contentRoot;
    public RecyclerView recyclerView;
    public AbsRecyclerAdapterWithHeaderAndFooter adapter;
    public AdsBlueGuideView appTipView;
    public boolean appTipShowing;
    public long appTipAppId;

    public static CommonOAFragment newInstance() {
        return new CommonOAFragment();
    }

    @Override
    public void init() {
        adapter = new AbsRecyclerAdapterWithHeaderAndFooter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final MicroGroupItem item = (MicroGroupItem) dataList.get(position);
                ((TextView) holder.itemView).setText(item.microGroup.groupName);
                holder.itemView.setOnClickListener(v -> oaFragment.openMicroGroupDialog(item.microGroup.groupKey));
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentRoot = inflater.inflate(R.layout.fragment_common_oa, container, false);
        recyclerView = (RecyclerView) contentRoot.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            init();
        }
        recyclerView.setAdapter(adapter);
        show();
        return contentRoot;
    }

    /** The org's apps by group, the groups by the least order of their apps. */
    @Override
    protected void show() {
        Map<String, MicroGroupItem> groups = new LinkedHashMap<String, MicroGroupItem>();
        if (org != null && org.microAPPList != null) {
            for (MicroAPPObject app : org.microAPPList) {
                MicroGroupItem item = groups.get(app.groupKey);
                if (item == null) {
                    item = new MicroGroupItem();
                    item.microGroup = new AppGroup();
                    groups.put(app.groupKey, item);
                }
                item.microGroup.addItem(app);
            }
        }
        List<MicroGroupItem> items = new ArrayList<MicroGroupItem>(groups.values());
        Collections.sort(items, (first, second) -> Integer.compare(first.microGroup.minOrder, second.microGroup.minOrder));
        adapter.dataList.clear();
        adapter.dataList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void openMicroApp(MicroAPPObject app) {
        oaFragment.openMicroAppByAppId(org.orgId, String.valueOf(app.appId), "", "");
    }

    /** Tells the person the workbench was upgraded, in the tip bubble. */
    public void showUpgradeGuide() {
        if (contentRoot != null) {
            appTipView = (AdsBlueGuideView) contentRoot.findViewById(R.id.oa_fragment_app_tip);
            appTipView.setContent(getString(R.string.dt_oa_upgrade_guide));
            appTipView.setVisibility(View.VISIBLE);
        }
    }
}
