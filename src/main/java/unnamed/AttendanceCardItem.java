/*
 * Renders an attendance result card in a chat row. initViews looks up the shared views after the
 * subclass's setupViews runs, and bindItem fills them from the message's content model. A
 * full-attendance model shows only the full-time layout. Otherwise the current month's attendance
 * day count is shown as text plus a horizontal row of level icons. The check time text set while
 * binding is also what the description and preview text read back, so both reflect the most
 * recently bound message.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.AttendanceLevelAdapter;
import com.alibaba.android.dingtalkim.base.model.AttendanceInfoModel;
import com.alibaba.android.dingtalkim.imtools.attendance.AttendanceLevelType;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;

/**
 * 打卡结果卡片消息
 */
public abstract class AttendanceCardItem extends BaseChatItem {

    private TextView attendDayText;
    private TextView checkTimeText;
    private LinearLayout notFullTimeLayout;
    private LinearLayout fullTimeLayout;
    private RecyclerView attendIconList;
    private LinearLayoutManager attendLayoutManager;
    private AttendanceLevelAdapter attendAdapter;

    public AttendanceCardItem(boolean isSelfMessage) {
        super(isSelfMessage);
    }

    protected abstract void setupViews(View view);

    protected abstract void onBindMessage(Activity activity, Message message);

    /**
     * Subclass binding runs first and always runs, even when the content model is not an
     * attendance model. In that case nothing below runs, and the views keep whatever the previous
     * bind left in them.
     */
    @Override
    protected final void bindItem(Activity activity, Message message, int position) {
        onBindMessage(activity, message);
        Object modelObj = MessageExtras.getContentModel(message);
        if (!(modelObj instanceof AttendanceInfoModel)) {
            return;
        }

        // The layout manager and adapter are created lazily on the first matching bind and then
        // reused. Each is attached to the list only if the list has none, so rebinding a recycled
        // row never resets them.
        if (attendLayoutManager == null) {
            attendLayoutManager = new LinearLayoutManager(activity);
            attendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if (attendIconList.getLayoutManager() == null) {
            attendIconList.setLayoutManager(attendLayoutManager);
        }
        if (attendAdapter == null) {
            attendAdapter = new AttendanceLevelAdapter(activity);
        }
        if (attendIconList.getAdapter() == null) {
            attendIconList.setAdapter(attendAdapter);
        }
        AttendanceInfoModel cardContentModel = (AttendanceInfoModel) modelObj;
        // An empty check time clears the text. An unparsable one formats as time
        // 0.
        if (!TextUtils.isEmpty(cardContentModel.checkTime)) {
            checkTimeText.setText(StringUtils2.concat(DateUtils2.formatDate(NumberUtils.parseLong(cardContentModel.checkTime, 0L)), " ", DateUtils2.formatTime(NumberUtils.parseLong(cardContentModel.checkTime, 0L))));
        } else {
            checkTimeText.setText("");
        }

        // 全勤
        if (cardContentModel.getIsFullTime()) {
            notFullTimeLayout.setVisibility(View.GONE);
            fullTimeLayout.setVisibility(View.VISIBLE);
        } else {
            fullTimeLayout.setVisibility(View.GONE);
            notFullTimeLayout.setVisibility(View.VISIBLE);
            // A missing or unparsable count becomes 0, which falls into the hidden branch, as does
            // any count above 30.
            int day = NumberUtils.parseInt(cardContentModel.currentMonthAttendDay, 0);
            if (day > 0 && day <= 30) {
                attendDayText.setVisibility(View.VISIBLE);
                attendIconList.setVisibility(View.VISIBLE);
                // The text shows the model's original day string, not the parsed number.
                attendDayText.setText(activity.getString(R.string.dt_attend_cs_card_msg_days, cardContentModel.currentMonthAttendDay));
                //根据天数分级展示
                ArrayList<AttendanceIcon> attendanceIcons = new ArrayList<>();
                if (day > 0 && day <= 30) {
                    // Every 3 days make one star, and the remainder makes flash icons. For
                    // example, 14 days gives 14 / 3 = 4 stars and 14 % 3 = 2 flashes, and 30 days
                    // gives 10 stars and no flashes.
                    int star = day / 3;
                    int flash = day % 3;
                    for (int i = 0; i < star; i++) {
                        attendanceIcons.add(new AttendanceIcon(AttendanceLevelType.Star));
                    }
                    for (int j = 0; j < flash; j++) {
                        attendanceIcons.add(new AttendanceIcon(AttendanceLevelType.Flash));
                    }
                }
                // The adapter's list is replaced rather than appended to, so icons from a
                // previously bound message do not carry over.
                attendAdapter.dataList = attendanceIcons;
                if (!CollectionUtils.isEmpty(attendAdapter.dataList)) {
                    attendAdapter.notifyDataSetChanged();
                }
            } else {
                attendDayText.setVisibility(View.GONE);
                attendIconList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void initViews(Activity activity, View itemView) {
        // Subclass views are set up before the shared ones are looked up. This must run before
        // bindItem, which dereferences every field looked up here.
        setupViews(itemView);
        checkTimeText = (TextView) itemView.findViewById(R.id.tv_check_time);
        attendDayText = (TextView) itemView.findViewById(R.id.tv_current_month_attend_day);

        notFullTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_not_full_time);
        fullTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll__full_time);
        attendIconList = (RecyclerView) itemView.findViewById(R.id.rv_attend_day_to_icon);
    }

    @Override
    public final String getDescription() {
        return StringUtils2.concat(getAccessibilityPrefix(), getString(R.string.dt_accessibility_conversation_clock_in), getViewText(checkTimeText));
    }

    @Override
    public final String getPreviewText() {
        return StringUtils2.concat(getString(R.string.dt_lst_msg_tip_attendance), getViewText(checkTimeText));
    }
}
