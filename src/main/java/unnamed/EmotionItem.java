package unnamed;

/**
 * One row of the editor's emotion list: its key, its icon (a packaged drawable, else an url), and
 * whether it is the chosen one. viewType 0 is the "no emoji" row.
 */
public class EmotionItem {
    public String key;
    public int viewType;
    public int iconResId;
    public String iconUrl;
    public boolean selected;
}
