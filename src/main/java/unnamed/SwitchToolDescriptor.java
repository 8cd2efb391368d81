package unnamed;

/** A toggle item that switches an editor mode. */
public class SwitchToolDescriptor extends ToggleToolDescriptor {
    public SwitchToolDescriptor(String key) {
        super(key);
    }
}
