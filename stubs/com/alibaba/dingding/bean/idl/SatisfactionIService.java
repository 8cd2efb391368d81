// Stands in for the maker's satisfaction (feedback) RPC service interface.
package com.alibaba.dingding.bean.idl;

import com.selrovel.idl.client.RequestHandler;

public interface SatisfactionIService {
    void querySatisfactionConfig(SatisfactionModel model, RequestHandler<SatisfactionResponse> handler);
}
