package unnamed;

/** One element of a dump; it prints itself with toString. */
public abstract class DumpElement {
}
