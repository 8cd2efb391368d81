package unnamed;

/**
 * Resource ids of part user by kind, as the generated R has them. The build switches ("bool") are
 * string resources, read by {@link ConfigUtils}.
 */
public final class ResourceIds4 {

    private ResourceIds4() {
    }

    public static final class bool {
        public static final int is_profile_hide_dingsimcard = R.string.is_profile_hide_dingsimcard;
        public static final int is_support_baxia_intercept = R.string.is_support_baxia_intercept;
        public static final int is_discovery_recruitment_enable = R.string.is_discovery_recruitment_enable;
        public static final int is_show_student_account_register = R.string.is_show_student_account_register;
    }
}
