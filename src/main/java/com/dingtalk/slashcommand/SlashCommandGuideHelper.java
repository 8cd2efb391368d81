/*
 * Holds the state for the slash-command guide: the activity, input panel, guide texts and image,
 * the optional input injector and the guide view, which the idle handler and listeners read and
 * write. It registers itself as a lifecycle observer in the constructor, and on destroy it
 * unregisters, removes idleHandler from the current thread's queue and hides any guide.
 */
package com.dingtalk.slashcommand;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.GuideContent;
import unnamed.PreferenceUtils;
import unnamed.ResourceUtils4;

public class SlashCommandGuideHelper extends BaseLifecycleObserverWrapper {

    /**
     * 引导高亮样式使用的像素值
     */
    static final int paddingPx = ActivityUtils2.dp2px(null, 20f);
    /**
     * 输入框所在的面板
     */
    final InputPanelView inputPanel;
    /**
     * 引导页的实体内容
     */
    final GuideContent guideContent = new GuideContent(
        ResourceUtils4.getString(AppResources5.string.dt_slash_command),
        ResourceUtils4.getString(AppResources5.string.dt_slash_command_guide_content),
        ResourceUtils4.getString(AppResources5.string.dt_common_i_know),
        ResourceUtils4.getString(AppResources5.string.dt_try_it_now));
    /**
     * 空闲时检查并展示引导
     */
    public MessageQueue.IdleHandler idleHandler;
    /**
     * 所在的Activity
     */
    final FragmentActivity activity;
    /**
     * 模拟输入面板的点击输入
     */
    IInputInjector inputInjector;
    /**
     * 引导项目
     */
    CommonGuideView guideView;

    public SlashCommandGuideHelper(FragmentActivity activity, InputPanelView inputPanelView, IInputInjector inputInjector) {
        this.activity = activity;
        this.inputPanel = inputPanelView;
        this.inputInjector = inputInjector;

        this.guideContent.imageResId = AppResources5.drawable.im_slash_command_guide;
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 是否需要展示引导
     */
    public final boolean shouldShowGuide(View anchorView) {

        /*锚点视图不可见不做处理*/
        if (null == anchorView || anchorView.getVisibility() != View.VISIBLE) {
            return false;
        }

        /*输入框内容不为空*/
        Editable text = inputPanel.getInputEditText().getText();
        // Typed text blocks the guide, because trying it would replace the input with a slash.
        if (null != text && 0 < text.length()) {
            return false;
        }

        /*历史显示过配置*/
        if (PreferenceUtils.getBoolean("pref_key_slash_command_guide", false)) {
            // The flag is written when the guide is first shown, so the guide appears at most once
            // while the preference is kept.
            return false;
        }


        return true;
    }

    @Override public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (null != activity) {
            activity.getLifecycle().removeObserver(this);
        }
        // Clears the pending idle check so it cannot build a guide after destroy; an existing
        // guide view is only hidden.
        Looper.myQueue().removeIdleHandler(idleHandler);

        if (null != guideView) {
            guideView.setVisibility(View.GONE);
        }
    }

    public interface IInputInjector {
        void showInputBoard();
    }
}
