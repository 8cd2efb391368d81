/*
 * Hands out string ids for callbacks and looks them up later, with every method locking on the
 * instance so ids stay unique across threads. Ids count up from "0", and get does not remove
 * entries, so they stay until clear is called.
 */
package unnamed;

import com.alibaba.dingtalk.flutterimpl.plugin.IAPICallback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    private int nextId = 0;
    private final Map<String,IAPICallback> callbacks;

   public CallbackRegistry(){
        callbacks = new HashMap<String,IAPICallback>();
    }

    public final synchronized String register(IAPICallback callback) {
        int id = nextId++;
        callbacks.put(String.valueOf(id),callback);
        return String.valueOf(id);
    }

    public final synchronized IAPICallback get(String callbackId){
       return  callbacks.get(callbackId);
    }

    /**
     * 清除回调缓存
     */
    public synchronized void clear(){
        callbacks.clear();
    }

}
