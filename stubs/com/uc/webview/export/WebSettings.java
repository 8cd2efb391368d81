// Stands in for the UC web engine's page settings (com.uc.webview.export.WebSettings): its text sizes.
package com.uc.webview.export;

public abstract class WebSettings {
    public enum TextSize {
        SMALLEST, SMALLER, NORMAL, LARGER, LARGEST
    }
}
