package unnamed;

import com.selrovel.idl.client.RequestContext;
import com.selrovel.idl.client.RequestFilter;
import com.selrovel.protocol.core.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives a call its timeout and the headers put in it (the recording's "uip" route, say).
 */
public class TimeoutFilter implements RequestFilter {
    public long timeoutMillis;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void filter(RequestContext context) {
        Request.Builder builder = context.getRequestBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (timeoutMillis > 0) {
            builder.request.setTimeout(timeoutMillis);
        }
    }
}
