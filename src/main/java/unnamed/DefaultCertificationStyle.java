package unnamed;

/** The certification mark of a name card's org: the plain mark (green text when certified, grey otherwise, no background). */
public class DefaultCertificationStyle extends SimpleCertificationStyle {
}
