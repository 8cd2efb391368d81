/*
 * Shows a three-column grid of emotions for list items and reports the chosen key as the "list"
 * property. render sets the current key from "list" and reads the emotion keys once from
 * "emotionList". loadEmotionModels then builds the adapter items once, putting a "default_emotion"
 * entry first. currentKey is state shared by render, the adapter's click callback and
 * refreshSelection, which marks the item with the equal key as selected.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.ToolPropertyCommonPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.adapter.RichEmotionListAdapter;
import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.DocStringResources;
import unnamed.DocTraceUtils;
import unnamed.EmojiInfo;
import unnamed.EmojiManager;
import unnamed.EmotionItem;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class EmotionListPropertyPanel extends ToolPropertyCommonPanel {
    private RichEmotionListAdapter adapter;
    private String currentKey;
    private List<EmotionItem> emotionModels = new ArrayList();
    private List<String> emotionKeys = new ArrayList();
    private ImageMagician imageMagician;
    private RecyclerView recyclerView;
    private final String TAG = "EmotionListPropertyPanel";
    private final String defaultEmotionJson = "{\"emotionList\":[\"[钉子]\",\"[火箭]\",\"[加油]\",\"[跳舞]\",\"[色]\",\"[火]\",\"[赞]\",\"[向右]\",\"[锦鲤]\",\"[气泡]\",\"[茶]\",\"[休假]\"]}";

    public EmotionListPropertyPanel(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(DocStringResources.layout.doc_editor_emotion_list_panel_layout, this);
        this.recyclerView = (RecyclerView) findViewById(DocStringResources.id.emotion_list);
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.adapter = new RichEmotionListAdapter();
        RichEmotionListAdapter richEmotionListAdapter = this.adapter;
        richEmotionListAdapter.imageLoader = this.imageMagician;
        richEmotionListAdapter.itemClickListener = new RichEmotionListAdapter.ItemClickListener() {
            @Override
            public final void onItemClick(String str) {
                boolean isDefault = false;
                // For the default entry, listeners receive the key that was current before the
                // tap, and only afterwards does currentKey become "default_emotion". For example,
                // with "ulist-X" current, tapping the default entry reports "ulist-X".
                if (!"default_emotion".equals(str)) {
                    EmotionListPropertyPanel.this.currentKey = str;
                    AppLogger.info("doc", "select key: ", EmotionListPropertyPanel.this.currentKey);
                } else {
                    isDefault = true;
                }
                EmotionListPropertyPanel.this.notifyPropertyChanged("list", EmotionListPropertyPanel.this.currentKey);
                if (isDefault) {
                    EmotionListPropertyPanel.this.currentKey = "default_emotion";
                }
                TrackerManager.getInstance().ctrlClicked("chat_input_fullscreen_emojibullet_choose");
                EmotionListPropertyPanel.this.adapter.notifyDataSetChanged();
            }
        };
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * A null array gives an empty list; optString turns non-string entries into their string form.
     */
    private static List<String> parseEmotionKeys(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jSONArray.optString(i));
        }
        return arrayList;
    }

    @Override
    public void onClick() {
        TrackerManager.getInstance().ctrlClicked("chat_input_fullscreen_emojibullet");
    }

    @Override
    public void render(AbstractToolDescriptor toolDescriptor) {
        if (toolDescriptor != null && toolDescriptor.getProperties() != null) {
            HashMap<String, Object> data = toolDescriptor.getProperties();
            try {
                // The descriptor's own map is modified. A missing "emotionList" is replaced by a
                // JSONObject built from the literal.
                if (data.get("emotionList") == null) {
                    data.put("emotionList", new JSONObject("{\"emotionList\":[\"[钉子]\",\"[火箭]\",\"[加油]\",\"[跳舞]\",\"[色]\",\"[火]\",\"[赞]\",\"[向右]\",\"[锦鲤]\",\"[气泡]\",\"[茶]\",\"[休假]\"]}"));
                }
            } catch (JSONException e) {
                AppLogger.info("doc", this.TAG, e.getMessage());
            }
            // An empty "list" value is stored as "default_emotion". refreshSelection then only has
            // an effect if the models were already built.
            if (data.get("list") != null) {
                String str = (String) data.get("list");
                if (StringUtils2.isEmpty(str)) {
                    this.currentKey = "default_emotion";
                } else {
                    this.currentKey = str;
                }
                refreshSelection();
                DocTraceUtils.trace(this.TAG, "render CurrentSelectKey: ", this.currentKey);
            }
            // Keys are read from the properties only while none are held, so later renders keep
            // the first set that parsed.
            if (this.emotionKeys == null || this.emotionKeys.isEmpty()) {
                AppLogger.info("doc", this.TAG, "start initEmotionConfigList");
                if (data == null) {
                    AppLogger.info("doc", this.TAG, "data is empty");
                } else {
                    Object obj = data.get("emotionList");
                    DocTraceUtils.trace(this.TAG, "emotionConfig: ", obj);
                    // Only a JSONArray value is parsed. Any other type leaves emotionKeys empty,
                    // and then loadEmotionModels builds no items.
                    if (obj instanceof JSONArray) {
                        try {
                            List<String> parsedKeys = parseEmotionKeys((JSONArray) obj);
                            // An array that parses to no entries leaves the existing keys
                            // untouched.
                            if (!parsedKeys.isEmpty()) {
                                this.emotionKeys.clear();
                                this.emotionKeys.addAll(parsedKeys);
                                AppLogger.info("doc", this.TAG, "initEmotionConfigList success");
                            }
                        } catch (Exception e) {
                            AppLogger.info("doc", this.TAG, e.getMessage());
                        }
                    }
                }
            }
            // Runs on every render with properties but does work only while no models exist.
            loadEmotionModels();
        }
    }

    private void refreshSelection() {
        if (!this.emotionModels.isEmpty()) {
            for (EmotionItem emotionListItem : this.emotionModels) {
                // A null currentKey deselects every item; otherwise only items whose key equals
                // currentKey exactly are selected.
                if (this.currentKey == null || !this.currentKey.equals(emotionListItem.key)) {
                    emotionListItem.selected = false;
                } else {
                    emotionListItem.selected = true;
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each key is looked up in EmojiManager when it is enabled, otherwise in EmotionParser. Keys
     * not found are skipped, and each found item's key becomes "ulist-" followed by the found
     * emotion's key.
     */
    private void loadEmotionModels() {
        if (this.emotionModels.isEmpty()) {
            AppLogger.info("doc", this.TAG, "initEmotionModelList");
            for (String str : this.emotionKeys) {
                try {
                    if (StringUtils2.isEmpty(str)) {
                        AppLogger.info("doc", this.TAG, "key is empty,skip");
                    } else if (EmojiManager.getInstance().isEnabled()) {
                        EmojiInfo emojiInfo = EmojiManager.getInstance().getEmoji(str);
                        if (emojiInfo != null) {
                            EmotionItem item = new EmotionItem();
                            item.iconUrl = emojiInfo.iconUrl;
                            item.key = "ulist-" + emojiInfo.key;
                            item.viewType = 1;
                            this.emotionModels.add(item);
                        }
                    } else {
                        EmotionParser.Emotion emotion = EmotionParser.findEmotion(str);
                        if (emotion != null) {
                            EmotionItem item = new EmotionItem();
                            item.key = "ulist-" + emotion.key;
                            item.iconResId = emotion.resId;
                            item.viewType = 1;
                            this.emotionModels.add(item);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.info("doc", this.TAG, e.getMessage());
                }
            }
            // The default entry is added only when at least one emotion resolved, and it always
            // goes at index 0 with viewType 0.
            if (!this.emotionModels.isEmpty()) {
                EmotionItem defaultItem = new EmotionItem();
                defaultItem.iconResId = -1;
                defaultItem.viewType = 0;
                defaultItem.key = "default_emotion";
                this.emotionModels.add(0, defaultItem);
            }
            this.adapter.items.clear();
            this.adapter.items.addAll(this.emotionModels);
            this.adapter.notifyDataSetChanged();
            // Index 1 is the first real emotion. If 12 keys resolve, there are 13 models; when
            // currentKey is empty or "default_emotion", models[1] becomes selected and current and
            // is reported as "list". Because render stores an empty "list" as "default_emotion",
            // the first load then picks the first real emotion.
            if (this.emotionModels.size() > 1 && (StringUtils2.isEmpty(this.currentKey) || "default_emotion".equals(this.currentKey))) {
                EmotionItem firstItem = this.emotionModels.get(1);
                firstItem.selected = true;
                this.currentKey = firstItem.key;
                notifyPropertyChanged("list", this.currentKey);
            }
            // Re-marks selection from currentKey, so a key set by render before the models existed
            // now shows as selected.
            refreshSelection();
        }
    }
}
