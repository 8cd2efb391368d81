package com.alibaba.android.teleconf.moban.interfaces;

import android.view.View;

/**
 * A part of the meeting screen that gives the view it shows.
 */
public interface IViewProvider {
    View getView();
}
