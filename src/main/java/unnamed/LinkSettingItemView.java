package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** A settings row about a link: its title and line under it, the link's text and a copy button. */
public abstract class LinkSettingItemView extends TextSettingItemView {
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView linkTextView;
    protected Button copyButton;

    @Override
    protected int getLayoutId() {
        return R.layout.teleconf_layout_setting_link_item;
    }

    @Override
    public void initView(InitContext initContext) {
        View root = getRootView();
        titleView = (TextView) root.findViewById(R.id.setting_item_title);
        subtitleView = (TextView) root.findViewById(R.id.setting_item_subtitle);
        linkTextView = (TextView) root.findViewById(R.id.setting_link_text);
        copyButton = (Button) root.findViewById(R.id.setting_link_copy);
        super.initView(initContext);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }
}
