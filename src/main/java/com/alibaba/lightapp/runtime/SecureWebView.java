package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseWebViewClient;

/**
 * A runtime web view that tells the clients added to it of each link its page opens, and is let go through
 * {@link #release}.
 */
public class SecureWebView extends NuvaWebView {
    private final List<BaseWebViewClient> clients = new CopyOnWriteArrayList<BaseWebViewClient>();

    public SecureWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SecureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public SecureWebView(Context context) {
        super(context);
    }

    public void addWebViewClient(BaseWebViewClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    /** Each added client is told of the link; one that takes it keeps the page from opening it. */
    @Override
    protected boolean overrideUrlLoading(String url) {
        boolean taken = false;
        for (BaseWebViewClient client : clients) {
            taken |= client.shouldOverrideUrlLoading(this, url);
        }
        return taken;
    }

    /** The page is let go. */
    public void release() {
        destroy();
    }
}
