/*
 * Packs a NetworkListener.TrafficInfo (url, request and response byte lengths, and the biz name)
 * into a Bundle tagged "type-t", and rebuilds it on the other side. bundle2TrafficInfo returns
 * null for a null bundle or a bundle with any other tag.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import com.selrovel.protocol.android.NetworkListener;

public class TrafficConvert implements BundleType {

    public static final String URL = "url";
    public static final String REQ_DATA_LEN = "req_len";
    public static final String RES_DATA_LEN = "res_len";
    public static final String BIZ_NAME = "biz";

    public static Bundle trafficInfo2Bundle(NetworkListener.TrafficInfo trafficInfo) {
        if (trafficInfo == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-t");
        bundle.putString(URL, trafficInfo.url);
        bundle.putLong(REQ_DATA_LEN, trafficInfo.requestDataLength);
        bundle.putLong(RES_DATA_LEN, trafficInfo.responseDataLength);
        bundle.putString(BIZ_NAME, trafficInfo.bizName);
        return bundle;
    }

    /**
     * Only keys present in the bundle overwrite fields, so a missing key leaves that field at the
     * value a new TrafficInfo starts with.
     */
    public static NetworkListener.TrafficInfo bundle2TrafficInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        if (!"type-t".equals(bundle.getString("type-ipc-msg"))) {
            return null;
        }

        NetworkListener.TrafficInfo trafficInfo = new NetworkListener.TrafficInfo();

        if (bundle.containsKey(URL)) {
            trafficInfo.url = bundle.getString(URL);
        }

        if (bundle.containsKey(REQ_DATA_LEN)) {
            trafficInfo.requestDataLength = bundle.getLong(REQ_DATA_LEN);
        }

        if (bundle.containsKey(RES_DATA_LEN)) {
            trafficInfo.responseDataLength = bundle.getLong(RES_DATA_LEN);
        }

        if (bundle.containsKey(BIZ_NAME)) {
            trafficInfo.bizName = bundle.getString(BIZ_NAME);
        }

        return trafficInfo;
    }


}
