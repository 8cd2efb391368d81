package unnamed;

/** One emoji of the emotion panels: its key is the text it stands for in a message. */
public class EmojiInfo {
    public String key;
    /** The image of a managed emoji served from a url; null for one drawn from the program. */
    public String iconUrl;

    /** A default emotion of the server's package: its English name and its pictures' files ("" for none). */
    public String englishName;
    public String staticPath;
    public String dynamicPath;

    public EmojiInfo(String key) {
        this.key = key;
    }

    public EmojiInfo(String key, String englishName, String staticPath, String dynamicPath) {
        this.key = key;
        this.englishName = englishName;
        this.staticPath = staticPath;
        this.dynamicPath = dynamicPath;
    }
}
