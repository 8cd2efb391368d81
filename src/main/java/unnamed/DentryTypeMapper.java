package unnamed;

/** The kind of space a dentry is in. */
public final class DentryTypeMapper {

    private DentryTypeMapper() {
    }

    /** The dentry's own space type when the server gives one, else its space's type. */
    public static int map(Integer dentrySpaceType, int spaceType) {
        return dentrySpaceType != null ? dentrySpaceType : spaceType;
    }
}
