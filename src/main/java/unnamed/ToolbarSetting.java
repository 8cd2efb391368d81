package unnamed;

/** A conversation's toolbar setting: whether the row shows (mode 1), whether it is on, and its title. */
public class ToolbarSetting {
    public int mode;
    /** 1: on; 0: off. */
    public int status;
    public String title;

    public boolean isVisible() {
        return mode == 1;
    }

    public boolean isOn() {
        return status == 1;
    }
}
