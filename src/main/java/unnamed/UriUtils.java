/*
 * Looks up a query parameter with a case-insensitive name. It tries an exact lookup first and
 * falls back to scanning the parameter names.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

public final class UriUtils {

    /**
     * 通过queryName获取Uri中queryParameter的值
     *
     * @param queryName queryName忽略大小写
     * @return 如果uri或者queryName为null,或是参数为空都会返回""
     */
    public static String getQueryParam(Uri uri, String queryName) {
        String temp = "";
        try {
            // An exact match that has a non-empty value is returned directly; otherwise the names
            // are scanned.
            if (uri != null && !TextUtils.isEmpty(queryName)) {
                temp = uri.getQueryParameter(queryName);
                if (!TextUtils.isEmpty(temp)) {
                    return temp;
                }
                Set<String> allQueryName = uri.getQueryParameterNames();
                if (CollectionUtils2.isEmpty(allQueryName)) {
                    return "";
                }
                String realQueryName = "";
                Iterator<String> iterator = allQueryName.iterator();
                // Example: a URI carrying CID=5 queried as cid fails the exact lookup, then
                // matches CID here and returns 5. If several names differ only in case, the first
                // one the iterator yields wins.
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    if (queryName.equalsIgnoreCase(name)) {
                        realQueryName = name;
                        break;
                    }
                }
                if (TextUtils.isEmpty(realQueryName)) {
                    return "";
                }
                temp = uri.getQueryParameter(realQueryName);
                return temp;
            }
        } catch (Throwable t) {
        }
        return "";
    }
}
