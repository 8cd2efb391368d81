package com.alibaba.lightapp.runtime;

/** The host of a page: hands the page the delegate (the nav bar's, say) of the kind it asks for. */
public interface INuvaContext {

    Component.DelegateModel provideDelegateModel(Class<? extends Component.DelegateModel> cls);

    String getCurrentNavId();

    java.util.List<NavMessageQueue.Message> fetchMessage(String navId);

    void triggerMessage();

    void postMessage(java.util.List<String> navIds, NavMessageQueue.Message message);

    void consumeMessage(long messageId);

    android.os.Bundle getExtras();
}
