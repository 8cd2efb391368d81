/*
 * Runnable that holds an error code and message and, when run, reports them to the listener of the
 * merge task behind the request.
 */
package unnamed;

final class ProfileByUidErrorPost implements Runnable {
    public final ProfileByUidRequest parent;
    final String code;
    final String message;

    public ProfileByUidErrorPost(ProfileByUidRequest parent, String code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.parent.parent.listener.onException(this.code, this.message);
    }
}
