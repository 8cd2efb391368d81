package unnamed;

/** A toggle item that shows a state of the text under the cursor. */
public class StateToolDescriptor extends ToggleToolDescriptor {
    public StateToolDescriptor(String key) {
        super(key);
    }
}
