package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkim.imtools.attendance.AttendanceLevelType;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttendanceIcon;
import unnamed.R;

/** The row of a clock-in card's icons: a star or a flash each. */
public class AttendanceLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    public List<AttendanceIcon> dataList = new ArrayList<>();

    public AttendanceLevelAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(activity);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.attendance_level_icon_size);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(dataList.get(position).type == AttendanceLevelType.Star
                ? R.drawable.attendance_level_star : R.drawable.attendance_level_flash);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
