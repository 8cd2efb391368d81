package unnamed;

import android.os.Handler;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCheckCommandCallback;
import com.dingtalk.nest.slash_command.NestCommandService;

import java.util.ArrayList;

/**
 * Checks a command (its words) through the command service; the answer is handed on on the handler's thread
 * (the main thread), since the service may answer from its own.
 */
public final class CommandChecker {
    public final NestCommandService service;
    public final Handler handler;

    public CommandChecker(NestCommandService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    public void check(ArrayList<String> params, final NestCheckCommandCallback callback) {
        service.checkCommand(params, new NestCheckCommandCallback() {
            @Override
            public void onCheck(final NestError result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheck(result);
                    }
                });
            }
        });
    }

    /** Runs at once on the handler's thread, else posts to it. */
    void post(Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
