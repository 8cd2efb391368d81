package unnamed;

/**
 * The certification mark as a lined round tag, as the other org tags of a name card are drawn
 * under the standard tag style.
 */
public class TagCertificationStyle extends DefaultCertificationStyle {
    @Override
    public int getBackgroundResource(boolean certified) {
        return ResourceIds4.drawable.bg_corner_round_tag_line_bg;
    }
}
