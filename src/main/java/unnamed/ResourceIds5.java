/*
 * Holds integer resource identifiers as static fields in two nested holders, one for layouts and
 * one for view ids. Neither the outer class nor either holder can be instantiated. Most fields are
 * initialised with constant expressions, which the compiler copies into every class that reads
 * them. A few are blank finals filled by static initializer blocks, which changes how and when
 * they can be used.
 */
package unnamed;

/**
 * Declared final and given a private constructor, so the class exists only as a namespace for its
 * two nested holders.
 */
public final class ResourceIds5 {

    /** Private constructor to prevent instantiation. */
    private ResourceIds5() {}

    /**
     * These fields are constant variables, so each reader compiles in the number itself; changing
     * a value here has no effect on a class until that class is recompiled.
     */
    public static final class Layout {

        /**
         * The abc_ entries run consecutively, one per line, from 2131492916 to 2131492942, so
         * every name in this run maps to a distinct value.
         */
        public static final int abc_action_bar_title_item = 2131492916;
        public static final int abc_action_bar_up_container = 2131492917;
        public static final int abc_action_bar_view_list_nav_layout = 2131492918;
        public static final int abc_action_menu_item_layout = 2131492919;
        public static final int abc_action_menu_layout = 2131492920;
        public static final int abc_action_mode_bar = 2131492921;
        public static final int abc_action_mode_close_item_material = 2131492922;
        public static final int abc_activity_chooser_view = 2131492923;
        public static final int abc_activity_chooser_view_list_item = 2131492924;
        public static final int abc_alert_dialog_button_bar_material = 2131492925;
        public static final int abc_alert_dialog_material = 2131492926;
        public static final int abc_alert_dialog_title_material = 2131492927;
        public static final int abc_dialog_title_material = 2131492928;
        public static final int abc_expanded_menu_layout = 2131492929;
        public static final int abc_list_menu_item_checkbox = 2131492930;
        public static final int abc_list_menu_item_icon = 2131492931;
        public static final int abc_list_menu_item_layout = 2131492932;
        public static final int abc_list_menu_item_radio = 2131492933;
        public static final int abc_popup_menu_header_item_layout = 2131492934;
        public static final int abc_popup_menu_item_layout = 2131492935;
        public static final int abc_screen_content_include = 2131492936;
        public static final int abc_screen_simple = 2131492937;
        public static final int abc_screen_simple_overlay_action_mode = 2131492938;
        public static final int abc_screen_toolbar = 2131492939;
        public static final int abc_search_dropdown_item_icons_2line = 2131492940;
        public static final int abc_search_view = 2131492941;
        public static final int abc_select_dialog_material = 2131492942;
        public static final int notification_action = 2131496660;
        public static final int notification_action_tombstone = 2131496661;
        public static final int notification_media_action = 2131496663;
        public static final int notification_media_cancel_action = 2131496664;
        public static final int notification_template_big_media = 2131496667;
        public static final int notification_template_big_media_custom = 2131496668;
        public static final int notification_template_big_media_narrow = 2131496669;
        public static final int notification_template_big_media_narrow_custom = 2131496670;
        public static final int notification_template_custom_big = 2131496671;
        public static final int notification_template_icon_group = 2131496672;
        public static final int notification_template_lines_media = 2131496673;
        public static final int notification_template_media = 2131496674;
        public static final int notification_template_media_custom = 2131496675;
        public static final int notification_template_part_chronometer = 2131496676;
        public static final int notification_template_part_time = 2131496677;
        public static final int select_dialog_item_material = 2131496887;
        public static final int select_dialog_multichoice_material = 2131496888;
        public static final int select_dialog_singlechoice_material = 2131496889;
        public static final int support_simple_spinner_dropdown_item = 2131496958;
        public static final int tooltip = 2131497186;
        /**
         * Being a blank final rather than a constant variable, this field cannot be used as a
         * switch case label or an annotation value. Readers fetch it at run time after Layout is
         * initialised, so a new value reaches them without recompiling them.
         */
        public static final int video_conf_dev_stream_info;

        static {
            // The language requires this assignment to run exactly once before the static block
            // ends; removing it, or assigning the field a second time, fails compilation.
            video_conf_dev_stream_info = 2131497309;
        }

        /**
         * The private constructor keeps Layout a namespace only.
         */
        private Layout() {}
    }

    /**
     * Follows the same pattern as Layout: most ids are compile-time constants, and ten are blank
     * finals assigned once in the static block at the end of the class.
     */
    public static final class Id {

        public static final int action0 = 2131361911;

        public static final int action_bar = 2131361918;
        public static final int action_bar_activity_content = 2131361919;
        public static final int action_bar_container = 2131361920;
        public static final int action_bar_root = 2131361922;
        public static final int action_bar_spinner = 2131361923;
        public static final int action_bar_subtitle = 2131361924;
        public static final int action_bar_title = 2131361925;
        public static final int action_container = 2131361928;
        public static final int action_context_bar = 2131361929;
        public static final int action_divider = 2131361932;
        public static final int action_image = 2131361937;
        public static final int action_menu_divider = 2131361941;
        public static final int action_menu_presenter = 2131361942;
        public static final int action_mode_bar = 2131361943;
        public static final int action_mode_bar_stub = 2131361944;
        public static final int action_mode_close_button = 2131361945;
        public static final int action_text = 2131361963;
        public static final int actions = 2131361974;
        public static final int activity_chooser_view_content = 2131361981;
        public static final int add = 2131361993;
        public static final int alertTitle = 2131362072;
        public static final int apm_view_token = 2131362196;
        public static final int async = 2131362237;
        public static final int blocking = 2131362502;
        public static final int buttonPanel = 2131362922;
        public static final int cancel_action = 2131363055;
        /**
         * This field and the other blank finals in Id, such as capture_res, decode_fps,
         * publish_fps and type, get their values only when the static block runs, not from the
         * declaration.
         */
        public static final int capture_fps;
        public static final int capture_res;
        public static final int checkbox = 2131363353;
        public static final int chronometer = 2131363374;
        public static final int contentPanel = 2131364228;
        public static final int custom = 2131364375;
        public static final int customPanel = 2131364377;
        public static final int decode_fps;
        public static final int decor_content_parent = 2131364440;
        public static final int default_activity_button = 2131364447;
        public static final int edit_query = 2131364863;
        public static final int enc_dec_type;
        public static final int end_padder = 2131364967;
        public static final int expand_activities_button = 2131365117;
        public static final int expanded_menu = 2131365124;
        public static final int forever = 2131365662;
        public static final int frame_type;
        public static final int home = 2131366139;
        public static final int icon = 2131366241;
        public static final int icon_group = 2131366299;
        public static final int image = 2131366591;
        public static final int info = 2131366801;
        public static final int italic = 2131366955;
        public static final int line1 = 2131368296;
        public static final int line3 = 2131368298;
        public static final int listMode = 2131368356;
        public static final int list_item = 2131368374;
        public static final int media_actions = 2131369462;
        public static final int message = 2131369554;
        public static final int multiply = 2131369686;
        public static final int none = 2131369921;
        public static final int normal = 2131369922;
        public static final int notification_background = 2131369943;
        public static final int notification_main_column = 2131369946;
        public static final int notification_main_column_container = 2131369947;
        public static final int parentPanel = 2131370139;
        public static final int progress_circular = 2131370399;
        public static final int progress_horizontal = 2131370403;
        public static final int publish_fps;
        public static final int publish_res;
        public static final int render_fps;
        public static final int render_res;
        public static final int radio = 2131370523;
        public static final int right_icon = 2131370751;
        public static final int right_side = 2131370757;
        public static final int screen = 2131371330;
        public static final int scrollIndicatorDown = 2131371341;
        public static final int scrollIndicatorUp = 2131371342;
        public static final int scrollView = 2131371343;
        public static final int search_badge = 2131371361;
        public static final int search_bar = 2131371362;
        public static final int search_button = 2131371367;
        public static final int search_close_btn = 2131371371;
        public static final int search_edit_frame = 2131371376;
        public static final int search_go_btn = 2131371388;
        public static final int search_mag_icon = 2131371401;
        public static final int search_plate = 2131371410;
        public static final int search_src_text = 2131371415;
        public static final int search_voice_btn = 2131371423;
        public static final int select_dialog_listview = 2131371476;
        public static final int shortcut = 2131371842;
        public static final int spacer = 2131371947;
        public static final int split_action_bar = 2131371961;
        public static final int src_atop = 2131371978;
        public static final int src_in = 2131371979;
        public static final int src_over = 2131371980;
        public static final int status_bar_latest_event_content = 2131372023;
        public static final int submenuarrow = 2131372080;
        public static final int submit_area = 2131372081;
        public static final int tabMode = 2131372171;
        public static final int text = 2131372398;
        public static final int text2 = 2131372400;
        public static final int textSpacerNoButtons = 2131372406;
        public static final int textSpacerNoTitle = 2131372407;
        public static final int time = 2131372508;
        public static final int title = 2131372596;
        public static final int titleDividerNoCustom = 2131372599;
        public static final int title_template = 2131372661;
        public static final int topPanel = 2131372752;
        /**
         * Like the other blank finals here, type cannot appear as a case label even though its
         * value is fixed once Id is initialised.
         */
        public static final int type;
        public static final int uniform = 2131374839;
        public static final int up = 2131374851;
        public static final int wrap_content = 2131375629;

        static {
            // Assignment order differs from declaration order, which is harmless because each
            // field is written exactly once and none of these statements reads another field. The
            // first access from another class, for example to Id.type, runs the block and then
            // reads 2131374807.
            render_res = 2131370693;
            type = 2131374807;
            capture_res = 2131363075;
            decode_fps = 2131364439;
            publish_fps = 2131370440;
            render_fps = 2131370692;
            capture_fps = 2131363073;
            enc_dec_type = 2131364963;
            frame_type = 2131365724;
            publish_res = 2131370441;
        }

        /**
         * The private constructor keeps Id a namespace only.
         */
        private Id() {}
    }
}
