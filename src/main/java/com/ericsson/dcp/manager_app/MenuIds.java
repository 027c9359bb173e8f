/*
 * Gives nine menu names compile-time int constants, one apart from 2131230720 for default_menu to
 * 2131230728 for top_subscribers_menu, in the alphabetical order of the names.
 */
package com.ericsson.dcp.manager_app;

public final class MenuIds {
    public static final int default_menu = 2131230720;
    public static final int info_help_menu = 2131230721;
    public static final int main_options_menu = 2131230722;
    public static final int notification_details_menu = 2131230723;
    public static final int notifications_menu = 2131230724;
    public static final int status_history_menu = 2131230725;
    public static final int subscription_details_menu = 2131230726;
    public static final int top_country_options_menu = 2131230727;
    public static final int top_subscribers_menu = 2131230728;
}
