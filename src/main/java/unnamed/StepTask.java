/*
 * Base for one asynchronous step with a typed input and output. A caller sets input, then start
 * stores the callback and runs the subclass's process, which later calls reportSuccess,
 * reportProgress or reportError. Each report is dropped when no callback is set, and is otherwise
 * delivered on the UI thread through CallbackUtils.runOnUiThread. Errors reach the callback as
 * onException, with the task name as code and a message built from the described input plus the
 * given code and reason.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public abstract class StepTask<INPUT, OUTPUT> {

    /**
     * 上下文对象
     */
    public ComposerContext context;

    /**
     * 输入
     */
    public INPUT input;

    /**
     * Set by start. Any report made before start is dropped.
     */
    Callback<OUTPUT> callback;

    protected abstract void process(INPUT input);

    protected abstract String getTaskName();

    /**
     * The default empty string is skipped by appendField, so the input is left out of error
     * messages unless a subclass overrides this.
     */
    protected String describeInput(INPUT input) {
        return "";
    }

    public final void start(Callback<OUTPUT> callback) {
        this.callback = callback;
        process(input);
    }

    public final void reportError(final String code, final String reason) {
        if (this.callback == null) {
            return;
        }

        CallbackUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                appendField(builder, "input", describeInput(input));

                // Error
                appendError(builder, code, reason);

                // The task name, not the step's own code, becomes the exception code. The step's
                // code goes only into the message text.
                callback.onException(getTaskName(), builder.toString());
            }
        });
    }

    public final void reportProgress(final OUTPUT output,final int percent) {
        if (this.callback == null) {
            return;
        }
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(output, percent);
            }
        });
    }

    public final void reportSuccess(final OUTPUT output) {
        if (this.callback == null) {
            return;
        }
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(output);
            }
        });
    }

    public static void appendError(DDStringBuilder builder, String errorCode, String errorReason) {
        if (builder == null) {
            return;
        }

        appendField(builder, "code", errorCode);
        appendField(builder, "reason", errorReason);
    }

    /**
     * Keys and values are appended with no separator, and fields are not delimited. A null or
     * empty value leaves the whole field out. For example, input "/a.jpg", code "" and reason "x"
     * give "input/a.jpgreasonx". A null builder is replaced by a new one, which is returned.
     */
    static DDStringBuilder appendField(DDStringBuilder builder, String key, String value) {
        if (builder == null) {
            builder = new DDStringBuilder();
        }

        if (!TextUtils.isEmpty(value)) {
            builder.append(key);
            builder.append(value);
        }

        return builder;
    }
}
