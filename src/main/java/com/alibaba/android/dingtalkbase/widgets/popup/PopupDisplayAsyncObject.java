/*
 * Plain data holder for what a popup shows: a header, a body of action buttons and a footer, each
 * held as an AsyncResult. The nested classes carry only public fields and no logic. Defaults come
 * from field initializers: the header is visible, the body is horizontal, and action items are
 * styled LINK and enabled. FooterInfo holds the footer text together with a link text and that
 * link's click listener.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

import android.text.SpannableString;
import android.view.View;

import java.util.List;

import unnamed.AsyncResult;

/**
 * 所有的展示数据信息，异步加载出来
 * 
 */
public final class PopupDisplayAsyncObject {

    /**
     * header信息
     */
    public AsyncResult<HeaderInfo> header;

    /**
     * 内容信息
     */
    public AsyncResult<BodyGroup> body;

    /**
     * footer信息
     */
    public AsyncResult<FooterInfo> footer;

    /**
     * 按钮分类
     * 
     *
     */
    public enum ActionStyle {

        /**
         * 蓝色按钮
         */
        BLUE_BUTTON,
        /**
         * 白色按钮
         */
        WHITE_BUTTON,

        /**
         * Third button style; it is the default for ActionItem.style.
         */
        LINK

    }

    /**
     * header信息
     *
     *
     */
    public static final class HeaderInfo {

        /**
         * 标题
         */
        public String title;

        /**
         * 说明事项
         */
        public SpannableString message;

        public int gravity;

        /**
         * header是否显示，默认true
         */
        public boolean visible = true;

        /**
         * 宽度值
         */
        public int width;

        /**
         * 高度值
         */
        public int height;

    }

    /**
     * footer信息
     *
     *
     */
    public static final class FooterInfo {

        /**
         * 文本
         */
        public SpannableString text;

        /**
         * 文本中链接的文本
         */
        public SpannableString linkText;

        /**
         * 文本中链接的点击监听
         */
        public View.OnClickListener clickListener;


    }

    /**
     * 按钮组
     *
     *
     */
    public static final class BodyGroup {

        /**
         * 排布方式，默认横向排布
         */
        public Orientation orientation = Orientation.HORIZONTAL;

        /**
         * 按钮集合
         */
        public List<ActionItem> actions;

    }

    /**
     * 一个按钮
     *
     */
    public static final class ActionItem {

        /**
         * 按钮文本
         */
        public SpannableString text;

        /**
         * 按钮style
         */
        public ActionStyle style = ActionStyle.LINK;

        /**
         * 点击监听，可为null
         */
        public View.OnClickListener clickListener;

        /**
         * 是否可用
         */
        public boolean enabled = true;

    }


}
