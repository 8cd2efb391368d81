/*
 * Holds one private, mutable resource id that names a color selector.
 */
package unnamed

class ConfMenuIconHolder {
    private var menuIconRes = R.color.txt_color_conf_running_menu_icon_selector

}
