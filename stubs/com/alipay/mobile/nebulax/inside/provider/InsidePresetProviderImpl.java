// Stands in for the inside container's preset provider: the container's own preset packages, of which there are
// none here, so each call gives an empty, changeable package.
package com.alipay.mobile.nebulax.inside.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;

public class InsidePresetProviderImpl {
    public H5PresetPkg getH5PresetPkg() {
        return new H5PresetPkg();
    }
}
