package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionItem;
import unnamed.EmotionViewHolder;

/**
 * The editor's emotion list: the "no emoji" row, and a pressed emotion chosen and told once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichEmotionListAdapterTest {

    private static EmotionItem item(String key, int viewType) {
        EmotionItem item = new EmotionItem();
        item.key = key;
        item.viewType = viewType;
        item.iconResId = android.R.drawable.star_on;
        return item;
    }

    @Test
    public void pressedEmotionIsChosenOnce() {
        RichEmotionListAdapter adapter = new RichEmotionListAdapter();
        final List<String> told = new ArrayList<>();
        adapter.itemClickListener = new RichEmotionListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String key) {
                told.add(key);
            }
        };
        adapter.items.add(item("none", 0));
        adapter.items.add(item("smile", 1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.application);

        EmotionViewHolder none = (EmotionViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(none, 0);
        assertEquals("No emotions yet", none.defaultText.getText().toString());

        RecyclerView.ViewHolder smile = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(smile, 1);
        smile.itemView.performClick();
        smile.itemView.performClick();
        assertEquals("[smile]", told.toString());
        assertTrue(adapter.items.get(1).selected);
    }
}
