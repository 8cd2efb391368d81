// Stands in for the face SDK's camera fragment: there is no camera or detector here, so it shows
// an empty frame and never reports a face to its host (a FaceResultListener).
package com.alibaba.dingtalk.facebox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FaceDetectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
