package unnamed;

import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;

/**
 * Screen helpers.
 */
public final class DimenUtil {

    public static void showToast(int resId) {
        Toast.makeText(Doraemon.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
