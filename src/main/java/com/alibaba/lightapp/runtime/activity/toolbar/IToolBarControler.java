package com.alibaba.lightapp.runtime.activity.toolbar;

/** The web screen's toolbar as a page's navigation drives it: going back a page. */
public interface IToolBarControler {

    void goBack();
}
