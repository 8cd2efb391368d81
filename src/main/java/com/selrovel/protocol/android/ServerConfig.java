package com.selrovel.protocol.android;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One server of a switch list, written "host" or "host:timeout", the entries split by ",".
 */
public class ServerConfig {
    public static final Companion Companion = new Companion();

    public final String host;
    public final long timeout;

    public ServerConfig(String host, long timeout) {
        this.host = host;
        this.timeout = timeout;
    }

    public static final class Companion {
        public Map<String, ServerConfig> parse(String value) {
            Map<String, ServerConfig> servers = new HashMap<String, ServerConfig>();
            if (TextUtils.isEmpty(value)) {
                return servers;
            }
            for (String entry : value.split(",")) {
                String[] parts = entry.trim().split(":");
                if (parts.length == 0 || TextUtils.isEmpty(parts[0])) {
                    continue;
                }
                long timeout = -1L;
                if (parts.length > 1) {
                    try {
                        timeout = Long.parseLong(parts[1].trim());
                    } catch (NumberFormatException e) {
                        timeout = -1L;
                    }
                }
                servers.put(parts[0].trim(), new ServerConfig(parts[0].trim(), timeout));
            }
            return servers;
        }

        public boolean contains(Map<String, ServerConfig> servers, String host) {
            return servers != null && host != null && servers.containsKey(host);
        }

        /**
         * The host's own timeout, or -1 when it has none or is not listed.
         */
        public long getTimeout(Map<String, ServerConfig> servers, String host) {
            ServerConfig config = servers == null || host == null ? null : servers.get(host);
            return config == null ? -1L : config.timeout;
        }
    }
}
