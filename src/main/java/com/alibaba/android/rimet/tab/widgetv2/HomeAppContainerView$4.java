package com.alibaba.android.rimet.tab.widgetv2;

/**
 * What follows the switch away from the drawers of a container: its drawers close.
 */
public class HomeAppContainerView$4 implements Runnable {
    private final HomeAppContainerView container;

    public HomeAppContainerView$4(HomeAppContainerView container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.closeDrawer(null);
    }
}
