/*
 * Installs the photo kit's configuration object at launch in the main process. The object answers
 * the kit's feature-switch queries and supplies host services: locale wrapping of contexts, file
 * descriptions, fragment binding and an SD card permission dialog. Each switch method reads its
 * config store when the kit calls it, not once at setup, so remote changes reach later calls.
 * Several switches are forced on outside release mode by OR-ing the running-mode check with the
 * stored value. After installing the config, the task registers an album cache cleaner once, when
 * target-30 media store compatibility is needed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkContextWrapper;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class PhotoFeatureTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "PhotoFeatureTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Feature switches and host hooks used by the photo kit
        AppConfig2.getInstance().setPhotoConfig(new PhotoKitConfig() {
            @Override
            public final String getCameraParametersFix(String str) {
                return GaeaConfigInterface.getInstance().getValue(GaeaConfigKey.OPPO_FIX_CAMERA_SET_PARAMETERS_ERROR, str);
            }

            @Override
            public final String describeFile(File file) {
                return FileInfoUtils.describe(file);
            }

            @Override
            public final Context wrapContext(Context context) {
                Locale locale = AppContextHolder3.getInstance().localeManager.getLocale();
                // If the locale manager has no locale, the context is returned unwrapped.
                // Otherwise it is wrapped with that locale, so resources resolved through it
                // follow that locale.
                return null != locale ? DingtalkContextWrapper.wrap(context, locale) : context;
            }

            @Override
            public final boolean isPhotoEditEnabled() {
                return ContactInterface.getInstance().getSwitch("photo_edit_enabled", true);
            }

            @Override
            public final boolean isLoadVideoEnabled() {
                // The instance returned by getInstance is discarded. The actual check goes through
                // the static isEnabled, and the same pattern repeats in the other FeatureToggle
                // switches.
                FeatureToggle.getInstance();
                return FeatureToggle.isEnabled("f_pk_load_video_v2", true);
            }

            @Override
            public final boolean isGestureViewRecalcCanvasEnabled() {
                return MainModuleInterface.getInstance().getSwitch("general", "gesture_view_recalc_canvas", false);
            }

            @Override
            public final boolean isGifDowngradeToNormalEnabled() {
                FeatureToggle.getInstance();
                return FeatureToggle.isEnabled("f_im_gif_downgrade_to_normal", true);
            }

            @Override
            public final boolean isCameraImageScanEnabled() {
                // Outside the main process the scan is reported off, without reading the toggle.
                if (!Doraemon.isMainProcess()) {
                    return false;
                }
                FeatureToggle.getInstance();
                return FeatureToggle.isEnabled("f_photokit_camera_img_scan_enabled", true);
            }

            @Override
            public final boolean isArgb8888Enabled() {
                FeatureToggle.getInstance();
                return FeatureToggle.isEnabled("f_photokit_argb_8888", true);
            }

            // This hook and the next answer true with no config lookup at all.
            @Override
            public final boolean isDefaultOnFeatureEnabled() {
                return true;
            }

            @Override
            public final boolean isDefaultOnSettingEnabled() {
                return true;
            }

            @Override
            public final boolean isMediaFullStageStatisticsEnabled() {
                // Any Throwable from the toggle read becomes false. A failing lookup therefore
                // turns full-stage statistics off instead of throwing into the photo kit.
                try {
                    FeatureToggle.getInstance();
                    return FeatureToggle.isEnabled("f_media_full_stage_statitics", true);
                } catch (Throwable th) {
                    return false;
                }
            }

            @Override
            public final boolean isImageDownloadQualityEnabled() {
                // MainModuleInterface switches take a group name ("im" or "general") followed by
                // the key name.
                return MainModuleInterface.getInstance().getSwitch("im", "image_download_quality_value", false);
            }

            @Override
            public final boolean isChatImageDownloadStrategyOptEnabled() {
                // The same pattern runs through the next several switches: any non-release running
                // mode turns the feature on, while in release mode only the stored switch decides.
                // For example, debug mode with the remote switch false still returns true.
                boolean debugMode = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
                boolean enabled = MainModuleInterface.getInstance().getSwitch("im", "chat_image_download_strategy_opt", false);
                return debugMode || enabled;
            }

            @Override
            public final boolean isBitmapSampleOptEnabled() {
                boolean debugMode = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
                boolean enabled = MainModuleInterface.getInstance().getSwitch("general", "bitmap_sample_opt_enable", false);
                return debugMode || enabled;
            }

            @Override
            public final boolean isPenSizeFixEnabled() {
                boolean debugMode = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
                boolean enabled = ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_EDIT_PEN_SIZE_FIX_ENABLE, true);
                return debugMode || enabled;
            }

            @Override
            public final boolean isPhoneCaseQueryAdaptEnabled() {
                boolean debugMode = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
                boolean enabled = MainModuleInterface.getInstance().getSwitch("general", "adapte_2_phone_case_query_v2", true);
                return debugMode || enabled;
            }

            @Override
            public final boolean isCompressThumbAdapterEnabled() {
                boolean debugMode = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
                boolean enabled = MainModuleInterface.getInstance().getSwitch("general", "compress_thumb_adapter_27", false);
                return debugMode || enabled;
            }

            @Override
            public final boolean isTaopaiCameraEnabled() {
                // A set degrade switch overrides everything else: it returns false before the
                // native switch or the SDK level is looked at.
                if (GaeaConfigInterface.getInstance().getGroupSwitch("general", "taopai_camera_degrade_android", false, true)) {
                    return false;
                }
                // Otherwise the feature is on if the native feature switch alone is on, or if the
                // device is on Lollipop (API 21) or later and the Taopai upgrade config is on. For
                // example, API 19 with the native switch off gives false.
                return NativeFeatureSwitch.isEnabled() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ConfigInterface.getInstance().getSwitch(ConfigKey.TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE, false));
            }

            @Override
            public final void bindFragment(Fragment fragment) {
                IMInterface.getInstance().bindFragment(fragment);
            }

            @Override
            public final boolean isPickImageWideEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.LEMON_CONFIG_PHOTOKIT_PICK_IMG_WIDE, false);
            }

            @Override
            public final boolean isPhotoSelectOptEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_SELECT_OPT_ENABLE, true);
            }

            @Override
            public final boolean isDarkModeAdaptEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PICTURE_SHOW_ADAPTE_FOR_DARK_MODE, false);
            }

            @Override
            public final boolean isSaveAdaptOrientationEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PICTURE_SAVE_ADAPT_ORIENTATION, false);
            }

            @Override
            public final boolean isLocalPreviewEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PICTURE_LOCAL_PREVIEW_OPTION, false);
            }

            @Override
            public final boolean isSaveImagePathFixEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_FIX_SAVE_IMAGE_PATH, false);
            }

            @Override
            public final boolean isDeleteTempFileFixEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_FIX_EDIT_DELETE_TEMP_FILE, false);
            }

            @Override
            public final boolean isCheckImageCountEnabled() {
                return MainModuleInterface.getInstance().getSwitch("general", "photo_check_image_count", false);
            }

            @Override
            public final boolean isOriginEntranceForHugeImageEnabled() {
                return MainModuleInterface.getInstance().getSwitch("general", "photo_origin_entrance_for_huge_image", false);
            }

            @Override
            public final boolean isFinishPageNpeFixEnabled() {
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_FIX_EDIT_FIX_NPE_FINISH_PAGE, true);
            }

            @Override
            public final boolean isColorSpaceAdaptEnabled() {
                return MainModuleInterface.getInstance().getSwitch("general", "photo_adapt_color_space", false);
            }

            @Override
            public final boolean isCameraActivityOrientationFixEnabled() {
                // Either store can turn this fix on; it returns false only when both are off.
                return ConfigInterface.getInstance().getSwitch(ConfigKey.PHOTO_FIX_CAMERA_ACTIVITY_ORIENTATION, false) || GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.PHOTO_FIX_CAMERA_ACTIVITY_ORIENTATION, false);
            }

            @Override
            public final boolean isAsyncTaskForPhotoEditEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.ASYNC_TASK_EXECUTE_FOR_PHOTO_EDIT, false);
            }

            @Override
            public final boolean isAlbumLoadCheckOptEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.ALBUM_LOAD_CHECK_OPT, false);
            }

            @Override
            public final boolean isMoveEditingImageToCacheDirEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.PHOTO_MOVE_EDITING_IMG_TO_CACHE_DIR, true);
            }

            @Override
            public final boolean isSaveEditingImageToCacheDirEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.PHOTO_SAVE_EDITING_IMG_TO_CACHE_DIR, false);
            }

            @Override
            public final boolean isAlbumRefreshOptEnabled() {
                return GaeaConfigInterface.readGroupSwitch(GaeaConfigInterface.getInstance(), "general", "photo_album_refresh_opt_android", false);
            }

            @Override
            public final boolean isAlbumOneTimeRefreshOptEnabled() {
                // Outside release mode this returns true without reading the Gaea switch, because
                // || short-circuits.
                return Doraemon.getRunningMode() != Doraemon.MODE_RELEASE || GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.ALBUM_ONE_TIME_REFRESH_OPT, false);
            }

            @Override
            public final boolean isGifVisibleOptEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.GIF_VISIBLE_OPT_ENABLE, false);
            }

            @Override
            public final boolean isImageFeatureSwitchOn() {
                return ImageFeatureSwitch.isOn();
            }

            @Override
            public final boolean isTileBackgroundOptEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.PIC_VIEW_TILE_BG_OPT_ENABLE, false);
            }

            @Override
            public final boolean isCspaceImageAutoDownloadEnabled() {
                // Inverts the gray-release check: auto download stays on unless that check reports
                // it disabled.
                return !LauncherGrayUtil.isCspaceImgAutoDownloadDisabled();
            }

            @Override
            public final boolean isCameraImagingAreaFixEnabled() {
                return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.PHOTO_FIX_CAMERA_IMAGING_ARAE_ENABLED, false);
            }

            @Override
            public final void showSdcardPermissionDialog(Activity activity, String str) {
                // Each item in the sdcard_access_permission array routes its click to one
                // listener, which holds the activity and the caller's string.
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setItems(R.array.sdcard_access_permission, new SdcardPermissionHelper.ItemClickListener(activity, str));
                // An exception from showing the dialog is printed and swallowed, so the caller
                // carries on without a dialog.
                try {
                    builder.show().setCanceledOnTouchOutside(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The cleaner is only considered when MediaStoreUtils reports that target-30 compatibility
        // is needed.
        if (MediaStoreUtils.isNeedCompatTarget30()) {
            AlbumCacheCleaner instance = AlbumCacheCleaner.getInstance();
            // The ready flag on the shared singleton stops the background listener from being
            // registered twice if this task runs again.
            if (!instance.ready) {
                instance.ready = true;
                ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(instance.new BackgroundCleanListener());
            }
        }
    }
}
