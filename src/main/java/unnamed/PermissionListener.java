package unnamed;

/**
 * Told how a permission request ended: granted, denied, or denied with "never ask again".
 */
public abstract class PermissionListener implements com.alibaba.android.dingtalk.permission.compat.avoid.IPermissionCallback {

    public abstract void grant();

    public void onDenied() {
    }

    public void onNeverAsk() {
    }

    /**
     * Whether the requester's own action on a refusal (its explanation or settings guide) is left
     * out; set where the refusal was the program's, not the person's (BackgroundPermissionGuard).
     */
    public boolean disableDefaultAction;

    public void setDisableDefaultAction(boolean disable) {
        disableDefaultAction = disable;
    }
}
