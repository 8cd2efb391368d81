// Stand-in for the face service of the maker's face SDK (Toyger), whose native algorithm can't be had:
// it can't start (init answers false), so the frames of a caller that goes on are not processed.
package com.alipay.zoloz.toyger.face;

import android.content.Context;

import com.alipay.zoloz.toyger.algorithm.TGFrame;

import java.util.List;
import java.util.Map;

public class ToygerFaceService {
    public boolean init(Context context, ToygerFaceCallback callback, String algorithmConfig, String uploadConfig, Map<String, Object> params) {
        return false;
    }

    public boolean isProcessing() {
        return false;
    }

    public boolean processImage(List<TGFrame> frames, Map<String, Object> extras) {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
