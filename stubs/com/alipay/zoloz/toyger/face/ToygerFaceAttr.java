// Stand-in for the face attributes of the maker's face SDK (Toyger), which can't be had.
package com.alipay.zoloz.toyger.face;

public class ToygerFaceAttr {
}
