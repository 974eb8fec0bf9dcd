/*
 * Holds the integer IDs by which drawable resources are looked up, one public static final int per
 * drawable name. Nothing here runs at load time beyond assigning constants, and the class keeps no
 * state besides them. Code elsewhere passes these numbers to Android APIs that take a drawable
 * resource ID, such as Resources.getDrawable or ImageView.setImageResource, which resolve them
 * against the compiled resource table. Every value shares the upper 16 bits 0x7f07 and differs
 * only in the low 16 bits, and the values rise strictly from the top of the list to the bottom.
 */
package translate.recognize.lib;

/**
 * Final class with only static constants and a private constructor, so it serves as a plain
 * namespace of IDs. The dollar sign is part of the top-level class name as written, so references
 * must use R$drawable exactly. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it; if a number here changes, classes compiled against the old value
 * keep using the old number until they are recompiled too.
 */
public final class R$drawable {
    /**
     * An ID is an ordinary positive int: 0x7f070006 is 127·16777216 + 7·65536 + 6 = 2131165190,
     * the decimal form that logs and debuggers print. Passing a value that the resource table does
     * not contain makes the Android lookup throw Resources.NotFoundException instead of returning
     * null.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    /**
     * The _anim entry and the numbered _to_on_ entries below it are three separate IDs; nothing in
     * this class ties them together, and any link between them exists only in the resources
     * themselves.
     */
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    /**
     * The numeric suffixes are just part of each name; they are not derived from the ID and cannot
     * be used to work out one. Here _00001 maps to 0x0013 and _00012 to 0x0014.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    /**
     * The 16dp, 36dp and 48dp star entries are distinct IDs with consecutive low halves (0x0027 to
     * 0x0029), but that run is incidental and must not be relied on to pick a size by adding an
     * offset.
     */
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    /**
     * Names that differ only in a _dark or _light suffix, as in this pair, are separate constants.
     * The choice between them belongs to the caller; nothing in this class selects one by theme.
     */
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    /**
     * The low halves are not contiguous: 0x005b here is followed by 0x005d on the next line. Code
     * must therefore always name the constant it needs and never step from one ID to another by
     * arithmetic.
     */
    public static final int abc_vector_test = 0x7f07005b;
    public static final int avd_hide_password = 0x7f07005d;
    public static final int avd_show_password = 0x7f07005e;
    /**
     * The bg_ entries jump too, for example 0x0073 for bg_jh to 0x0076 for bg_picker_image, which
     * is one more reason never to derive IDs from neighbours.
     */
    public static final int bg_btn = 0x7f070067;
    public static final int bg_circle = 0x7f07006a;
    public static final int bg_cz = 0x7f07006c;
    public static final int bg_d9d9d9_top_20 = 0x7f07006d;
    public static final int bg_db01 = 0x7f07006e;
    public static final int bg_dialog = 0x7f07006f;
    public static final int bg_dotted_line = 0x7f070070;
    public static final int bg_dp = 0x7f070071;
    public static final int bg_hot = 0x7f070072;
    public static final int bg_jh = 0x7f070073;
    public static final int bg_picker_image = 0x7f070076;
    public static final int bg_sd = 0x7f070079;
    public static final int bg_set = 0x7f07007b;
    public static final int bg_start = 0x7f07007c;
    public static final int bg_to_txt = 0x7f07007d;
    public static final int bg_tool = 0x7f07007e;
    /**
     * Two loading entries under one prefix, with adjacent IDs 0x007f and 0x0080; each is looked up
     * on its own.
     */
    public static final int brvah_sample_footer_loading = 0x7f07007f;
    public static final int brvah_sample_footer_loading_progress = 0x7f070080;
    public static final int btn_bg = 0x7f070081;
    /**
     * The checked and unchecked states and the two animations between them are four independent
     * IDs. Whatever pairs a state with its transition lives in the resources, not here.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070082;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070083;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070084;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070085;
    public static final int btn_feedback = 0x7f070087;
    public static final int btn_radio_off_mtrl = 0x7f070088;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070089;
    public static final int btn_radio_on_mtrl = 0x7f07008a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008b;
    public static final int circle_solid_main = 0x7f07008d;
    public static final int color_corner_bg = 0x7f07008e;
    /**
     * The design_ constants occupy 0x008f through 0x0094 without a break; as elsewhere, the order
     * only follows the alphabetical order of the names.
     */
    public static final int design_bottom_navigation_item_background = 0x7f07008f;
    public static final int design_fab_background = 0x7f070090;
    public static final int design_ic_visibility = 0x7f070091;
    public static final int design_ic_visibility_off = 0x7f070092;
    public static final int design_password_eye = 0x7f070093;
    public static final int design_snackbar_background = 0x7f070094;
    public static final int dialog_progress_network = 0x7f070098;
    public static final int et_corner_bg = 0x7f070099;
    public static final int gray_circle = 0x7f07009a;
    public static final int ic_calendar_black_24dp = 0x7f07009f;
    public static final int ic_clear_black_24dp = 0x7f0700a1;
    public static final int ic_edit_black_24dp = 0x7f0700a2;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0700a3;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0700a4;
    public static final int ic_menu_arrow_down_black_24dp = 0x7f0700a5;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f0700a6;
    public static final int ic_mtrl_checked_circle = 0x7f0700a8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700a9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700aa;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700ab;
    /**
     * The md_ entries come in plain and _dark pairs (0x00de with 0x00df, and so on up to 0x00e9);
     * callers must pick the right member of each pair themselves.
     */
    public static final int md_btn_selected = 0x7f0700de;
    public static final int md_btn_selected_dark = 0x7f0700df;
    public static final int md_btn_selector = 0x7f0700e0;
    public static final int md_btn_selector_dark = 0x7f0700e1;
    public static final int md_btn_selector_ripple = 0x7f0700e2;
    public static final int md_btn_selector_ripple_dark = 0x7f0700e3;
    public static final int md_btn_shape = 0x7f0700e4;
    public static final int md_item_selected = 0x7f0700e5;
    public static final int md_item_selected_dark = 0x7f0700e6;
    public static final int md_nav_back = 0x7f0700e7;
    public static final int md_selector = 0x7f0700e8;
    public static final int md_selector_dark = 0x7f0700e9;
    public static final int md_transparent = 0x7f0700ea;
    /**
     * The mtrl_ block runs from 0x00eb to 0x00f3 and holds a _dark variant only for the popup-menu
     * background.
     */
    public static final int mtrl_dialog_background = 0x7f0700eb;
    public static final int mtrl_dropdown_arrow = 0x7f0700ec;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0700ed;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0700ee;
    public static final int mtrl_ic_cancel = 0x7f0700ef;
    public static final int mtrl_ic_error = 0x7f0700f0;
    public static final int mtrl_popupmenu_background = 0x7f0700f1;
    public static final int mtrl_popupmenu_background_dark = 0x7f0700f2;
    public static final int mtrl_tabs_default_indicator = 0x7f0700f3;
    public static final int navigation_empty_icon = 0x7f0700f4;
    /**
     * The notification entries fill 0x00f5 through 0x00ff, and notify_panel below crosses into
     * 0x0100; the carry into the next hex digit has no meaning beyond the next index.
     */
    public static final int notification_action_background = 0x7f0700f5;
    public static final int notification_bg = 0x7f0700f6;
    public static final int notification_bg_low = 0x7f0700f7;
    public static final int notification_bg_low_normal = 0x7f0700f8;
    public static final int notification_bg_low_pressed = 0x7f0700f9;
    public static final int notification_bg_normal = 0x7f0700fa;
    public static final int notification_bg_normal_pressed = 0x7f0700fb;
    public static final int notification_icon_background = 0x7f0700fc;
    public static final int notification_template_icon_bg = 0x7f0700fd;
    public static final int notification_template_icon_low_bg = 0x7f0700fe;
    public static final int notification_tile_bg = 0x7f0700ff;
    public static final int notify_panel_notification_icon_bg = 0x7f070100;
    /**
     * The qmui_ block is the longest run of consecutive IDs in the class, from 0x0108 to 0x0128
     * with no gaps, yet each entry is still its own independent lookup.
     */
    public static final int qmui_divider = 0x7f070108;
    public static final int qmui_divider_bottom_bitmap = 0x7f070109;
    public static final int qmui_divider_top_bitmap = 0x7f07010a;
    public static final int qmui_icon_checkbox_checked = 0x7f07010b;
    public static final int qmui_icon_checkbox_normal = 0x7f07010c;
    public static final int qmui_icon_checkmark = 0x7f07010d;
    public static final int qmui_icon_chevron = 0x7f07010e;
    public static final int qmui_icon_notify_done = 0x7f07010f;
    public static final int qmui_icon_notify_error = 0x7f070110;
    public static final int qmui_icon_notify_info = 0x7f070111;
    public static final int qmui_icon_popup_close = 0x7f070112;
    public static final int qmui_icon_popup_close_with_bg = 0x7f070113;
    public static final int qmui_icon_pull_down = 0x7f070114;
    public static final int qmui_icon_quick_action_more_arrow_left = 0x7f070115;
    public static final int qmui_icon_quick_action_more_arrow_right = 0x7f070116;
    public static final int qmui_icon_scroll_bar = 0x7f070117;
    public static final int qmui_icon_switch_checked = 0x7f070118;
    public static final int qmui_icon_switch_normal = 0x7f070119;
    public static final int qmui_icon_tip_new = 0x7f07011a;
    public static final int qmui_icon_topbar_back = 0x7f07011b;
    public static final int qmui_popup_arrow_down = 0x7f07011c;
    public static final int qmui_popup_bg = 0x7f07011d;
    /**
     * The qmui_s_ entries share the qmui_ prefix and so sort inside the same block; the extra s_
     * in their names does not group them any other way.
     */
    public static final int qmui_s_checkbox = 0x7f07011e;
    public static final int qmui_s_icon_switch = 0x7f07011f;
    public static final int qmui_s_list_item_bg_1 = 0x7f070120;
    public static final int qmui_s_list_item_bg_2 = 0x7f070121;
    public static final int qmui_s_switch_thumb = 0x7f070122;
    public static final int qmui_s_switch_track = 0x7f070123;
    public static final int qmui_switch_thumb = 0x7f070124;
    public static final int qmui_switch_thumb_checked = 0x7f070125;
    public static final int qmui_switch_track = 0x7f070126;
    public static final int qmui_switch_track_checked = 0x7f070127;
    public static final int qmui_tips_point = 0x7f070128;
    public static final int rec_no_bg = 0x7f070129;
    /**
     * The four shadow entries for bottom, left, right and top take 0x0131 to 0x0134 in
     * alphabetical order, not in any side order.
     */
    public static final int shadow_bottom = 0x7f070131;
    public static final int shadow_left = 0x7f070132;
    public static final int shadow_right = 0x7f070133;
    public static final int shadow_top = 0x7f070134;
    public static final int shape_white_top = 0x7f07013a;
    /**
     * This entry, like abc_vector_test, has a name containing test but is an ordinary constant
     * with a valid ID; nothing in this class marks it as special.
     */
    public static final int test_custom_background = 0x7f07013b;
    /**
     * Last pair, 0x013c and 0x013d, again a dark and light variant that the caller chooses
     * between.
     */
    public static final int tooltip_frame_dark = 0x7f07013c;
    public static final int tooltip_frame_light = 0x7f07013d;

    /**
     * The private constructor stops code outside the class from creating instances, so the
     * constants are reached only through the class name.
     */
    private R$drawable() {
    }
}
