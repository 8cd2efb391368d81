// Stands in for the mini-app engine's (nebulax inside) context of an embedded app: the fragments it shows.
package com.alipay.mobile.nebulax.inside.ui;

import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

import java.util.LinkedHashSet;
import java.util.Set;

public class InsideEmbedAppContext implements AppContext {
    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public static class FragmentManager {
        private final Set<RVFragment> fragments = new LinkedHashSet<>();

        public Set<RVFragment> getFragments() {
            return fragments;
        }
    }
}
