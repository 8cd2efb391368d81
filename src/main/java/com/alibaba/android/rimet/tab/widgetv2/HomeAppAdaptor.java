package com.alibaba.android.rimet.tab.widgetv2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps of a home app grid, one button each (view type 0); an app without a button style keeps
 * its cell empty (view type 1). A tap on a button tells the click listener, a long press as such;
 * selected apps show selected.
 */
public class HomeAppAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public OnTabAppClickListener tabAppClickListener;
    protected final List<IHomeTabApp> apps = new ArrayList<>();
    private final Set<String> selectedAppIds = new HashSet<>();

    public HomeAppAdaptor(Context context) {
        this.context = context;
    }

    /** Shows these apps (nulls left out); null shows none. */
    public void setApps(List<IHomeTabApp> apps) {
        this.apps.clear();
        if (apps != null) {
            for (IHomeTabApp app : apps) {
                if (app != null) {
                    this.apps.add(app);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Selects the app; clear first unselects the others. */
    public void selectApp(String appId, boolean clear) {
        if (clear) {
            selectedAppIds.clear();
        }
        if (!TextUtils.isEmpty(appId)) {
            selectedAppIds.add(appId);
        }
        notifyDataSetChanged();
    }

    protected boolean isSelected(String appId) {
        return appId != null && selectedAppIds.contains(appId);
    }

    public IHomeTabApp getApp(int position) {
        return position >= 0 && position < apps.size() ? apps.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        IHomeTabApp app = getApp(position);
        return app != null && app.getTabButtonStyle() != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AppViewHolder(new HomeAppButton(context));
        }
        return new SimpleViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IHomeTabApp app = getApp(position);
        if (!(holder instanceof AppViewHolder) || app == null) {
            return;
        }
        HomeAppButton button = ((AppViewHolder) holder).button;
        if (app.getTabButtonStyle() != null) {
            button.bind(app, isSelected(app.getAppId()));
        } else {
            button.setTag(app.getAppId());
            button.setSelected(isSelected(app.getAppId()));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabAppClickListener != null) {
                    tabAppClickListener.onClick(app.getAppId());
                }
            }
        });
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tabAppClickListener != null) {
                    tabAppClickListener.onLongPress(app.getAppId());
                }
                return true;
            }
        });
    }

    /** The cell of an app: its button. */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final HomeAppButton button;

        public AppViewHolder(HomeAppButton button) {
            super(button);
            this.button = button;
        }
    }

    /** A cell that shows a view of its own (no app button). */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }
}
