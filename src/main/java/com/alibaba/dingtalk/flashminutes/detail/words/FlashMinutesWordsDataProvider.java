package com.alibaba.dingtalk.flashminutes.detail.words;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The transcript paragraphs of the words tab and the keyword marks on them: for each keyword
 * searched, the ids of the paragraphs where it stands, and which of them is current.
 */
public class FlashMinutesWordsDataProvider {
    private final Map<String, List<Long>> keyWordLists = new HashMap<>();
    private final List<Long> paragraphIds = new ArrayList<>();
    private List<Long> markedIds = new ArrayList<>();
    private int currentMark = -1;
    private ListView listView;

    void setListView(ListView listView) {
        this.listView = listView;
    }

    void setParagraphIds(List<Long> ids) {
        paragraphIds.clear();
        paragraphIds.addAll(ids);
    }

    public boolean hasExistKeyWords(String keyword) {
        return keyWordLists.containsKey(keyword);
    }

    public void putKeyWordList(String keyword, List<Long> ids) {
        keyWordLists.put(keyword, new ArrayList<>(ids));
    }

    /** Marks the paragraphs of this keyword's list and scrolls to the first. */
    public void updateKeyWordList(String keyword) {
        startKeyWordsMark(keyword);
    }

    public void startKeyWordsMark(String keyword) {
        List<Long> ids = keyWordLists.get(keyword);
        markedIds = ids == null ? new ArrayList<Long>() : ids;
        currentMark = markedIds.isEmpty() ? -1 : 0;
        scrollToCurrent();
    }

    public void clearKeyWordsMark() {
        markedIds = new ArrayList<>();
        currentMark = -1;
    }

    public int getKeyWordsCount() {
        return markedIds.size();
    }

    public void scrollToNextKeyWords() {
        if (!markedIds.isEmpty()) {
            currentMark = (currentMark + 1) % markedIds.size();
            scrollToCurrent();
        }
    }

    public void scrollToLastKeyWords() {
        if (!markedIds.isEmpty()) {
            currentMark = (currentMark - 1 + markedIds.size()) % markedIds.size();
            scrollToCurrent();
        }
    }

    private void scrollToCurrent() {
        if (listView == null || currentMark < 0) {
            return;
        }
        int position = paragraphIds.indexOf(markedIds.get(currentMark));
        if (position >= 0) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    public void onProviderDestroy() {
        keyWordLists.clear();
        clearKeyWordsMark();
        listView = null;
    }
}
