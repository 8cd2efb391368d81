/*
 * Hosts an emotion footer grid as a toolbar property panel and reports a tapped emoji to
 * registered listeners as the "emoji" property, using that emoji's key. The constructor decides
 * once, from EmojiManager's enabled flag, which emotion set is shown and which item data type a
 * click accepts. render, onClick and onDestroy do nothing, so the content does not change after
 * construction. Adding listeners and notifying them are synchronized on the panel.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IPropertyChangeListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.SubPanelShowDelegate;
import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiDataProvider;
import unnamed.EmojiInfo;
import unnamed.EmojiManager;

public class EmojiPropertyPanel extends FrameLayout implements IToolPropertyPanel {
    private EmotionFooterView footerView;
    private List<IPropertyChangeListener> listeners = new ArrayList();

    @Override
    public void setSubPanelShowDelegate(SubPanelShowDelegate subPanelShowDelegate) {
    }

    public EmojiPropertyPanel(Context context) {
        super(context);
        this.footerView = new EmotionFooterView(context);
        this.footerView.setBottomBarVisible(false);
        // Managed-set items carry EmojiInfo data and default-set items carry EmotionParser.Emotion
        // data; each click listener ignores null items and items of the other type.
        if (EmojiManager.getInstance().isEnabled()) {
            this.footerView.setEmotions(EmojiDataProvider.getManagedEmotions());
            this.footerView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
                @Override
                public final void onEmotionClick(EmotionGridView.EmotionItem item) {
                    if (item != null && (item.data instanceof EmojiInfo)) {
                        EmojiPropertyPanel.this.notifyPropertyChanged("emoji", ((EmojiInfo) item.data).key);
                    }
                }
            });
        } else {
            this.footerView.setEmotions(EmojiDataProvider.getDefaultEmotions());
            this.footerView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
                @Override
                public final void onEmotionClick(EmotionGridView.EmotionItem item) {
                    if (item != null && (item.data instanceof EmotionParser.Emotion)) {
                        EmojiPropertyPanel.this.notifyPropertyChanged("emoji", ((EmotionParser.Emotion) item.data).key);
                    }
                }
            });
        }
        // Refreshed after the emotions and click listener are set, and before the footer is added
        // to this panel.
        this.footerView.refresh();
        addView(this.footerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void render(AbstractToolDescriptor toolDescriptor) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public synchronized void addPropertyChangeListener(IPropertyChangeListener iPropertyChangeListener) {
        // The list is already created at field declaration; it is recreated here only if it was
        // ever set to null.
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        // Null listeners are dropped. The same listener added twice is stored twice and notified
        // twice per change.
        if (iPropertyChangeListener != null) {
            this.listeners.add(iPropertyChangeListener);
        }
    }

    /**
     * Synchronized with addPropertyChangeListener, so a listener added from another thread cannot
     * change the list while it is being iterated. Null entries are skipped.
     */
    protected final synchronized void notifyPropertyChanged(String str, Object obj) {
        if (this.listeners != null) {
            for (IPropertyChangeListener listener : this.listeners) {
                if (listener != null) {
                    listener.onPropertyValueChanged(str, obj);
                }
            }
        }
    }
}
