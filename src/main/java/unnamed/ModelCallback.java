package unnamed;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Answer of a request to the conference server: the model, or the error's code, reason and cause. */
public abstract class ModelCallback<T> extends RequestHandler<T> {

    public abstract void onException(String code, String reason, Throwable error);

    @Override
    public void caught(ResultError error, Throwable exception) {
        onException(error == null ? null : error.code, error == null ? null : error.reason, exception);
    }
}
