package unnamed;

/**
 * Removes the registered AdsView and AdsListener of a widget.
 */
public final class AdsWidgetRemover implements Runnable {
    final String widgetId;
    final AdsManager manager;

    public AdsWidgetRemover(AdsManager manager, String widgetId) {
        this.manager = manager;
        this.widgetId = widgetId;
    }

    /**
     * Drops the whole view and listener lists of the widget. Parent views stay registered.
     */
    @Override
    public final void run() {
        // remove the registered views and listeners
        manager.adsViewsByWidget.remove(widgetId);
        manager.listenersByWidget.remove(widgetId);
    }
}
