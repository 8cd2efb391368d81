/*
 * Answers device-form questions from system sources; every method catches its failures and returns
 * false. isFoldable and isTablet read a device type by reflection. The property checks go through
 * CompatChecker.getSystemProperty, and the window checks search an Activity's Configuration text
 * for marker strings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceTypes {
	
    public static boolean isFoldable() {
        boolean isFoldable = false;
        try {
            //use reflect to tell the current device is foldable or not
            Class clazz= Class.forName("android.util.FtDeviceInfo");
            Method method=clazz.getMethod("getDeviceType");
            // The class object is passed as the receiver, which works only if getDeviceType is
            // static. A missing class or method lands in the catch and leaves the result false.
            Object deviceType=method.invoke(clazz);
            isFoldable= "foldable".equals(deviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFoldable;
    }
    
    public static boolean isTablet() {
        boolean isTablet = false;
        try {
            //use reflect to tell the current device is tablet or not
            Class clazz= Class.forName("android.util.FtDeviceInfo");
            Method method=clazz.getMethod("getDeviceType");
            Object deviceType=method.invoke(clazz);
            // Repeats the isFoldable lookup on every call with nothing cached; only the exact
            // string "tablet" counts.
            isTablet= "tablet".equals(deviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTablet;
    }

    public static boolean hasFoldDisplayProp() {
        try {
            // Only presence matters: any non-empty property value gives true, and null or empty
            // gives false.
            return !TextUtils.isEmpty(CompatChecker.getSystemProperty("ro.config.hw_fold_disp"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasMagicWindowProp() {
        try {
            // As with hasFoldDisplayProp, any non-empty value counts as enabled.
            return !TextUtils.isEmpty(CompatChecker.getSystemProperty("ro.config.hw_magic_window_enable"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean isHuaweiMagicWindow(Activity act) {
        boolean isMagic =false;
        try {
            // The Configuration's toString text is searched, and either of two marker spellings
            // sets the flag. A null act throws inside the try and returns false.
            String cfgString = act.getResources().getConfiguration().toString();
            isMagic = (cfgString.contains("hw-magic-windows"));
            if (!isMagic && cfgString.contains("hwMultiwindow-magic")) {
                isMagic = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isMagic;
    }
    public static boolean isOplusLargeScreen(Context applicationContext) {
        try {
            // Any exception, such as one from a null context, yields false instead of propagating.
            return applicationContext.getPackageManager().hasSystemFeature("oplus.feature.largescreen");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isOplusMagicWindow(Activity act) {
        boolean isMagic = false;
        try {
            // Unlike isHuaweiMagicWindow, a null Activity is checked up front rather than left to
            // the catch.
            if (act != null && act.getResources().getConfiguration() != null) {
                String cfgString = act.getResources().getConfiguration().toString();
                isMagic = cfgString.contains("oplus-magic-windows");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isMagic;
    }
    public static boolean isTabletCharacteristic()
    {
        boolean isTablet=false;
        try {
            String role = CompatChecker.getSystemProperty("ro.build.characteristics");
            // A missing property returns false early. Otherwise the value only has to contain
            // "tablet", so a list such as "tablet,nosdcard" also matches.
            if(TextUtils.isEmpty(role)){
                return false;
            }
            if (role.contains("tablet")) {
                isTablet = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTablet;
    }
    public static boolean isMultiDisplay()
    {
        boolean isMultiDisplay=false;
        try {
            String type = CompatChecker.getSystemProperty("persist.sys.muiltdisplay_type");
            // Only the exact value "2" counts; null or any other value leaves false, and putting
            // the constant first avoids a null dereference.
            if("2".equals(type))
            {
                isMultiDisplay = true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return isMultiDisplay;
    }
}
