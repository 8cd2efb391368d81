/*
 * Handles an IllegalArgumentException with the message "unknown client", raised while the input
 * method manager starts input after a window gains focus. needFix accepts the crash only on
 * Android 10, only while the compat switch is on and failCount is at most five, and only when the
 * stack matches one cached pattern. executeFix then posts a reflective call to the main thread
 * that adds the app's current input client and input context to the system input method service
 * again. Each failure is counted in failCount.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.rimet.tools.CrashBandageInitializer;
import com.alibaba.android.rimet.tools.FixException;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.doraemon.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InputMethodFixer implements CrashBandageInitializer.IExceptionFixer {

    /**
     * 修复失败次数
     */
    private static int failCount = 0;

    /**
     * 可重入，缓存
     */
    private static volatile FixException cachedException;

    /**
     * Built lazily once under the class lock. The first frame entry is a bare method name, while
     * the other two are fully qualified.
     */
    public static FixException buildException() {
        if (cachedException == null) {
            synchronized (InputMethodFixer.class) {
                if (cachedException == null) {
                    FixException exception = new FixException();
                    exception.type = "java.lang.IllegalArgumentException";
                    exception.message = "unknown client";

                    exception.stackFrameList = new ArrayList<String>();

                    exception.stackFrameList.add("startInputOrWindowGainedFocus");
                    exception.stackFrameList.add("android.view.inputmethod.InputMethodManager.startInputInner");
                    exception.stackFrameList.add("android.view.inputmethod.InputMethodManager.onPostWindowFocus");

                    cachedException = exception;
                }
            }
        }
        return cachedException;
    }

    @Override
    public boolean needFix(String subStackTrace, String errMsg, List<StackTraceElement> stackFrameArray) {
        // 修复已失败5次以上，不再尝试
        if (failCount > 5) {
            // Because the test is a strict >, attempts continue through five failures and stop
            // once failCount reaches six.
            return false;
        }

        // 仅修复 Android 10
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            return false;
        }

        // A disabled compat switch blocks matching entirely, even for a crash that fits the
        // pattern.
        if (!CompatChecker.isCompatFixEnabled()) {
            return false;
        }

        FixException expectedException = buildException();
        return expectedException.isMatch(subStackTrace, errMsg, stackFrameArray);
    }

    @Override
    public void executeFix() {
        // The work is posted to the main looper rather than run inline, so executeFix returns at
        // once and the reflective calls run on the main thread.
        HandlerUtils.getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 通过反射重新向 IInputMethodManager 注册当前客户端
                    IBinder binder = (IBinder) ReflectUtils.invokeStaticMethod("android.os.ServiceManager", "getServiceOrThrow", new Object[]{Context.INPUT_METHOD_SERVICE});
                    Class stubClass = Class.forName("com.android.internal.view.IInputMethodManager$Stub");
                    Method asInterfaceMethod = stubClass.getDeclaredMethod("asInterface", IBinder.class);
                    asInterfaceMethod.setAccessible(true);
                    Object service = asInterfaceMethod.invoke(null, binder);

                    Context context = AppContextHolder3.getInstance().getContext();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    Object mClient = ReflectUtils.getProperty(imm, "mClient");
                    Object mIInputContext = ReflectUtils.getProperty(imm, "mIInputContext");
                    Class iInputMethodManagerClass = Class.forName("com.android.internal.view.IInputMethodManager");
                    Class iInputMethodClientClass = Class.forName("com.android.internal.view.IInputMethodClient");
                    Class iInputContextClass = Class.forName("com.android.internal.view.IInputContext");
                    // addClient is found by invoking Class.getDeclaredMethod itself through
                    // reflection, with the parameter list (client, inputContext, int); the call
                    // below passes 0 for the int.
                    Method clientMethod = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class)
                            .invoke(iInputMethodManagerClass, "addClient", new Class[] { iInputMethodClientClass, iInputContextClass, Integer.TYPE });
                    // getDeclaredMethod throws rather than returning null when the method is
                    // missing, so that case reaches the catch and counts as a failure.
                    if (clientMethod != null) {
                        clientMethod.setAccessible(true);
                        clientMethod.invoke(service, mClient, mIInputContext, 0);
                    }

                    Log.e("InputExceptionFixer", "executeFix: success");
                } catch (Throwable e) {
                    // Any reflective failure, including a missing service or class, increments
                    // failCount, which needFix checks to stop trying after repeated failures.
                    failCount++;
                    Log.e("InputExceptionFixer", "executeFix, failed: ", e);
                }
            }
        });
    }

}
