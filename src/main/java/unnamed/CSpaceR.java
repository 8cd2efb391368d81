package unnamed;

/** The resources of the space (file) screens, by kind. */
public final class CSpaceR {

    private CSpaceR() {
    }

    public static final class string {
        public static final int dt_cspace_invalid_result_tip = R.string.dt_cspace_invalid_result_tip;

        private string() {
        }
    }
}
