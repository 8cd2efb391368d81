/*
 * Mutable holder pairing a DentryModel result with an SDKError in public fields.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;

public final class DentryResult {
    public DentryModel model;
    public SDKError error;
}
