package unnamed;

/** A mode whose meeting starts without the camera preview (the classroom). */
public class SpecialModeEntry extends ConfModeEntry {
    public SpecialModeEntry(String type, boolean enabled) {
        super(type, enabled);
    }
}
