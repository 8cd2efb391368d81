/*
 * Holds the in-memory beauty filter settings for the camera capture component and pushes each
 * change to the camera, the per-account preferences and the registered observers. onStart finds
 * the camera through the client's component manager and fills the map with preset defaults or
 * stored values. It then asks the dynamic library manager to check two libraries, and the result
 * turns the Race feature on or off, before the whole map is handed to the camera.
 * updateBeautyFilterConfig does nothing until onStart has found a camera, and setUsePresetConfig
 * only matters if called before onStart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ObjectsCompat;

import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.beauty.BeautyFilterConfigService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IDynamicSoManager;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterOption;
import owt.conference.videoeffect.beautify.BeautyFilterParam;

public final class BeautyFilterConfigImpl extends BaseService implements BeautyFilterConfigService {

    private final Context context;
    private final McsClientInterface client;
    private AbstractCameraCapture camera;
    /**
     * Read only in onStart, so changing it after start leaves the seeded values as they are.
     */
    private boolean usePresetConfig;
    /**
     * Holds features and params under their common option type; the whole map goes to the camera
     * at start.
     */
    private final Map<BeautyFilterOption, Object> config = new HashMap<>();
    private static final List<String> dynamicSoNames = Arrays.asList("tbffmpeg", "race");

    /**
     * Copy-on-write lets notifyObservers iterate while observers are added or removed.
     */
    private final List<BeautyFilterConfigObserver> observers = new CopyOnWriteArrayList<>();

    public BeautyFilterConfigImpl(Context context, McsClientInterface client) {
        this.context = context;
        this.client = client;
    }

    @Override public final void onStart() {
        super.onStart();
        camera = (AbstractCameraCapture) client.getComponentManager().getComponent(AbstractCameraCapture.class);
        // Without a camera the map stays empty and camera stays null, so every later update is
        // ignored.
        if (camera == null) {
            return;
        }
        if (usePresetConfig) {
            // Preset mode turns on the skin feature with value 1 and sets the four skin params to
            // their defaults; all other options stay absent from the map.
            config.put(BeautyFilterFeature.Skin, 1);

            config.put(BeautyFilterParam.SkinBuffing, BeautyFilterParam.SkinBuffing.defValue());
            config.put(BeautyFilterParam.SkinWhitening, BeautyFilterParam.SkinWhitening.defValue());
            config.put(BeautyFilterParam.SkinSharpen, BeautyFilterParam.SkinSharpen.defValue());
            config.put(BeautyFilterParam.SkinResolution, BeautyFilterParam.SkinResolution.defValue());
        } else {

            // Otherwise every feature and param is loaded from storage, falling back as
            // BeautyFilterStorage.loadValue does.
            for (BeautyFilterFeature feature : BeautyFilterFeature.values()) {
                config.put(feature, BeautyFilterStorage.loadValue(context, feature));
            }

            for (BeautyFilterParam param : BeautyFilterParam.values()) {
                config.put(param, BeautyFilterStorage.loadValue(context, param));
            }
        }

        log("startDownloadRaceSo");
        IDynamicSoManager service = BeanContext.getBean(IDynamicSoManager.class);
        if (service != null) {
            // The callback goes through updateBeautyFilterConfig rather than the map, so Race
            // reaches the camera, storage and observers even if it arrives after setBeautyOptions:
            // 1 on success, 0 on failure.
            service.checkDynamicSoList(dynamicSoNames, new DDCallback() {
                @Override
                public void onSuccess(Object result) {
                    updateBeautyFilterConfig(BeautyFilterFeature.Race, 1);
                    log("startDownloadRaceSo success");
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    updateBeautyFilterConfig(BeautyFilterFeature.Race, 0);
                    log("startDownloadRaceSo failed: " + ErrorInfo.describe(errorInfo));
                }
            });
        }

        try {
            // JSON serialization is only for the log, and its exceptions are swallowed so the
            // options are still applied.
            log("setBeautyFilterConfig: " + JSON.toJSONString(config) + ", isPreset: " + usePresetConfig);
        } catch (Exception ignore) {
        }
        camera.setBeautyOptions(config);
    }

    private static void log(String content) {
        DDLog.d("BeautyFilterConfigService", "[BeautyFilterConfigService] " + content);
    }

    @Override
    public final Object getBeautyFilterConfig(BeautyFilterOption option) {
        return config.get(option);
    }

    @Override
    public final void setUsePresetConfig(boolean usePresetConfig) {
        this.usePresetConfig = usePresetConfig;
    }

    @Override
    public final void updateBeautyFilterConfig(BeautyFilterOption option, Object value) {
        if (camera != null) {
            Object before = config.get(option);
            log("updateBeautyFilterConfig: param = " + option.name() + ", before = " + before + ", value = " + value);
            // Equal values, including null to null, return early without touching the camera,
            // storage or observers.
            if (ObjectsCompat.equals(before, value)) {
                return;
            }
            config.put(option, value);
            camera.setBeautyOption(option, value);

            SharedPreferences mSharedPref = BeautyFilterStorage.getPreferences(context);
            if (mSharedPref != null) {
                try {
                // A null value removes the key so loadValue falls back to the default; values of a
                // type other than String, int or float are kept in memory only.
                if (value == null) {
                    mSharedPref.edit().remove(BeautyFilterStorage.prefKey(option)).apply();
                } else if (option.valueType() == String.class) {
                    mSharedPref.edit().putString(BeautyFilterStorage.prefKey(option), (String)value).apply();
                } else if (option.valueType() == Integer.TYPE) {
                    mSharedPref.edit().putInt(BeautyFilterStorage.prefKey(option), (Integer)value).apply();
                } else if (option.valueType() == Float.TYPE) {
                    mSharedPref.edit().putFloat(BeautyFilterStorage.prefKey(option), (Float)value).apply();
                }
                } catch (Throwable throwable) {
                    DDLog.error("MoziRaceSave", "saveUserSelectVbImage Throwable : " + String.valueOf(throwable));
                }
            }

            notifyObservers(option, value);
        }
    }

    @Override public final void addBeautyFilterConfigObserver(BeautyFilterConfigObserver observer) {
        // Duplicates are ignored, so each observer is told once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override public final void removeBeautyFilterConfigObserver(BeautyFilterConfigObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers(BeautyFilterOption option, Object value) {
        for (BeautyFilterConfigObserver observer : observers) {
            observer.onRaceConfigChange(option, value);
        }
    }

}
