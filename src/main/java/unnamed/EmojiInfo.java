package unnamed;

/** One emoji of the emotion panels: its key is the text it stands for in a message. */
public class EmojiInfo {
    public String key;
    /** The image of a managed emoji served from a url; null for one drawn from the program. */
    public String iconUrl;

    public EmojiInfo(String key) {
        this.key = key;
    }
}
