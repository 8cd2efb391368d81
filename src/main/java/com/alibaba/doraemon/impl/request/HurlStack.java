package com.alibaba.doraemon.impl.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The HTTP stack over HttpURLConnection: a GET with the request's headers; the answer's headers
 * are kept by lower-case name.
 */
public class HurlStack implements HttpStack {
    private static final int TIMEOUT_MS = 15000;

    @Override
    public NetworkResponse performRequest(String url, VolleyRequest<?> request, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> responseHeaders = new TreeMap<String, String>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey().toLowerCase(), header.getValue().get(0));
                }
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    body.write(chunk, 0, n);
                }
                in.close();
            }
            return new NetworkResponse(statusCode, body.toByteArray(), responseHeaders);
        } finally {
            connection.disconnect();
        }
    }
}
