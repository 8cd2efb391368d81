package unnamed;

import java.io.Serializable;

/**
 * What one check of a punch found, by the check's type (2: the wifi check).
 */
public class CheckResultModel2 implements Serializable {
    public Integer checkType;
}
