/*
 * Holds one int constant per text resource the app names: labels, messages, buttons, menu entries
 * and setting strings. Nothing here runs, and no value is computed. As compile-time constants,
 * these values are copied into every class that reads them, so a changed value reaches a caller
 * only after that caller is rebuilt. Entries run in ASCII name order with capitals first, which is
 * why ICC_label sits above actionText; the numbers follow no such order.
 */
package com.ericsson.dcp.manager_app;

// String resource IDs used by the app
final public class ResourceIds
{
   public static final int AChartEngineCopyrights = 2131034216;
   public static final int AChartEngineCredits = 2131034215;
   /**
    * The capitalized SIM identifier labels sort here, but lowercase imsiLabel and msisdnLabel
    * further down are separate IDs with different values, so the exact spelling picks which one a
    * caller gets.
    */
   public static final int ICC_label = 2131034270;
   public static final int IMSI_label = 2131034269;
   public static final int MSISDN_label = 2131034271;
   public static final int actionText = 2131034311;
   /**
    * Error dialogs take a title and a message as two IDs, ErrorTitle beside ErrorMessage; the same
    * pairing recurs for adding a company, reading a company and login.
    */
   public static final int activationErrorMessage = 2131034348;
   public static final int activationErrorTitle = 2131034347;
   public static final int activationLabel = 2131034361;
   public static final int addCompanyErrorMessage = 2131034344;
   public static final int addCompanyErrorTitle = 2131034343;
   public static final int addManagedCompanyLabel = 2131034299;
   public static final int adminLabel = 2131034242;
   /**
    * Each screen block holds a chapter title, chapter text and back button with consecutive
    * values, here 2131034139, 2131034140 and 2131034141 for title, text and back, followed by that
    * screen's options-menu entries.
    */
   public static final int aggregatedTrafficBackButton = 2131034141;
   public static final int aggregatedTrafficChapterText = 2131034140;
   public static final int aggregatedTrafficChapterTitle = 2131034139;
   /**
    * The chart variant of aggregated traffic has its own block, apart from the one above, with its
    * own help, info and settings menu IDs (2131034148 to 2131034150).
    */
   public static final int aggregatedTrafficChartBackButton = 2131034147;
   public static final int aggregatedTrafficChartChapterText = 2131034146;
   public static final int aggregatedTrafficChartChapterTitle = 2131034145;
   public static final int aggregatedTrafficChartOptionsMenuHelp = 2131034148;
   public static final int aggregatedTrafficChartOptionsMenuInfo = 2131034149;
   public static final int aggregatedTrafficChartOptionsMenuSettings = 2131034150;
   public static final int aggregatedTrafficLabel = 2131034232;
   public static final int aggregatedTrafficOptionsMenuHelp = 2131034142;
   public static final int aggregatedTrafficOptionsMenuInfo = 2131034143;
   public static final int aggregatedTrafficOptionsMenuSettings = 2131034144;
   public static final int alertText = 2131034310;
   /**
    * Non-display settings such as the host, product number and help-desk details get IDs in the
    * same table as the visible text.
    */
   public static final int apiHost = 2131034119;
   public static final int apn = 2131034274;
   public static final int app_name = 2131034112;
   public static final int app_name_short = 2131034113;
   public static final int authenticationError = 2131034360;
   /**
    * Buttons share the btn prefix; each confirm step, such as btnConfirmDelete or
    * btnConfirmLogout, has its own ID distinct from the button that leads to it.
    */
   public static final int btnActivateSubscription = 2131034323;
   public static final int btnActivation = 2131034312;
   public static final int btnAddCompany = 2131034313;
   public static final int btnClearConfirm = 2131034316;
   public static final int btnClearNotification = 2131034315;
   public static final int btnConfirmActivation = 2131034324;
   public static final int btnConfirmDeactivation = 2131034322;
   public static final int btnConfirmDelete = 2131034318;
   public static final int btnConfirmLogout = 2131034327;
   public static final int btnDeactivateSubscription = 2131034321;
   public static final int btnDeleteCompany = 2131034319;
   public static final int btnLogin = 2131034325;
   public static final int btnLogout = 2131034326;
   public static final int btnReadCompanies = 2131034320;
   public static final int btnViewSubscriptionDetails = 2131034314;
   /**
    * Failure text for individual operations is named after the operation; more of these sit under
    * the query prefix and at getStatusError and requestStatusError.
    */
   public static final int clearAlarmsError = 2131034359;
   public static final int clearLabel = 2131034292;
   public static final int companyFileHint = 2131034305;
   public static final int companyNameHint = 2131034303;
   public static final int companyNumberHint = 2131034304;
   public static final int company_prompt = 2131034225;
   public static final int copyrightText = 2131034336;
   public static final int country = 2131034277;
   public static final int creditsLabel = 2131034340;
   public static final int customerLabel = 2131034268;
   /**
    * Elapsed-time wording is split over many IDs scattered by the name order: zeroHoursAgo,
    * oneHoursAgo and hoursAgo for hours, oneDayAgo and daysAgo for days, oneWeekAgo and weeksAgo
    * for weeks.
    */
   public static final int daysAgo = 2131034332;
   public static final int delManagedCompanyLabel = 2131034300;
   public static final int demoUse = 2131034126;
   public static final int exitDialog = 2131034259;
   public static final int explanationMsg = 2131034362;
   public static final int getStatusError = 2131034358;
   public static final int gprsLabel = 2131034235;
   public static final int gprsTrafficLabel = 2131034238;
   /**
    * Help screen block; the help-desk address, subject and number are three separate IDs, and
    * helpCall and helpMail are separate from them.
    */
   public static final int helpBackButton = 2131034213;
   public static final int helpCall = 2131034228;
   public static final int helpChapterText = 2131034212;
   public static final int helpChapterTitle = 2131034211;
   public static final int helpDeskAddress = 2131034115;
   public static final int helpDeskNumber = 2131034117;
   public static final int helpDeskSubject = 2131034116;
   public static final int helpLabel = 2131034219;
   public static final int helpMail = 2131034227;
   public static final int helpOptionsMenu = 2131034214;
   public static final int helpText = 2131034226;
   /**
    * The history screen adds a Clear menu entry (2131034195) after its help, info and settings
    * entries.
    */
   public static final int historyBackButton = 2131034191;
   public static final int historyChapterText = 2131034190;
   public static final int historyChapterTitle = 2131034189;
   public static final int historyLabel = 2131034263;
   public static final int historyOptionsMenuClear = 2131034195;
   public static final int historyOptionsMenuHelp = 2131034192;
   public static final int historyOptionsMenuInfo = 2131034193;
   public static final int historyOptionsMenuSettings = 2131034194;
   public static final int hoursAgo = 2131034330;
   public static final int imsiLabel = 2131034308;
   public static final int infoBackButton = 2131034209;
   public static final int infoChapterText = 2131034208;
   public static final int infoChapterTitle = 2131034207;
   public static final int infoLabel = 2131034231;
   public static final int infoOptionsMenu = 2131034210;
   public static final int ipAddress = 2131034279;
   public static final int ksoap2Copyrights = 2131034218;
   public static final int ksoap2Credits = 2131034217;
   public static final int lastActivity = 2131034276;
   /**
    * Subscription field labels: last GPRS and SMS activity, SMS counts, received and transmitted
    * data and PDP context state each take their own ID.
    */
   public static final int lastGprs = 2131034285;
   public static final int lastSmsMo = 2131034287;
   public static final int lastSmsMt = 2131034289;
   public static final int loggedInAs = 2131034256;
   /**
    * The login screen block has only help and info menu entries, with no settings entry.
    */
   public static final int loginBackButton = 2131034129;
   public static final int loginChapterText = 2131034128;
   public static final int loginChapterTitle = 2131034127;
   public static final int loginErrorMessage = 2131034346;
   public static final int loginErrorTitle = 2131034345;
   public static final int loginOptionsMenuHelp = 2131034130;
   public static final int loginOptionsMenuInfo = 2131034131;
   /**
    * Logo height, width, x offset, y offset and scale are five IDs; logoScale sorts after
    * logoHeight but its value, 2131034125, is the highest of the five.
    */
   public static final int logoHeight = 2131034121;
   public static final int logoScale = 2131034125;
   public static final int logoWidth = 2131034122;
   public static final int logoXoffset = 2131034123;
   public static final int logoYoffset = 2131034124;
   /**
    * The main screen adds a refresh entry to the usual help, info and settings ones.
    */
   public static final int mainBackButton = 2131034134;
   public static final int mainChapterText = 2131034133;
   public static final int mainChapterTitle = 2131034132;
   public static final int mainOptionsMenuHelp = 2131034135;
   public static final int mainOptionsMenuInfo = 2131034136;
   public static final int mainOptionsMenuRefresh = 2131034138;
   public static final int mainOptionsMenuSettings = 2131034137;
   public static final int msisdnLabel = 2131034309;
   public static final int nDetailsAlertLabel = 2131034267;
   public static final int no = 2131034261;
   /**
    * The notification details block adds a history entry; the notifications list block below adds
    * history, refresh and sort as well.
    */
   public static final int notificationDetailsBackButton = 2131034177;
   public static final int notificationDetailsChapterText = 2131034176;
   public static final int notificationDetailsChapterTitle = 2131034175;
   public static final int notificationDetailsOptionsMenuHelp = 2131034178;
   public static final int notificationDetailsOptionsMenuHistory = 2131034181;
   public static final int notificationDetailsOptionsMenuInfo = 2131034179;
   public static final int notificationDetailsOptionsMenuSettings = 2131034180;
   public static final int notificationDetailsTitle = 2131034243;
   /**
    * notificationNumberZero is its own ID, separate from the notifications label.
    */
   public static final int notificationNumberZero = 2131034250;
   public static final int notificationsActionsLabel = 2131034249;
   public static final int notificationsBackButton = 2131034168;
   public static final int notificationsChapterText = 2131034167;
   public static final int notificationsChapterTitle = 2131034166;
   public static final int notificationsLabel = 2131034245;
   public static final int notificationsOptionsMenuHelp = 2131034169;
   public static final int notificationsOptionsMenuHistory = 2131034172;
   public static final int notificationsOptionsMenuInfo = 2131034170;
   public static final int notificationsOptionsMenuRefresh = 2131034174;
   public static final int notificationsOptionsMenuSettings = 2131034171;
   public static final int notificationsOptionsMenuSort = 2131034173;
   /**
    * These notification strings use underscores rather than camel case; callers must spell the
    * name exactly as written.
    */
   public static final int notification_alert_label = 2131034252;
   public static final int notification_card_no_action = 2131034255;
   public static final int notification_card_no_alert = 2131034254;
   public static final int notifications_subs_activated = 2131034253;
   public static final int notifications_subs_deactivated = 2131034251;
   public static final int onBehalfOf = 2131034257;
   public static final int oneDayAgo = 2131034331;
   public static final int oneHoursAgo = 2131034329;
   public static final int oneWeekAgo = 2131034333;
   public static final int operator = 2131034278;
   public static final int overallLabel = 2131034240;
   public static final int passwordLabel = 2131034221;
   /**
    * The pdpContext label and its active and inactive states are three IDs with consecutive
    * values, 2131034280 to 2131034282.
    */
   public static final int pdpContext = 2131034280;
   public static final int pdpContextActive = 2131034281;
   public static final int pdpContextInactive = 2131034282;
   public static final int platformStatus = 2131034258;
   /**
    * pollInterval, its label and its descriptive text are three separate IDs.
    */
   public static final int pollInterval = 2131034295;
   public static final int pollIntervalLabel = 2131034293;
   public static final int pollIntervalText = 2131034294;
   public static final int preferredIdentifierLabel = 2131034306;
   public static final int preferredIdentifierText = 2131034307;
   public static final int productInfoLabel = 2131034337;
   public static final int productLabel = 2131034338;
   public static final int productNumber = 2131034118;
   /**
    * One error ID per failing query, one for each query listed by these names.
    */
   public static final int queryAlarmsError = 2131034353;
   public static final int queryAlarmsSummaryError = 2131034352;
   public static final int querySimResourceError = 2131034349;
   public static final int querySubscriptionTrafficError = 2131034350;
   public static final int queryTopCountriesError = 2131034356;
   public static final int queryTopSubscribersError = 2131034357;
   public static final int queryTrafficAverageError = 2131034355;
   public static final int queryTrafficUsageError = 2131034354;
   public static final int readCompanyErrorMessage = 2131034342;
   public static final int readCompanyErrorTitle = 2131034341;
   public static final int readManagedCompanyLabel = 2131034301;
   public static final int readManagedCompanyText = 2131034302;
   public static final int receivedData = 2131034283;
   public static final int refreshLabel = 2131034229;
   public static final int requestStatusError = 2131034351;
   /**
    * Notification preferences: ringtone, sound and vibrate each have a label ID.
    */
   public static final int ringtoneLabel = 2131034298;
   public static final int roamingProfile = 2131034273;
   public static final int saveLabel = 2131034224;
   public static final int services = 2131034275;
   /**
    * The settings screen block offers only help and info menu entries.
    */
   public static final int settingsBackButton = 2131034204;
   public static final int settingsChapterText = 2131034203;
   public static final int settingsChapterTitle = 2131034202;
   public static final int settingsLabel = 2131034230;
   public static final int settingsOptionsMenuHelp = 2131034205;
   public static final int settingsOptionsMenuInfo = 2131034206;
   /**
    * smsLabelNoMo is a second SMS label variant beside smsLabel, with its own ID.
    */
   public static final int smsLabel = 2131034236;
   public static final int smsLabelNoMo = 2131034237;
   public static final int smsMoCount = 2131034286;
   public static final int smsMtCount = 2131034288;
   public static final int smsTrafficLabel = 2131034239;
   public static final int sortLabel = 2131034262;
   public static final int sortedBy = 2131034290;
   public static final int soundLabel = 2131034296;
   public static final int statusHistoryLabel = 2131034291;
   public static final int subscriptionAverageLabel = 2131034241;
   /**
    * The subscription details block has help, info, settings and history menu entries;
    * subscriptionDetailsTitle (2131034244) sits outside that block's run of values.
    */
   public static final int subscriptionDetailsBackButton = 2131034184;
   public static final int subscriptionDetailsChapterText = 2131034183;
   public static final int subscriptionDetailsChapterTitle = 2131034182;
   public static final int subscriptionDetailsLabel = 2131034266;
   public static final int subscriptionDetailsOptionsMenuHelp = 2131034185;
   public static final int subscriptionDetailsOptionsMenuHistory = 2131034188;
   public static final int subscriptionDetailsOptionsMenuInfo = 2131034186;
   public static final int subscriptionDetailsOptionsMenuSettings = 2131034187;
   public static final int subscriptionDetailsTitle = 2131034244;
   public static final int subscriptionInfoLabel = 2131034265;
   public static final int subscriptionStatusLabel = 2131034272;
   public static final int termsLabel = 2131034223;
   public static final int termsLink = 2131034222;
   public static final int termsOfUse = 2131034120;
   public static final int timeRangeLabel = 2131034264;
   /**
    * The top countries block adds a time-range entry; topCountriesDetailsTitle belongs to it by
    * name, but its value, 2131034317, lies far from the block's 2131034151 to 2131034157.
    */
   public static final int topCountriesBackButton = 2131034153;
   public static final int topCountriesChapterText = 2131034152;
   public static final int topCountriesChapterTitle = 2131034151;
   public static final int topCountriesDetailsTitle = 2131034317;
   public static final int topCountriesOptionsMenuHelp = 2131034154;
   public static final int topCountriesOptionsMenuInfo = 2131034155;
   public static final int topCountriesOptionsMenuSettings = 2131034156;
   public static final int topCountriesOptionsMenuTimeRange = 2131034157;
   /**
    * The top subscriptions block adds both history and time-range entries, 2131034164 and
    * 2131034165.
    */
   public static final int topSubscriptionsBackButton = 2131034160;
   public static final int topSubscriptionsChapterText = 2131034159;
   public static final int topSubscriptionsChapterTitle = 2131034158;
   public static final int topSubscriptionsOptionsMenuHelp = 2131034161;
   public static final int topSubscriptionsOptionsMenuHistory = 2131034164;
   public static final int topSubscriptionsOptionsMenuInfo = 2131034162;
   public static final int topSubscriptionsOptionsMenuSettings = 2131034163;
   public static final int topSubscriptionsOptionsMenuTimeRange = 2131034165;
   public static final int trafficAverageLabel = 2131034234;
   public static final int trafficOverviewLabel = 2131034233;
   public static final int trafficTopCountriesLabel = 2131034246;
   public static final int trafficTopSubscriptionsLabel = 2131034247;
   public static final int transmittedData = 2131034284;
   /**
    * The user info screen block, with help, info and settings menu entries.
    */
   public static final int userInfoBackButton = 2131034198;
   public static final int userInfoChapterText = 2131034197;
   public static final int userInfoChapterTitle = 2131034196;
   public static final int userInfoLabel = 2131034248;
   public static final int userInfoOptionsMenuHelp = 2131034199;
   public static final int userInfoOptionsMenuInfo = 2131034200;
   public static final int userInfoOptionsMenuSettings = 2131034201;
   public static final int usernameLabel = 2131034220;
   /**
    * versionLabel and versionNumber are separate: the label and the version text have different
    * IDs.
    */
   public static final int versionLabel = 2131034339;
   public static final int versionNumber = 2131034335;
   public static final int vibrateLabel = 2131034297;
   public static final int weeksAgo = 2131034334;
   public static final int welcomeMsg = 2131034114;
   /**
    * yes and no sit far apart by name but take neighbouring values, 2131034260 and 2131034261.
    */
   public static final int yes = 2131034260;
   public static final int zeroHoursAgo = 2131034328;
}
