package unnamed;

/**
 * The auto-mute guide of the meeting bar's more tab. The auto-mute row's own red dot (MemberMuteView)
 * marks it as new until it is first tapped, so this guide shows no tip of its own.
 */
public class AutoMuteGuidePresenter extends NoTipGuidePresenter {
}
