package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestRunCommandCallback;

/**
 * Hands a command run's result on on the checker's thread (the main thread).
 */
public final class CommandRunWrapper implements NestRunCommandCallback {
    private final CommandChecker checker;
    private final NestRunCommandCallback callback;

    public CommandRunWrapper(CommandChecker checker, NestRunCommandCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onSucceed() {
        checker.post(new Runnable() {
            @Override
            public void run() {
                callback.onSucceed();
            }
        });
    }

    @Override
    public void onFailure(final NestError result) {
        checker.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(result);
            }
        });
    }
}
