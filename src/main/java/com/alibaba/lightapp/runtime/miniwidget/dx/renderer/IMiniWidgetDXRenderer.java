package com.alibaba.lightapp.runtime.miniwidget.dx.renderer;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import unnamed.WidgetInfo;

/** Renders a mini widget with DinamicX: its template, its data, the view that shows them, and its life. */
public interface IMiniWidgetDXRenderer {
    void setWidgetInfo(WidgetInfo info, boolean refreshLocal);

    void setData(JSONObject originData);

    View getView();

    /** Renders from a template kept already, with no download; false when none is kept or the render fails. */
    boolean tryCreateDXView();

    boolean initCreateDXView();

    boolean updateCreateDXView();

    boolean updateNewData();

    void pause();

    void resume();

    void destroy();
}
