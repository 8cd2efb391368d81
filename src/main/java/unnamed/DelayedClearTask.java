/*
 * Runnable posted 200 ms after each auth result to clear the auth session kept for one user.
 */
package unnamed;

final class DelayedClearTask implements Runnable {
    final PayCodeManager manager;
    final String userId;

    DelayedClearTask(PayCodeManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public final void run() {
        AuthSessionHelper.SingletonHolder.INSTANCE.clear(userId);
    }
}
