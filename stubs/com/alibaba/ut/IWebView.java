// Stands in for the user-tracking SDK's view of a web page (the maker's statistics library): a page
// its scripts can be run in.
package com.alibaba.ut;

public interface IWebView {

    void evaluateJavascript(String script);
}
