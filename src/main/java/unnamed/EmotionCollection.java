package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;

/** A set of emotions and the number of columns its grid shows them in. */
public class EmotionCollection {
    public int columnCount;
    public List<EmotionGridView.EmotionItem> emotionList;

    public EmotionCollection(int columnCount, List<EmotionGridView.EmotionItem> emotionList) {
        this.columnCount = columnCount;
        this.emotionList = emotionList;
    }
}
