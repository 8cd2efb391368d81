package unnamed;

/** The tag keys under which a view's state is saved while it animates. */
final class ViewTags {
    static final int save_scale_type = R.id.save_scale_type;
    static final int save_image_matrix = R.id.save_image_matrix;

    private ViewTags() {
    }
}
