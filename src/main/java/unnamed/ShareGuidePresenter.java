package unnamed;

/**
 * The share tab's newcomer guide. The tab's own red dot (WatermarkPrefs) marks it as new until it is
 * first tapped, so this guide shows no popup of its own.
 */
public class ShareGuidePresenter extends NoTipGuidePresenter {
}
