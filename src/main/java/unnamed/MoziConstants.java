package unnamed;

/** Subscribe parameters of a video subscription. */
public final class MoziConstants {
    /** The scene the focus (large) view subscribes under. */
    public static final String FOCUS_SUBSCRIBE_SCENE = "focus";
    /** The scenes a page of the grid and the one-to-one panel subscribe under. */
    public static final String SCENE_PAGE = "page";
    public static final String SCENE_P2P = "p2p";
    /** The stream and media a member view subscribes unless told otherwise. */
    public static final String DEFAULT_STREAM_TYPE = "camera";
    public static final String DEFAULT_MEDIA_TYPE = "video";
    /** Subscribe levels, from the smallest picture up. */
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    /** The level subscribed for each resolution level of SubscribeOption. */
    public int low;
    public int middle;
    public int high;

    /** The part of a page's scene that tells grids of different sizes apart. */
    public static String forPageSize(int pageSize) {
        return "grid" + pageSize;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MoziConstants && ((MoziConstants) o).low == low && ((MoziConstants) o).middle == middle
                && ((MoziConstants) o).high == high;
    }

    @Override
    public int hashCode() {
        return (low * 31 + middle) * 31 + high;
    }

    /** Builds the subscribe parameters level by level. */
    public static final class OptionsBuilder {
        private final MoziConstants params = new MoziConstants();

        public OptionsBuilder setLow(int level) {
            params.low = level;
            return this;
        }

        public OptionsBuilder setMiddle(int level) {
            params.middle = level;
            return this;
        }

        public OptionsBuilder setHigh(int level) {
            params.high = level;
            return this;
        }

        public MoziConstants build() {
            return params;
        }
    }

    /** The same instance, two nulls, or two equal parameter sets. */
    public static boolean isEqual(MoziConstants a, MoziConstants b) {
        return a == b || (a != null && a.equals(b));
    }
}
