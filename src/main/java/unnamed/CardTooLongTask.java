package unnamed;

/**
 * Runs the card manager's catch-up after a tooLong2 of the red dot's stream.
 */
public final class CardTooLongTask implements Runnable {
    private final CardInfoManager manager;

    public CardTooLongTask(CardInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager != null) {
            manager.onCardInfoTooLong2();
        }
    }
}
