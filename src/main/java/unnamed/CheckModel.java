package unnamed;

import java.io.Serializable;

/**
 * One check a punch event asks for, by its type (2: the wifi check).
 */
public class CheckModel implements Serializable {
    public Integer checkType;
}
