package unnamed;

/**
 * Resources of the work (OA) module that its classes use.
 */
public class AppResources6 {
    public static final class layout {
        public static final int activity_customized_oa_fragment = R.layout.activity_customized_oa_fragment;
    }
}
