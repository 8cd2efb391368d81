package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.recruitment.activity.JobDetailActivity;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class JobInfoListAdapterTest {

    @Test
    public void aJobRowShowsItsRightsLevelAndOpensItsDetailPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JobInfoObject job = new Gson().fromJson("{\"jobTitle\":\"Cook\",\"rightsLevel\":204,"
                + "\"jobDetailURL\":\"https://jobs.example.com/1\"}", JobInfoObject.class);
        JobInfoListAdapter adapter = new JobInfoListAdapter(activity, Arrays.asList(job, null),
                new RecruitVideoView(activity), null, null);
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        RecyclerView.ViewHolder empty = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(empty, 1);

        assertEquals("Cook", ((TextView) row.itemView.findViewById(Resources2.Id.job_item_title)).getText().toString());
        assertEquals(activity.getString(R.string.dt_recruitment_dingtalk_org_rights_level) + " V4",
                ((TextView) row.itemView.findViewById(Resources2.Id.job_item_org_right_level)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(Resources2.Id.job_item_icon_certification).getVisibility());
        assertEquals(View.GONE, empty.itemView.getVisibility());

        row.itemView.findViewById(Resources2.Id.job_item_container).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(job.getJobTitle(), ((JobInfoObject) started.getSerializableExtra("intent_key_job_info")).getJobTitle());
    }
}
