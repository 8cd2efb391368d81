package unnamed;

/**
 * Tells the person that a request failed, with the server's code.
 */
public final class ErrorToaster {

    public static void showError(String code) {
        show(code);
    }

    public static void show(String code) {
        ActivityUtils2.showToast(ResourceUtils4.getString(com.alibaba.android.rimet.R.string.dt_flash_minutes_request_fail)
                + (code == null ? "" : " (" + code + ")"));
    }
}
