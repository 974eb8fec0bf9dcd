/*
 * Maps string resource names to the integer ids that Android resource lookups such as
 * Context.getString and Resources.getString accept. Every field is a public static final int.
 * Fields given a literal value are compile-time constants, while the rest are blank finals set
 * once by the static initializer when the class is first initialized. Nothing here holds mutable
 * state, and no call order is needed beyond the JVM's own class initialization, which finishes
 * before any caller can read a field.
 */
package com.google.android.material;

/**
 * Declared final and given only a private constructor, so it serves purely as a holder of named
 * ids and can be neither subclassed nor instantiated.
 */
public final class R$string {
   /**
    * Each field initialized with a literal is a compile-time constant, so javac copies its value
    * into every class that reads it. Changing a number here does not reach already compiled
    * callers until they are recompiled too.
    */
   public static final int abc_action_bar_home_description = 2131755009;
   public static final int abc_action_bar_up_description = 2131755010;
   public static final int abc_action_menu_overflow_description = 2131755011;
   public static final int abc_action_mode_done = 2131755012;
   public static final int abc_activity_chooser_view_see_all = 2131755013;
   public static final int abc_activitychooserview_choose_application = 2131755014;
   public static final int abc_capital_off = 2131755015;
   public static final int abc_capital_on = 2131755016;
   public static final int abc_menu_alt_shortcut_label = 2131755017;
   public static final int abc_menu_ctrl_shortcut_label = 2131755018;
   public static final int abc_menu_delete_shortcut_label = 2131755019;
   public static final int abc_menu_enter_shortcut_label = 2131755020;
   public static final int abc_menu_function_shortcut_label = 2131755021;
   public static final int abc_menu_meta_shortcut_label = 2131755022;
   public static final int abc_menu_shift_shortcut_label = 2131755023;
   public static final int abc_menu_space_shortcut_label = 2131755024;
   public static final int abc_menu_sym_shortcut_label = 2131755025;
   public static final int abc_prepend_shortcut_label = 2131755026;
   public static final int abc_search_hint = 2131755027;
   public static final int abc_searchview_description_clear = 2131755028;
   public static final int abc_searchview_description_query = 2131755029;
   public static final int abc_searchview_description_search = 2131755030;
   public static final int abc_searchview_description_submit = 2131755031;
   public static final int abc_searchview_description_voice = 2131755032;
   public static final int abc_shareactionprovider_share_with = 2131755033;
   public static final int abc_shareactionprovider_share_with_application = 2131755034;
   public static final int abc_toolbar_collapse_description = 2131755035;
   /**
    * Ids need not be consecutive: abc_toolbar_collapse_description is 2131755035 but
    * appbar_scrolling_view_behavior is 2131755037, so code must never derive one id by adding an
    * offset to another.
    */
   public static final int appbar_scrolling_view_behavior = 2131755037;
   public static final int bottom_sheet_behavior = 2131755039;
   public static final int chip_text = 2131755049;
   public static final int fab_transformation_scrim_behavior = 2131755106;
   public static final int fab_transformation_sheet_behavior = 2131755107;
   public static final int hide_bottom_view_on_scroll_behavior = 2131755108;
   public static final int icon_content_description = 2131755109;
   public static final int mtrl_picker_a11y_next_month = 2131755127;
   public static final int mtrl_picker_a11y_prev_month = 2131755128;
   public static final int mtrl_picker_cancel = 2131755130;
   public static final int mtrl_picker_confirm = 2131755131;
   public static final int mtrl_picker_date_header_selected = 2131755132;
   public static final int mtrl_picker_date_header_title = 2131755133;
   public static final int mtrl_picker_date_header_unselected = 2131755134;
   public static final int mtrl_picker_invalid_format = 2131755136;
   public static final int mtrl_picker_invalid_format_example = 2131755137;
   public static final int mtrl_picker_invalid_format_use = 2131755138;
   public static final int mtrl_picker_invalid_range = 2131755139;
   public static final int mtrl_picker_out_of_range = 2131755141;
   public static final int mtrl_picker_range_header_only_end_selected = 2131755142;
   public static final int mtrl_picker_range_header_only_start_selected = 2131755143;
   public static final int mtrl_picker_range_header_selected = 2131755144;
   public static final int mtrl_picker_range_header_title = 2131755145;
   public static final int mtrl_picker_range_header_unselected = 2131755146;
   public static final int mtrl_picker_save = 2131755147;
   public static final int mtrl_picker_text_input_date_hint = 2131755148;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131755149;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131755150;
   public static final int mtrl_picker_text_input_day_abbr = 2131755151;
   public static final int mtrl_picker_text_input_month_abbr = 2131755152;
   public static final int mtrl_picker_text_input_year_abbr = 2131755153;
   public static final int path_password_eye = 2131755160;
   public static final int path_password_eye_mask_strike_through = 2131755161;
   public static final int path_password_eye_mask_visible = 2131755162;
   public static final int path_password_strike_through = 2131755163;
   public static final int search_menu_title = 2131755170;
   public static final int status_bar_notification_info_overflow = 2131755171;
   /**
    * These fields have no initializer and are assigned in the static block, so they are not
    * compile-time constants. Their values are read at run time rather than inlined, and they
    * cannot serve as case labels in a switch or as annotation element values.
    */
   public static final int character_counter_content_description;
   public static final int character_counter_overflowed_content_description;
   public static final int character_counter_pattern;
   public static final int clear_text_end_icon_content_description;
   public static final int error_icon_content_description;
   public static final int exposed_dropdown_menu_content_description;
   public static final int mtrl_badge_numberless_content_description;
   public static final int mtrl_chip_close_icon_content_description;
   public static final int mtrl_exceed_max_badge_number_suffix;
   public static final int mtrl_picker_announce_current_selection;
   public static final int mtrl_picker_day_of_week_column_header;
   public static final int mtrl_picker_navigate_to_year_description;
   public static final int mtrl_picker_toggle_to_calendar_input_mode;
   public static final int mtrl_picker_toggle_to_day_selection;
   public static final int mtrl_picker_toggle_to_text_input_mode;
   public static final int mtrl_picker_toggle_to_year_selection;
   public static final int password_toggle_content_description;

   /**
    * Private and empty so no instance can be created; all access goes through the static fields.
    */
   private R$string() {
   }

   static {
      // Every blank final declared above must be assigned exactly once here or compilation fails.
      // In the entries shown, the ids rise with the names in alphabetical order across both
      // groups, so these values interleave with the literal ones. For example, chip_text is
      // 2131755049, which falls between character_counter_pattern at 2131755048 and
      // clear_text_end_icon_content_description at 2131755050.
      character_counter_content_description = 2131755046;
      character_counter_overflowed_content_description = 2131755047;
      character_counter_pattern = 2131755048;
      clear_text_end_icon_content_description = 2131755050;
      error_icon_content_description = 2131755104;
      exposed_dropdown_menu_content_description = 2131755105;
      mtrl_badge_numberless_content_description = 2131755124;
      mtrl_chip_close_icon_content_description = 2131755125;
      mtrl_exceed_max_badge_number_suffix = 2131755126;
      mtrl_picker_announce_current_selection = 2131755129;
      mtrl_picker_day_of_week_column_header = 2131755135;
      mtrl_picker_navigate_to_year_description = 2131755140;
      mtrl_picker_toggle_to_calendar_input_mode = 2131755154;
      mtrl_picker_toggle_to_day_selection = 2131755155;
      mtrl_picker_toggle_to_text_input_mode = 2131755156;
      mtrl_picker_toggle_to_year_selection = 2131755157;
      password_toggle_content_description = 2131755159;
   }
}
