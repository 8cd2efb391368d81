// Stands in for the mini-app engine's (ariver) fragment that shows an app's page.
package com.alibaba.ariver.app.api.ui.fragment;

import android.support.v4.app.Fragment;

public class RVFragment extends Fragment {
}
