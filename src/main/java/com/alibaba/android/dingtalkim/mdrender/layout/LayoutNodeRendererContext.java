/*
 * The shared context given to every node renderer while a commonmark tree is turned into Android
 * views. It exposes the root layout the views go into, the image loader, the list view, the
 * message data and media auth map, the style, the cache, and the click and touch callbacks. render
 * lets a renderer hand child nodes back for dispatch, and the nested listener interfaces are the
 * callbacks a renderer fires on image clicks, link clicks and text touches.
 */
package com.alibaba.android.dingtalkim.mdrender.layout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.MdRenderCacher;
import unnamed.RenderStyle;
import org.commonmark.node.Node;

/**
 * An extension point for {@link org.commonmark.renderer.NodeRenderer} implementations.
 */
public interface LayoutNodeRendererContext {

    /**
     * Render the specified node.
     *
     * @param node the node to process
     */
    void render(Node node);

    /**
     * @return 存放通过字符串渲染生成的文本
     */
    LinearLayout getRootLayout();

    ListView getListView();

    boolean stripNewlines();

    /**
     * @return an ImageMagician
     */
    ImageMagician getImageMagician();

    long getAttachedMessageId();

    LinkClickListener getLinkClickListener();

    ImageClickListener getImageClickListener();

    RenderStyle getRenderStyle();

    boolean isLeft();

    Map<String, AuthMediaParam> getAuthMediaParamMap();

    Message getDisplayAuthMessage();

    TextTouchListener getTextViewOnTouchListener();

    MdRenderCacher getMdRenderCacher();

    String getText();

    interface ImageClickListener {
        /**
         * 图片被点击时的通知
         */
        void onImageClickListener(View view, Message message, List<String> allLink, String currentLinkUrl, Map<String, AuthMediaParam> authMediaParamMap);
    }

    public interface LinkClickListener {
        /**
         * 消息此Link被点击
         *
         * @param messageId 消息Id
         * @param linkUrl   Link地址
         */
        void onUrlClickedListener(long messageId, String linkUrl);
    }

    public interface TextTouchListener {

        boolean onTouchEvent(View v, MotionEvent event, long displayAuthMessageId);
    }
}
