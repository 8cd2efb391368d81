/*
 * Defines the command operations a caller uses after obtaining a service from
 * NestCommandModule.createCommandService: wiring in a conversation service and a business service,
 * then getting, searching, checking and running commands by id. Each call returns void and reports
 * through its callback object. The CppProxy subclass forwards every method, arguments unchanged,
 * to a private native method along with the stored native pointer. It frees that pointer once,
 * through djinniPrivateDestroy or finalize.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NestCommandService {

    public abstract void setConversationService(NestSlashConversationService service);

    public abstract void setBizService(NestBizService service);

    /**
     * Results come to onSucceed as a list of NestCommandModel or to onFailure as a NestError.
     */
    public abstract void getCommand(ArrayList<String> cids, NestGetCommandCallback callback);

    /**
     * Takes the option for timeout and scene plus the raw inputs; a success arrives as one
     * NestCommandSearchResult holding the four lists.
     */
    public abstract void searchCommand(NestCommandOption option, ArrayList<String> commandInputs, NestSearchCommandCallback callback);

    public abstract void checkCommand(ArrayList<String> commandIds, NestCheckCommandCallback callback);

    /**
     * attachedInfo passes extra string key-value pairs along with the command ids; success carries
     * no data.
     */
    public abstract void runCommand(NestCommandOption option, ArrayList<String> commandIds, HashMap<String, String> attachedInfo, NestRunCommandCallback callback);

    static final class CppProxy extends NestCommandService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Same zero check as the module proxy: a zero pointer fails here instead of at the
            // first native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // The atomic flag allows at most one nativeDestroy per proxy, so a second call from
            // finalize does nothing.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void setConversationService(NestSlashConversationService service)
        {
            setConversationServiceNative(this.nativeRef, service);
        }
        private native void setConversationServiceNative(long _nativeRef, NestSlashConversationService service);

        @Override
        public void getCommand(ArrayList<String> cids, NestGetCommandCallback callback)
        {
            getCommandNative(this.nativeRef, cids, callback);
        }
        private native void getCommandNative(long _nativeRef, ArrayList<String> cids, NestGetCommandCallback callback);

        @Override
        public void searchCommand(NestCommandOption option, ArrayList<String> commandInputs, NestSearchCommandCallback callback)
        {
            searchCommandNative(this.nativeRef, option, commandInputs, callback);
        }
        private native void searchCommandNative(long _nativeRef, NestCommandOption option, ArrayList<String> commandInputs, NestSearchCommandCallback callback);

        @Override
        public void checkCommand(ArrayList<String> commandIds, NestCheckCommandCallback callback)
        {
            checkCommandNative(this.nativeRef, commandIds, callback);
        }
        private native void checkCommandNative(long _nativeRef, ArrayList<String> commandIds, NestCheckCommandCallback callback);

        @Override
        public void runCommand(NestCommandOption option, ArrayList<String> commandIds, HashMap<String, String> attachedInfo, NestRunCommandCallback callback)
        {
            runCommandNative(this.nativeRef, option, commandIds, attachedInfo, callback);
        }
        private native void runCommandNative(long _nativeRef, NestCommandOption option, ArrayList<String> commandIds, HashMap<String, String> attachedInfo, NestRunCommandCallback callback);

        @Override
        public void setBizService(NestBizService service)
        {
            setBizServiceNative(this.nativeRef, service);
        }
        private native void setBizServiceNative(long _nativeRef, NestBizService service);
    }
}
