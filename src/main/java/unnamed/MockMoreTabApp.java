/*
 * Placeholder tab app standing in for the "more" seat. It has a fixed app id and a title taken
 * from a string resource, but no content or button style, and opening or destroying it does
 * nothing.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

public final class MockMoreTabApp extends BaseHomeTab {

    @Override
    public final String getTitle() {
        return ResourceUtils4.getString(2131766454);
    }

    @Override
    public final IHomeTabApp.Content getContent() {
        return null;
    }

    @Override
    public final TabButtonStyle getTabButtonStyle() {
        return null;
    }

    @Override
    public final void open() {
    }

    @Override
    public final void destroyContent() {
    }

    @Override
    public final String getAppId() {
        return "edit_mock_more_seat_app_id";
    }

    @Override
    public final String getTAG() {
        return "MockMoreTabApp";
    }
}
