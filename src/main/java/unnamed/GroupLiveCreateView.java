package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordObject;
import com.alibaba.android.dingtalk.live.ui.contract.CreateLiveContract;
import com.alibaba.android.dingtalk.live.ui.create.ICreateView;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

/** The create-live screen of a group live: its title, camera and beauty switches, and the start button. */
public class GroupLiveCreateView implements ICreateView {
    protected final Activity activity;
    protected CreateLiveContract.Presenter presenter;
    private EditText title;
    private TextView beauty;

    public GroupLiveCreateView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_create_view;
    }

    @Override
    public void setPresenter(CreateLiveContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        title = (EditText) activity.findViewById(R.id.live_create_title);
        beauty = (TextView) activity.findViewById(R.id.live_create_beauty);
        activity.findViewById(R.id.live_create_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchCamera();
            }
        });
        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchBeauty();
            }
        });
        activity.findViewById(R.id.live_create_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startLive(title.getText().toString(), new DDCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        activity.finish();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        ToastUtils.showToast(errorInfo == null ? null : errorInfo.message);
                    }
                });
            }
        });
        updateView();
    }

    @Override
    public void updateView() {
        if (title != null && presenter.getLiveInfo() != null && presenter.getLiveInfo().title != null) {
            title.setText(presenter.getLiveInfo().title);
        }
    }

    @Override
    public void disableHD() {
    }

    @Override
    public void refreshClarity(int clarity) {
    }

    @Override
    public void refreshBeauty(boolean beautyOn, boolean HDBeauty) {
        if (beauty != null) {
            beauty.setSelected(beautyOn);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void initSoCompleted() {
    }

    @Override
    public void initRecommendCompleted(List<RecommendRecordObject> recommendRecords) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
