/*
 * Runnable that holds an error code and message and, when run, reports them to the listener of the
 * batch uid merge task behind the request.
 */
package unnamed;

final class ProfilesByUidsErrorPost implements Runnable {
    public final ProfilesByUidsRequest parent;
    final String code;
    final String message;

    public ProfilesByUidsErrorPost(ProfilesByUidsRequest parent, String code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.parent.parent.listener.onException(this.code, this.message);
    }
}
