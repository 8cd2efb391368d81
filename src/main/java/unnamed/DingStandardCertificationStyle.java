package unnamed;

/**
 * The certification mark under the standard tag style: a lined round tag, as the org's other tags
 * of the org management header are drawn then.
 */
public class DingStandardCertificationStyle extends OrgCertificationStyle {
}
