package unnamed;

import java.util.List;

/** Feedback a person writes: the text, the pictures' media ids and the system it came from. */
public class UserFeedbackData {
    public String content;
    public List<String> mediaIds;
    public String systemInfo;
}
