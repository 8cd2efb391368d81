package unnamed;

/**
 * Runs the badge manager's catch-up after a tooLong2 of the red dot's stream.
 */
public final class BadgeTooLongTask implements Runnable {
    private final BadgeInfoManager manager;

    public BadgeTooLongTask(BadgeInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager != null) {
            manager.onBadgeInfoTooLong2();
        }
    }
}
