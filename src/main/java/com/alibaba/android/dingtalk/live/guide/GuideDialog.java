package com.alibaba.android.dingtalk.live.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveMemberObject;

/** Lists what a person still lacks to start a live (one line per missing seat: team, org or real-name certification). */
public class GuideDialog extends Dialog {
    public List<LiveMemberObject> guideList = new ArrayList<>();
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return guideList == null ? 0 : guideList.size();
        }

        @Override
        public Object getItem(int position) {
            return guideList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText("seat " + guideList.get(position).seatIndex);
            return view;
        }
    };

    public GuideDialog(Context context) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        setContentView(list);
    }
}
