/*
 * Wraps a dynamic native library download through DynamicSoManager and guards it against repeats.
 * A run is ignored while a load is pending or finished, after three attempts, or within ten
 * seconds of the previous attempt. Subclasses hook in through onPrepare and onLoaded.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;

public class SoLoadTask implements Runnable{
    private long lastLoadTime = 0;
    /**
     * 0:未加载
     * 1:正在校验
     * 2.校验成功
     */
    private volatile int loadState = 0;
    private volatile int loadCount = 0;

    protected String soName;
    public SoLoadTask(String soName){
        this.soName = soName;
    }

    public void run(){
        // loadCount rises on every attempt, not just on failures, so after three failed attempts
        // run does nothing for the life of this object.
        if(loadState!=0 || loadCount>=3) {//已加载、正在加载或次数已满，则忽略重复调用
            AppLogger.log("general", "so", StringUtils2.concat(new String[]{"load so ignore ", soName}));
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot, and lastLoadTime starts at 0, so a first run within
        // ten seconds of boot is also rejected.
        if (now - lastLoadTime < 10*1000) {//两次加载，间隔要大于10s
            AppLogger.log("general", "so", StringUtils2.concat(new String[]{"load so too fast ", soName}));
            return;
        }

        lastLoadTime = now;
        // The state is set to 1 before loadSo, so repeated calls during the download are turned
        // away by the first check.
        loadState = 1;
        loadCount++;
        DynamicSoManager.getInstance().loadSo(soName, new DynamicSoManager.OnDynamicSoLoadCallback() {
            @Override
            public void onProgress(Object data, int progress) {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onException(String code, String reason) {
                AppLogger.log("general", "so", StringUtils2.concat(new String[]{soName, " check failed, ", reason}));
                loadState = 0;
            }
            @Override
            public void onSuccess(Object result) {
                AppLogger.log("general", "so", StringUtils2.concat(new String[]{soName, " check success"}));
                // Only success moves the state to 2 and triggers onLoaded. A failure logs,
                // and the state returns to 0 so a later call can retry.
                loadState = 2;
                onLoaded();
            }
        });

    }
    public void onPrepare(){

    }
    public void onLoaded(){
    }
}
