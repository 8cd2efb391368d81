package unnamed;

/**
 * The reaction guide of the meeting bar's more tab. The reaction panel is in no file, so there is
 * nothing to point at and the guide shows no tip.
 */
public class ReactionGuidePresenter extends NoTipGuidePresenter {
}
