package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor on which the messaging SDK runs its RPC tasks. */
public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The signed-in person, as whom the SDK's RPCs are made. */
    public long getUid() {
        return com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
    }

    /** What the sent and forwarded messages say of the client that sends them: this device's platform. */
    public String getSenderContext() {
        return "android";
    }
}
