package com.alibaba.android.dingtalk.circle.create.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet the compose page chooses a post's plate in: a title, then the plates, the chosen one checked.
 * Its title and plates may be set before its views are made; they are shown then.
 */
public class CategoryBottomSheet extends BottomSheetDialogFragment {
    public interface OnCategoryClickListener {
        void onCategoryClick(View view, ContentCategoryObject category);
    }

    private OnCategoryClickListener listener;
    private String title;
    private ContentCategoryObject selected;
    private final List<ContentCategoryObject> categories = new ArrayList<>();
    private TextView titleView;
    private ListView listView;

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        bindViews();
    }

    public void setData(ContentCategoryObject selected, List<ContentCategoryObject> categories) {
        this.selected = selected;
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        root.addView(titleView);
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCategoryClick(view, categories.get(position));
                }
            }
        });
        root.addView(listView);
        bindViews();
        return root;
    }

    private void bindViews() {
        if (titleView == null || listView == null) {
            return;
        }
        titleView.setText(title);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < categories.size(); i++) {
            ContentCategoryObject category = categories.get(i);
            names.add(category == null ? "" : category.name);
            if (selected != null && category != null && TextUtils.equals(selected.categoryId, category.categoryId)) {
                checked = i;
            }
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }
}
