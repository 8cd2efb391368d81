package unnamed;

import java.util.HashMap;

/** A toggle item's data for the editor, by whether the item is now selected. */
public interface ToggleDataDescriptor {
    HashMap<String, Object> getToggleData(boolean selected);
}
