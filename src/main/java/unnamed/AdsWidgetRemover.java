package unnamed;

/**
 * Removes the registered AdsView, parent View and AdsListener of a widget.
 */
public final class AdsWidgetRemover implements Runnable {
    final String widgetId;
    final AdsManager manager;

    public AdsWidgetRemover(AdsManager manager, String widgetId) {
        this.manager = manager;
        this.widgetId = widgetId;
    }

    /**
     * Drops the whole view, parent view and listener lists of the widget.
     */
    @Override
    public final void run() {
        // remove the registered views and listeners
        manager.adsViewsByWidget.remove(widgetId);
        manager.parentViewsByWidget.remove(widgetId);
        manager.listenersByWidget.remove(widgetId);
    }
}
