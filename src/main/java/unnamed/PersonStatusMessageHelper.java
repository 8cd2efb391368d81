package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.wukong.Callback;

/**
 * Builds the spans that show a person's status in a chat's tip: its text; none for a status
 * without text.
 */
public final class PersonStatusMessageHelper {

    public static void build(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        if (param == null || TextUtils.isEmpty(param.text)) {
            callback.onSuccess(null);
            return;
        }
        callback.onSuccess(new SpannableStringBuilder(param.text));
    }
}
