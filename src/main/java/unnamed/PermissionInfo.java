package unnamed;

/** One permission of a member as the conference server sent it. */
public final class PermissionInfo {
    public final String value;

    public PermissionInfo(String value) {
        this.value = value;
    }
}
