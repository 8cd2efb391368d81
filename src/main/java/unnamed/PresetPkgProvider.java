/*
 * Adds two more preset mini app entries, each with a fixed version and download location, to the
 * package built by the superclass.
 */
package unnamed;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebulax.inside.provider.InsidePresetProviderImpl;

import java.util.Map;

public final class PresetPkgProvider extends InsidePresetProviderImpl {

    @Override
    public H5PresetPkg getH5PresetPkg() {
        // The superclass map is changed in place, and put replaces any entry already stored under
        // the same app id.
        H5PresetPkg h5PresetPkg = super.getH5PresetPkg();
        Map<String, H5PresetInfo> preSetInfo = h5PresetPkg.getPreSetInfo();
        H5PresetInfo info2 = new H5PresetInfo();
        info2.appId = "66666692";
        info2.version = "1.276.2006151546.1";
        info2.downloadUrl = "https://gw.alipayobjects.com/os/nebulamng/AP_66666692-sign/ladoxkvq4q.amr";
        preSetInfo.put(info2.appId, info2);
        H5PresetInfo info3 = new H5PresetInfo();
        info3.appId = "68687209";
        info3.version = "1.280.2109172106.57";
        info3.downloadUrl = "https://mdn.alipayobjects.com/ccdn/uri/file/as/1/68687209/1/mp/0.0.6.1631884016810757";
        preSetInfo.put(info3.appId, info3);
        return h5PresetPkg;
    }
}
