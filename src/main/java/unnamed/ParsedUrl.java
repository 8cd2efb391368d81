/*
 * Parses http, https or scheme-relative URL strings into scheme, host, port and path, and rebuilds
 * url in a normalized form with an origin prefix. parse scans the string three times in order
 * (host, then port, then path), each scan starting where the last stopped. A scheme-relative input
 * gets its scheme from port 80 or 443, or else from SchemeResolver by host. replaceHost later
 * rewrites only url.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class ParsedUrl {
    /**
     * parse leaves this false; the copy constructor carries it over.
     */
    public volatile boolean ready = false;

    /**
     * Port 0 means no port was given. For example, http with 8080 gives true, https with 443 gives
     * false, and a null scheme always gives false.
     */
    public final boolean hasNonDefaultPort() {
        if (port == 0) {
            return false;
        }
        if ("http".equals(scheme) && port != 80) {
            return true;
        }
        return "https".equals(scheme) && port != 443;
    }

    public ParsedUrl(ParsedUrl other) {
        super();
        this.scheme = other.scheme;
        this.host = other.host;
        this.path = other.path;
        this.url = other.url;
        this.origin = other.origin;
        this.ready = other.ready;
        this.port = other.port;
    }

    private ParsedUrl() {
        super();
    }

    /**
     * Returns null for empty input, a scheme other than http or https, a port outside 1–65535 or
     * one that is not a number, or when no scheme or host can be found.
     */
    public static ParsedUrl parse(String parseUrl) {
        if (!TextUtils.isEmpty(parseUrl)) {
            parseUrl = parseUrl.trim();
            ParsedUrl ret = new ParsedUrl();
            ret.url = parseUrl;

            int pos = 0;
            // For "//h/p" the scheme stays null and pos stays 0, and the two slashes are skipped
            // just below.
            if (parseUrl.startsWith("//")) {
                // this is a schemeless rel url, leave scheme empty
                ret.scheme = null;
            } else if (parseUrl.regionMatches(true, pos, "https:", 0, 6)) {
                ret.scheme = "https";
                pos += 6;
            } else if (parseUrl.regionMatches(true, pos, "http:", 0, 5)) {
                ret.scheme = "http";
                pos += 5;
            } else {
                // unsupported scheme
                return null;
            }

            int nUrlLen = parseUrl.length();
            // Assumes "//" follows the scheme: the two characters are skipped without being
            // checked.
            pos += 2; // skip possible //
            int nHostStart = pos;
            boolean bInBracket = false;
            int i;
            for (i = pos; i < nUrlLen; ++i) {
                char c = parseUrl.charAt(i);
                if ('[' == c) {
                    bInBracket = true;
                    continue;
                } else if (']' == c) {
                    bInBracket = false;
                    continue;
                }
                if ('/' == c || '?' == c || '#' == c || (':' == c && !bInBracket)) {
                    // end of host
                    ret.host = parseUrl.substring(nHostStart, i);
                    break;
                }
            }

            if (i == nUrlLen) {
                // host runs to the end of the string
                ret.host = parseUrl.substring(nHostStart);
            }

            pos = i;

            // find port
            int nPortStart = 0;
            int nPortEnd = nUrlLen;
            for (i = pos; i < nUrlLen; ++i) {
                char c = parseUrl.charAt(i);
                if (':' == c && nPortStart == 0) {
                    // port start
                    nPortStart = i + 1;
                } else if ('/' == c || '#' == c || '?' == c) {
                    // end of port
                    nPortEnd = i;
                    break;
                }
            }

            if (nPortStart != 0) {
                String sPort = parseUrl.substring(nPortStart, nPortEnd);
                try {
                    ret.port = Integer.parseInt(sPort);
                    if (ret.port <= 0 || ret.port > 65535) {
                        // illegal port
                        return null;
                    }
                } catch (NumberFormatException e) {
                    // illegal port
                    return null;
                }
            }

            // With no port, nPortEnd is the first '/', '?' or '#' after the host, or the end of
            // the string.
            pos = nPortEnd;

            // find end of path, must start with '/' if exists
            int nPathStart = 0;
            int nPathEnd = nUrlLen;
            for (i = pos; i < nUrlLen; ++i) {
                char c = parseUrl.charAt(i);
                if ('/' == c && nPathStart == 0) {
                    // path start
                    nPathStart = i;
                } else if ('?' == c || '#' == c) {
                    // query string or hash start
                    if (nPathStart != 0) {
                        nPathEnd = i;
                    }
                    // i stays where the scan stopped. If a query or fragment was found it points
                    // there; otherwise it equals the length, and the text from i onward is
                    // appended to url below.
                    break;
                }
            }

            if (nPathStart != 0) {
                ret.path = parseUrl.substring(nPathStart, nPathEnd);
            } else {
                ret.path = null;
            }

            if (ret.scheme == null) {
                // try to guess scheme from port
                if (ret.port == 80) {
                    ret.scheme = "http";
                } else if (ret.port == 443) {
                    ret.scheme = "https";
                } else {
                    ret.scheme = SchemeResolver.getInstance().getSchemeByHost(ret.host, null);
                }
            }

            if (!TextUtils.isEmpty(ret.scheme) && !TextUtils.isEmpty(ret.host)) {
                StringBuilder sb = new StringBuilder(ret.scheme);
                sb.append("://");
                sb.append(ret.host);

                if (ret.hasNonDefaultPort()) {
                    sb.append(":");
                    sb.append(ret.port);
                }
                if (ret.path != null) {
                    sb.append(ret.path);
                } else if (i != nUrlLen) {
                    sb.append("/");
                }
                ret.origin = sb.toString();
                sb.append(parseUrl.substring(i));
                ret.url = sb.toString();
                return ret;
            }
        }

        return null;
    }

    public String scheme, host, path, url, origin;
    public int port;

    /**
     * Returns null when java.net.URL rejects the current url.
     */
    public final URL toUrl() {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * A null newHost leaves url unchanged. Only url is rewritten; the host, port and origin fields
     * keep their parsed values.
     */
    public final void replaceHost(String newHost, int newPort) {
        if (newHost != null) {
            // Everything between "//" and the first following '/' (the old host and port) is
            // dropped; the rest of url is kept.
            int position = url.indexOf("//") + 2;
            int len = url.length();
            while (position < len && url.charAt(position) != '/') {
                position++;
            }

            boolean isIPv6 = IpUtils.isIpv6Address(newHost);
            StringBuilder sb = new StringBuilder(url.length() + newHost.length());
            sb.append(scheme).append("://");
            if (isIPv6) {
                sb.append('[');
            }
            sb.append(newHost);
            if (isIPv6) {
                sb.append(']');
            }
            if (newPort != 0) {
                sb.append(':').append(newPort);
            } else if (port != 0) {
                sb.append(':').append(port);
            }
            sb.append(url.substring(position));
            url = sb.toString();
        }
    }

    @Override
    public final String toString() {
        return url;
    }
}
