package unnamed;

/**
 * Told how a permission request ended: granted, denied, or denied with "never ask again".
 */
public abstract class PermissionListener {

    public abstract void grant();

    public void onDenied() {
    }

    public void onNeverAsk() {
    }
}
