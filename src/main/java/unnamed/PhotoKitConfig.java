package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * What the photo kit asks its host: its feature switches and the host's hooks (context wrapping,
 * file description, fragment binding, the storage permission dialog).
 */
public interface PhotoKitConfig {

    String getCameraParametersFix(String str);

    String describeFile(File file);

    Context wrapContext(Context context);

    boolean isPhotoEditEnabled();

    boolean isLoadVideoEnabled();

    boolean isGestureViewRecalcCanvasEnabled();

    boolean isGifDowngradeToNormalEnabled();

    boolean isCameraImageScanEnabled();

    boolean isArgb8888Enabled();

    /** Whether regions of large pictures are decoded in ARGB_8888 (else RGB_565): as the kit's other pictures. */
    default boolean isRegionDecoderArgb8888() {
        return isArgb8888Enabled();
    }

    boolean isDefaultOnFeatureEnabled();

    boolean isDefaultOnSettingEnabled();

    boolean isMediaFullStageStatisticsEnabled();

    boolean isImageDownloadQualityEnabled();

    boolean isChatImageDownloadStrategyOptEnabled();

    boolean isBitmapSampleOptEnabled();

    boolean isPenSizeFixEnabled();

    boolean isPhoneCaseQueryAdaptEnabled();

    boolean isCompressThumbAdapterEnabled();

    boolean isTaopaiCameraEnabled();

    void bindFragment(Fragment fragment);

    boolean isPickImageWideEnabled();

    boolean isPhotoSelectOptEnabled();

    boolean isDarkModeAdaptEnabled();

    boolean isSaveAdaptOrientationEnabled();

    boolean isLocalPreviewEnabled();

    boolean isSaveImagePathFixEnabled();

    boolean isDeleteTempFileFixEnabled();

    boolean isCheckImageCountEnabled();

    boolean isOriginEntranceForHugeImageEnabled();

    boolean isFinishPageNpeFixEnabled();

    boolean isColorSpaceAdaptEnabled();

    boolean isCameraActivityOrientationFixEnabled();

    boolean isAsyncTaskForPhotoEditEnabled();

    boolean isAlbumLoadCheckOptEnabled();

    boolean isMoveEditingImageToCacheDirEnabled();

    boolean isSaveEditingImageToCacheDirEnabled();

    boolean isAlbumRefreshOptEnabled();

    boolean isAlbumOneTimeRefreshOptEnabled();

    boolean isGifVisibleOptEnabled();

    boolean isImageFeatureSwitchOn();

    boolean isTileBackgroundOptEnabled();

    boolean isCspaceImageAutoDownloadEnabled();

    boolean isCameraImagingAreaFixEnabled();

    void showSdcardPermissionDialog(Activity activity, String str);
}
