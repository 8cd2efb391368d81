package unnamed;

import android.net.Uri;

import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.mdrender.scheme.handler.BaseMdSchemeHandler;

/**
 * Abstract class for url handler.
 */
public abstract class BaseUrlHandler implements BaseMdSchemeHandler {

    protected MdParams params;

    /**
     * Each instance registers itself with the dispatcher on construction.
     */
    public BaseUrlHandler() {
        MdUrlDispatcher.registerHandler(this);
    }

    @Override
    public boolean handleMdScheme(MdParams params, Uri uri) {
        // params is stored before handleUri so subclasses can read it. Each call overwrites it.
        this.params = params;
        return handleUri(uri);
    }

    /**
     * Handle uri scheme
     *
     * @param uri uri to handle
     * @return true if the uri was handled by this handler; else return false
     */
    protected abstract boolean handleUri(Uri uri);

    /**
     * Returns null for a null uri or a missing parameter, or when the lookup throws, as it does
     * for non-hierarchical URIs.
     */
    protected static String getQueryParam(Uri uri, String param) {
        if (uri != null){
            try {
                return uri.getQueryParameter(param);
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

}
