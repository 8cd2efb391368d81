/*
 * Mutable value object that satisfies AccessInfo through three public fields, an endpoint, a token
 * and a header map, with no logic.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

import java.util.Map;

/**
 * Default implementation of {@link AccessInfo}
 */
public class AccessInfoData implements AccessInfo {

    public String endpoint;
    public String token;
    public Map<String, String> headers;

}
