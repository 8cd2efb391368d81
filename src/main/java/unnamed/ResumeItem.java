package unnamed;

import java.io.Serializable;

/**
 * A resume of the resume feed: the person's name and avatar (an anonymous resume shows no name), and
 * the video with its poster (media id); a resume without a video is a "mysterious" one.
 */
public class ResumeItem implements Serializable {
    public boolean anonymous;
    public String name;
    public String avatarMediaId;
    public String posterMediaId;
    public String videoUrl;
}
