package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of group types on the chooser page.
 */
public class GroupTypeGroup implements Serializable {
    public String name;
    public List<GroupTypeItem> types;
}
