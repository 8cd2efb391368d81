/*
 * Plain data holder for one meeting panel tab, with value equality and hashing over title, key,
 * icon and url.
 */
package unnamed

class MeetingPanelTabData constructor() {
    var url: String? = null

    /**
     * 构建一个Tab数据
     * @param title Tab显示的名字
     * @param key Tab的唯一标识
     * @param icon 图标的iconfont
     * @param url 页面地址的url
     */
    constructor(title: String = "", key: String? = "", icon: String? = "", url: String? = null) : this() {
        // Property initializers run inside the primary constructor reached through this(), before
        // these assignments, so the passed values are the ones kept.
        this.title = title
        this.key = key
        this.icon = icon
        this.url = url
    }

    @JvmField
    var title: String = ""

    @JvmField
    var key: String? = ""

    @JvmField
    var icon: String? = ""

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        return if (obj is MeetingPanelTabData) {
            this.title == obj.title && this.key == obj.key && this.icon == obj.icon && this.url == obj.url
        } else false
    }

    override fun hashCode(): Int {
        var result = this.title.hashCode()
        // Nullable fields use Kotlin's null-safe hashCode, so a null key, icon or url adds 0
        // before the next multiply by 31.
        result = 31 * result + this.key.hashCode()
        result = 31 * result + this.icon.hashCode()
        result = 31 * result + this.url.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlashMinutesMeetingPanelTabData(title=" + this.title + ", key=" + this.key + ", icon=" + this.icon + ", url=" + this.url + ")"
    }
}
