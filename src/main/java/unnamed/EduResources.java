package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the education groups' plug-ins.
 */
public final class EduResources {
    public static final class StringRes {
        public static final int dt_im_edu_group_clock_in = R.string.dt_im_edu_group_clock_in;
        public static final int dt_im_edu_group_notice = R.string.dt_im_edu_group_notice;
        public static final int dt_im_edu_group_home_work = R.string.dt_im_edu_group_home_work;
        public static final int dt_im_edu_group_form = R.string.dt_im_edu_group_form;
    }
}
