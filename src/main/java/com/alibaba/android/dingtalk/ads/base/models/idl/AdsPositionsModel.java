package com.alibaba.android.dingtalk.ads.base.models.idl;

import java.util.List;

/**
 * IDL model of the ads service: the ads positions it delivers.
 */
public final class AdsPositionsModel {
    public List<AdsPositionModel> adsPositionModels;
}
