/*
 * Holds the comment input's enabled flag and hint text as MutableData; the setters push new values
 * that a widget given this holder can observe.
 */
package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

public final class BarrageInputState {
    public final
    MutableData<Boolean> enabled = new MutableData<>();
    public final
    MutableData<String> hint = new MutableData<>();
    private final boolean locked;

    public BarrageInputState() {
        locked = false;
    }

    public final void setEnabled(boolean isEnabled) {
        enabled.setValue(isEnabled);
    }

    public final void setHint(String hintText) {
        this.hint.setValue(hintText);
    }
}
