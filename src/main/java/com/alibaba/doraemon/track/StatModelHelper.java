package com.alibaba.doraemon.track;

import com.alibaba.doraemon.impl.request.RequestClientV2;
import com.alibaba.doraemon.impl.request.VolleyRequest;

/**
 * Finds the track of a request: it is kept on the request under its tag 806946857.
 */
public class StatModelHelper {
    public static final int TAG_STAT_MODEL = 806946857;

    public static StatModel getStatModelFromRequest(Object request) {
        if (request instanceof VolleyRequest) {
            request = ((VolleyRequest<?>) request).getRequest();
        }
        if (request instanceof RequestClientV2) {
            Object model = ((RequestClientV2) request).getTag(TAG_STAT_MODEL);
            return model instanceof StatModel ? (StatModel) model : null;
        }
        return null;
    }
}
