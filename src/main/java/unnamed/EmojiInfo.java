package unnamed;

/** One emoji of the emotion panels: its key is the text it stands for in a message. */
public class EmojiInfo {
    public String key;

    public EmojiInfo(String key) {
        this.key = key;
    }
}
