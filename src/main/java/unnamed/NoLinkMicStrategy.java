package unnamed;

import android.app.Activity;

/**
 * The anchor's push when the live has no link mic: the single stream of {@link BaseAnchorStrategy};
 * the link-mic and screencast entries tell the anchor they are not supported.
 */
final class NoLinkMicStrategy extends BaseAnchorStrategy {
    NoLinkMicStrategy(Activity activity, LiveAnchorPresenter presenter) {
        if (presenter != null && presenter.getLiveInfo() != null) {
            landscape = presenter.getLiveInfo().isLandscape();
            uuid = presenter.getLiveInfo().liveUuid;
        }
    }
}
