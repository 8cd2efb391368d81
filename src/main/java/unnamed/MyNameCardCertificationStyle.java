package unnamed;

/** The certification mark on the person's own name card: the plain mark. */
public class MyNameCardCertificationStyle extends DefaultCertificationStyle {
}
