package unnamed;

/** Keeps whether the drawer's group of shared folders is folded. */
public final class CalendarDataCenter$8 implements Runnable {
    private final long groupId;
    private final boolean folded;

    public CalendarDataCenter$8(CalendarDataCenter dataCenter, long groupId, boolean folded) {
        this.groupId = groupId;
        this.folded = folded;
    }

    @Override
    public void run() {
        PreferenceUtils.put(FolderSettingManager.KEY_SHARE_FOLDED, folded);
    }
}
