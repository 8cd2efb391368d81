/*
 * Always produces the same text, because StringBuilder writes each appended null String as the
 * four characters null.
 */
package unnamed;

public final class ModuleArgument {

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("[module:").append((String) null)
                .append(" modulePoint:").append((String) null)
                .append(" arg:").append((String) null)
                .append(" value:0.0]");
        return builder.toString();
    }
}
