// Stands in for DinamicX's engine (the maker's dynamic layout engine, which can't be had): here only the
// application context its nodes measure their text in; no engine renders templates.
package com.taobao.android.dinamicx;

import android.content.Context;

public class DinamicXEngine {

    /** The program's application context (the engine keeps the one it was started with). */
    public static Context getApplicationContext() {
        return unnamed.AppContextHolder3.getInstance().getContext();
    }
}
