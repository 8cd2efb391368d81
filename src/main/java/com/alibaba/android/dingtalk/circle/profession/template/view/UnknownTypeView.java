/*
 * Stands in for posts of a type no other view handles. In debug builds it stays as bound in the
 * layout. In release builds binding collapses it to GONE with zero height and zero margins, so it
 * takes no space in the list.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.AppContextHolder3;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;

/**
 * 处理未知类型的View, 在release下直接隐藏
 */
public class UnknownTypeView extends AppCompatTextView implements IPostContentView {

    public UnknownTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindPost(ComponentItem<ContentObject> item, ContentViewHolder holder) {
        // release下隐藏
        if (!AppContextHolder3.getInstance().isDebugBuild()) {
            setVisibility(View.GONE);
            // 修改为GONE后同时清除高度和边距
            ViewGroup.LayoutParams params = getLayoutParams();
            // Only margin-capable params are zeroed and set again. Other params are left as they
            // are, and the view relies on GONE alone.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // Height and margins go to zero as well as GONE, so surrounding spacing does not
                // leave a gap.
                params.height = 0;
                marginParams.setMargins(0, 0, 0, 0);
                setLayoutParams(params);
            }
        }
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void setContentClickListener(OnClickListener listener) {

    }

    @Override
    public boolean onPostContentClicked() {
        return false;
    }
}
