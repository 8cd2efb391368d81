/*
 * Passes a punch-task creation reply on as CreatePunchTaskRspModel by a plain cast; any other type
 * throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.CreatePunchTaskRspModel;
import com.alibaba.wukong.Callback;

public final class CreatePunchTaskCallback extends ConvertingCallback {

    public CreatePunchTaskCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CreatePunchTaskRspModel) o;
    }
}
