package unnamed;

/** A command that inserts a picture or other media where the editor's focus is. */
public class MediaToolDescriptor extends CommandToolDescriptor {
    public MediaToolDescriptor(String key, Object value) {
        super(key, value);
    }
}
