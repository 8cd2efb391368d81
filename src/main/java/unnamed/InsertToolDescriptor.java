package unnamed;

/** A command that inserts into the document where the editor's focus is. */
public class InsertToolDescriptor extends CommandToolDescriptor {
    public InsertToolDescriptor(String key, Object value) {
        super(key, value);
    }
}
