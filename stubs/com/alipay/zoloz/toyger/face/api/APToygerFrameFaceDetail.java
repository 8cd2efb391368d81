// Stand-in for a detected frame's details of the maker's face SDK (Toyger), which can't be had: the
// state, attributes and extras the SDK reported.
package com.alipay.zoloz.toyger.face.api;

import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceState;

import java.util.Map;

public class APToygerFrameFaceDetail {
    public ToygerFaceState faceState;
    public ToygerFaceAttr faceAttr;
    public Map<String, Object> extras;

    public void addToygerInfo(ToygerFaceState faceState, ToygerFaceAttr faceAttr, Map<String, Object> extras) {
        this.faceState = faceState;
        this.faceAttr = faceAttr;
        this.extras = extras;
    }
}
