package unnamed;

/**
 * The certification mark as a lined round tag, as the other org tags of a name card are drawn
 * under the standard tag style: the org title row's style.
 */
public class TagCertificationStyle extends OrgCertificationStyle {
}
