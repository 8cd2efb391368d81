/*
 * Declares one asynchronous call returning a CircleRedPointModel for a packed entity id.
 */
package com.alibaba.android.user.api.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.connectioncircle.CircleRedPointModel;

public interface CircleGroupApi {

    void getRedPoint(long packedEntityId, ApiEventListener<CircleRedPointModel> listener);

}
