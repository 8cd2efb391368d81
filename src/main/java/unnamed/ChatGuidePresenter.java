package unnamed;

/**
 * The chat guide of the meeting bar's more tab. The meeting's chat panel is in no file, so there is
 * nothing to point at and the guide shows no tip.
 */
public class ChatGuidePresenter extends NoTipGuidePresenter {
}
