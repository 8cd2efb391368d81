package unnamed;

import com.alibaba.android.calendar.setting.object.ISetting;

/** A feedback row of the drawer; "user_question" opens the feedback form. */
public class FeedbackEntry implements ISetting {
    private final String bizId;
    private final String title;

    public FeedbackEntry(String bizId, String title) {
        this.bizId = bizId;
        this.title = title;
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
