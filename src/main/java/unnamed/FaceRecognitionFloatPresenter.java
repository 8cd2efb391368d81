package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyTextModel;
import com.alibaba.dingtalk.facebox.FaceDetectFragment;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.mvp.contract.FaceRecognitionFloatContract;

/**
 * Drives the face recognition popup of a punch: the titles come with the intent ("space_title",
 * or "biz_title" and "rule_title" for the new punch popup), and the face result is published on
 * the "face.recognition" channel for the punch page, after which the popup closes.
 */
public class FaceRecognitionFloatPresenter implements FaceRecognitionFloatContract.Presenter {
    public static final String CHANNEL = "face.recognition";

    private FaceRecognitionFloatContract.View view;
    private String spaceTitle;
    private NotifyTextModel bizTitle;
    private NotifyTextModel ruleTitle;

    public FaceRecognitionFloatPresenter(FaceRecognitionFloatContract.View view) {
        this.view = view;
    }

    @Override
    public boolean initData(Intent intent) {
        if (intent == null) {
            return false;
        }
        spaceTitle = intent.getStringExtra("space_title");
        bizTitle = (NotifyTextModel) intent.getSerializableExtra("biz_title");
        ruleTitle = (NotifyTextModel) intent.getSerializableExtra("rule_title");
        return !TextUtils.isEmpty(spaceTitle) || isNewPunchPopupWindow();
    }

    @Override
    public boolean isNewPunchPopupWindow() {
        return bizTitle != null || ruleTitle != null;
    }

    @Override
    public NotifyTextModel getPunchBizTitle() {
        return bizTitle;
    }

    @Override
    public NotifyTextModel getPunchRuleTitle() {
        return ruleTitle;
    }

    @Override
    public String getSpaceTitle() {
        return spaceTitle;
    }

    @Override
    public Fragment getFragment() {
        return new FaceDetectFragment();
    }

    @Override
    public void commitFacePopupWindowShow() {
        AppLogger.log("Beacon", "FaceRecognitionFloatPresenter", "face popup shown");
    }

    @Override
    public void onFaceResult(String data) {
        JSONObject result = new JSONObject();
        result.put("data", data);
        publish("faceResult", result);
        dismiss();
    }

    @Override
    public void onFaceException(String error, String errorMsg) {
        JSONObject result = new JSONObject();
        result.put("error", error);
        result.put("errorMsg", errorMsg);
        publish("faceException", result);
        dismiss();
    }

    @Override
    public void onNeedFacePose() {
        AppLogger.log("Beacon", "FaceRecognitionFloatPresenter", "need face pose");
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    private void publish(String event, JSONObject data) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL).publish(event, false, data);
    }

    private void dismiss() {
        if (view != null) {
            view.dismiss();
        }
    }
}
