/*
 * Maps 39 layout names to int constants in a final class that has no methods and holds no state
 * beyond these fields. The values run one apart, from 2130903040 for activation to 2130903078 for
 * user_info_spinner_view, in the same alphabetical order as the names. Each field is a static
 * final int set from a literal, so it is a compile-time constant. javac copies its value into
 * every class that reads it, so a changed number reaches those classes only when they are
 * recompiled too.
 */
package com.ericsson.dcp.manager_app;

public final class LayoutIds {
    public static final int activation = 2130903040;
    public static final int aggregated_traffic = 2130903041;
    public static final int aggregated_traffic_zoom = 2130903042;
    public static final int card_aggregated_traffic = 2130903043;
    public static final int card_notifications = 2130903044;
    /**
     * The three card_notifications row layouts take 2130903045 to 2130903047. Keeping the
     * one-apart alphabetical run while adding a name among them would mean renumbering every
     * constant after it.
     */
    public static final int card_notifications_alarm_row = 2130903045;
    public static final int card_notifications_zero_action_row = 2130903046;
    public static final int card_notifications_zero_alerts_row = 2130903047;
    public static final int card_top_countries = 2130903048;
    public static final int card_top_subscriptions = 2130903049;
    public static final int card_user_info = 2130903050;
    public static final int error_dialog = 2130903051;
    public static final int help = 2130903052;
    public static final int info = 2130903053;
    public static final int login = 2130903054;
    public static final int notification_details = 2130903055;
    public static final int notification_row_action = 2130903056;
    public static final int notification_row_ago = 2130903057;
    public static final int notification_row_alert = 2130903058;
    public static final int notification_row_text_views = 2130903059;
    public static final int notifications = 2130903060;
    public static final int settings = 2130903061;
    public static final int settings_spinner = 2130903062;
    public static final int settings_spinner_row = 2130903063;
    public static final int status_history = 2130903064;
    public static final int status_history_row_ago = 2130903065;
    public static final int status_history_row_entry = 2130903066;
    public static final int subscription_details = 2130903067;
    public static final int subscription_details_collapse = 2130903068;
    public static final int subscription_info_collapse = 2130903069;
    public static final int terms_of_use = 2130903070;
    public static final int top_countries = 2130903071;
    public static final int top_country_row = 2130903072;
    public static final int top_country_row_text_views = 2130903073;
    public static final int top_subscribers = 2130903074;
    public static final int user_info = 2130903075;
    public static final int user_info_spinner = 2130903076;
    public static final int user_info_spinner_row = 2130903077;
    /**
     * This is the last and highest value: 2130903040 plus 38, which matches the 39 constants from
     * activation onward.
     */
    public static final int user_info_spinner_view = 2130903078;
}
