/*
 * Builds a SoLoadTask for the encrypt_algorithm library. The task registers itself with
 * OpenEncryptModule in onPrepare, and in onLoaded, after the base hook, it loads the native
 * library and notifies the module.
 */
package unnamed;

import com.alibaba.android.encrypt.OpenEncryptModule;

public final class EncryptSoLoader {

    public static SoLoadTask create(){
        return new EncryptSoTask("encrypt_algorithm");
    }

    static final class EncryptSoTask extends SoLoadTask{
        public EncryptSoTask(String soName) {
            super(soName);
        }

        @Override
        public final void onPrepare() {
            OpenEncryptModule.getInstance().registerLoader(this);
        }

        @Override
        public final void onLoaded() {
            super.onLoaded();
            System.loadLibrary("encrypt_algorithm");
            OpenEncryptModule.getInstance().onLibraryLoaded();
        }
    }
}
