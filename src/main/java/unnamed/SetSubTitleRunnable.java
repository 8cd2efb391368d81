/*
 * UI-thread task that passes the subtitle, icon text and show flag unchanged to setSubTitle, which
 * also re-registers the toolbar's title click when a subtitle is given.
 */
package unnamed;

final class SetSubTitleRunnable implements Runnable {
    final NavigationCallback callback;
    final String subTitle;
    final String iconText;
    final boolean showIcon;

    SetSubTitleRunnable(NavigationCallback navigationCallback, String subTitle, String iconText, boolean showIcon) {
        this.callback = navigationCallback;
        this.subTitle = subTitle;
        this.iconText = iconText;
        this.showIcon = showIcon;
    }

    @Override
    public final void run() {
        this.callback.controller.setSubTitle(this.subTitle, this.iconText, this.showIcon);
    }
}
