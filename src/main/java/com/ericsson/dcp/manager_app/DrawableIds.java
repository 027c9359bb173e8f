/*
 * Eighty public int constants whose values rise by one in declaration order, from 2130837504 to
 * 2130837583. Each has an initializer, so each is a compile-time constant copied into any class
 * that names it, and changing a value means rebuilding those classes.
 */
package com.ericsson.dcp.manager_app;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and an instance
 * carries no state.
 */
public final class DrawableIds {
    /**
     * The eight app_flags fields take the first eight values, 2130837504 to 2130837511, before
     * application_icon.
     */
    public static final int app_flags_0 = 2130837504;
    public static final int app_flags_1 = 2130837505;
    public static final int app_flags_2 = 2130837506;
    public static final int app_flags_3 = 2130837507;
    public static final int app_flags_4 = 2130837508;
    public static final int app_flags_5 = 2130837509;
    public static final int app_flags_6 = 2130837510;
    public static final int app_flags_7 = 2130837511;
    public static final int application_icon = 2130837512;
    public static final int background = 2130837513;
    public static final int background_small = 2130837514;
    public static final int blue_arrow = 2130837515;
    /**
     * Several names come with a _hover twin holding the next value up, for example btn_blue is
     * 2130837516 and btn_blue_hover is 2130837517.
     */
    public static final int btn_blue = 2130837516;
    public static final int btn_blue_hover = 2130837517;
    public static final int btn_empty_blue = 2130837518;
    public static final int btn_gray = 2130837519;
    public static final int btn_gray_hover = 2130837520;
    public static final int btn_green = 2130837521;
    public static final int btn_green_hover = 2130837522;
    public static final int btn_red = 2130837523;
    public static final int btn_red_hover = 2130837524;
    public static final int bubble = 2130837525;
    public static final int button_blue = 2130837526;
    public static final int button_clear_longclick_confirm = 2130837527;
    public static final int button_email = 2130837528;
    public static final int button_gray = 2130837529;
    public static final int button_green = 2130837530;
    public static final int button_phone = 2130837531;
    public static final int button_red = 2130837532;
    public static final int card_carousel = 2130837533;
    public static final int carousel_logo = 2130837534;
    public static final int checkbox = 2130837535;
    public static final int checkbox_checked = 2130837536;
    public static final int checkbox_collapse = 2130837537;
    public static final int checkbox_custom = 2130837538;
    public static final int collapse_minus = 2130837539;
    public static final int collapse_plus = 2130837540;
    /**
     * Fields appear in ASCII order of name, so a field's value is the first value plus its sorted
     * position: flag_antarctica is 2130837504 + 37 = 2130837541.
     */
    public static final int flag_antarctica = 2130837541;
    public static final int flag_cocosislands = 2130837542;
    public static final int flag_guadeloupe = 2130837543;
    public static final int flag_guineabissau = 2130837544;
    public static final int flag_martinique = 2130837545;
    public static final int flag_netherlandsantilles = 2130837546;
    public static final int flag_palestine = 2130837547;
    public static final int gradient_background = 2130837548;
    public static final int gradient_fade_left = 2130837549;
    public static final int gradient_fade_right = 2130837550;
    public static final int green_arrow = 2130837551;
    /**
     * The nine ic_menu_ fields take consecutive values 2130837552 to 2130837560, ahead of the
     * icon_ fields because '_' sorts before 'o'.
     */
    public static final int ic_menu_close_clear_cancel = 2130837552;
    public static final int ic_menu_help = 2130837553;
    public static final int ic_menu_history = 2130837554;
    public static final int ic_menu_info_details = 2130837555;
    public static final int ic_menu_preferences = 2130837556;
    public static final int ic_menu_refresh = 2130837557;
    public static final int ic_menu_sort_alphabetically = 2130837558;
    public static final int ic_menu_sort_by_size = 2130837559;
    public static final int ic_menu_timerange = 2130837560;
    public static final int icon_action_card = 2130837561;
    public static final int icon_activated = 2130837562;
    public static final int icon_alert_card = 2130837563;
    public static final int icon_clear_longpress = 2130837564;
    public static final int icon_clear_longpress_hover = 2130837565;
    public static final int icon_deactivated = 2130837566;
    public static final int icon_email = 2130837567;
    public static final int icon_email_hover = 2130837568;
    public static final int icon_helpdesk = 2130837569;
    public static final int icon_helpdesk_hover = 2130837570;
    public static final int icon_status_maybe_ok = 2130837571;
    public static final int icon_status_not_ok = 2130837572;
    public static final int icon_status_ok = 2130837573;
    public static final int login_logo = 2130837574;
    public static final int notification_logo = 2130837575;
    public static final int pagination_card = 2130837576;
    public static final int radio = 2130837577;
    public static final int radio_checked = 2130837578;
    public static final int radiobutton_custom = 2130837579;
    public static final int statusbar_logo = 2130837580;
    public static final int table_row_background = 2130837581;
    public static final int table_row_background_dimmed = 2130837582;
    /**
     * Last field and highest value; no two fields in the class share a value.
     */
    public static final int top_traffic_map = 2130837583;
}
