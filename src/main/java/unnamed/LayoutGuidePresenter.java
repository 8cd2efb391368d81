package unnamed;

/**
 * The layout guide of the meeting bar's more tab. The layout panel is in no file, so there is nothing
 * to point at and the guide shows no tip.
 */
public class LayoutGuidePresenter extends NoTipGuidePresenter {
}
