package unnamed;

import android.content.Context;

/** The classroom module's environment: the context it runs in. */
public class ClassroomEnv {
    public static final Factory factory = new Factory();
    public Context context;

    public static final class Factory {
        private static final ClassroomEnv ENV = new ClassroomEnv();

        public static ClassroomEnv getInstance() {
            return ENV;
        }
    }
}
