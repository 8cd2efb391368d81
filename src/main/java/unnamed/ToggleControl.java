package unnamed;

/**
 * 切换设备开关状态的抽象定义。
 */
public abstract class ToggleControl {
    /**
     * 开关名称
     */
    public String label;

    /**
     * toggle changed
     */
    public abstract void onToggle(boolean enabled);
}
