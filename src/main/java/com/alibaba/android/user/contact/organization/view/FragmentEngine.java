package com.alibaba.android.user.contact.organization.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The picker's engine of the fragments it shows; what it hands each fragment is put into the
 * fragment's arguments by the picker's injector.
 */
public class FragmentEngine {

    /** Puts what the picker hands a fragment into the fragment's arguments before it shows. */
    public interface BundleArgsInjector {
        void onInject(Fragment fragment, Bundle args);
    }
}
