/*
 * Runnable that, when run, asks HomeTabUpdater to load home-tab apps for the org ids returned by
 * HomeTabUtils.getOtherOrgIds.
 */
package unnamed;

public final class HomeTabAppLoaderTask1 implements Runnable {

    public HomeTabAppLoaderTask1(HomeTabAppLoader homeTabAppLoader) {
        this.loader = homeTabAppLoader;
    }

    @Override
    public final void run() {
        HomeTabUpdater.getInstance().loadAsync(HomeTabUtils.getOtherOrgIds());
    }

    final HomeTabAppLoader loader;
}
