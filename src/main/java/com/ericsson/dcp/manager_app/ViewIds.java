/*
 * Names 305 view elements by int constant, each a static final field with a literal value and no
 * other state or behaviour. The values lie between 2131296256 (activationLayout) and 2131296560
 * (timeRangeItem). The fields are listed roughly alphabetically, so neighbours in the listing are
 * seldom neighbours in value. Values cluster instead with related names in short consecutive runs,
 * and several numbered groups follow a fixed stride. As compile-time constants they are copied
 * into reading classes when those compile, and they may serve as switch case labels.
 */
package com.ericsson.dcp.manager_app;

public final class ViewIds {
    /**
     * ImageView01 and TextView04 take 2131296318 and 2131296319, beside alerts_icon_wrapper
     * (2131296317). imageView1 and textView2 sit at 2131296313 and 2131296314 beside
     * action_icon_wrapper, so the digits in these names imply no numeric order.
     */
    public static final int ImageView01 = 2131296318;
    public static final int TextView04 = 2131296319;
    public static final int action_icon_wrapper = 2131296312;
    public static final int action_row_number = 2131296328;
    public static final int action_row_text = 2131296329;
    /**
     * actionButton (2131296468) follows subscriptionDetails (2131296467) in value. The
     * underscore-named action fields lie far lower, between 2131296311 and 2131296329.
     */
    public static final int actionButton = 2131296468;
    public static final int actionsTableRow = 2131296326;
    public static final int actions_row_wrapper = 2131296327;
    public static final int actions_wrapper = 2131296311;
    public static final int actionsTableLayout = 2131296315;
    public static final int activationButton = 2131296266;
    /**
     * activationCode1 to activationCode4 hold 2131296261 to 2131296264, one apart. For example,
     * activationCode3 is 2131296261 + 2 = 2131296263.
     */
    public static final int activationCode1 = 2131296261;
    public static final int activationCode2 = 2131296262;
    public static final int activationCode3 = 2131296263;
    public static final int activationCode4 = 2131296264;
    /**
     * activationLayout has the lowest value in the class. Twelve fields fill the run from here to
     * productInfo at 2131296267, among them gradient_line, customerLogo, welcomeMsg, username and
     * explanationMsg.
     */
    public static final int activationLayout = 2131296256;
    public static final int addCompanyButton = 2131296441;
    public static final int aggregatedTrafficLabel = 2131296268;
    public static final int aggregatedTrafficScrollView = 2131296269;
    public static final int agoRowLayout = 2131296446;
    /**
     * alarm_row_wrapper, alarm_row_number, alarm_row_latest and alarm_row_text run 2131296322 to
     * 2131296325 in that order. So latest falls between number and text by value, even though it
     * is listed first.
     */
    public static final int alarm_row_latest = 2131296324;
    public static final int alarm_row_number = 2131296323;
    public static final int alarm_row_text = 2131296325;
    public static final int alarm_row_wrapper = 2131296322;
    public static final int alarmsTableRow = 2131296321;
    /**
     * The action and alert rows repeat the alarm pattern without a latest field: the actions
     * fields run 2131296326 to 2131296329, then alertsTableRow, alerts_row_wrapper,
     * alert_row_number and alert_row_text run 2131296330 to 2131296333.
     */
    public static final int alert_row_number = 2131296332;
    public static final int alert_row_text = 2131296333;
    public static final int alertsTableRow = 2131296330;
    public static final int alertsTableLayout = 2131296320;
    public static final int alerts_icon_wrapper = 2131296317;
    public static final int alerts_row_wrapper = 2131296331;
    public static final int alerts_wrapper = 2131296316;
    /**
     * Each subscription detail value has a title field exactly one below it, from
     * countryTitle/country at 2131296469/2131296470 to statusTitle/status at
     * 2131296507/2131296508. For apn the title is 2131296477 and the value 2131296478.
     */
    public static final int apn = 2131296478;
    public static final int apnTitle = 2131296477;
    public static final int appName = 2131296392;
    /**
     * blueArrow and greenArrow (2131296519, 2131296520) sit between topCountriesTableLayout and
     * topCountryTableRow, inside the run from topCountriesView (2131296512) to topSubscribersLabel
     * (2131296535).
     */
    public static final int blueArrow = 2131296519;
    public static final int buttonLayout = 2131296515;
    public static final int buttonSortGprs = 2131296516;
    public static final int buttonSortSms = 2131296517;
    /**
     * card_shadow_wrapper, card_gradient_line, card_margins_wrapper and cardTitle take 2131296305
     * to 2131296308. overallLabel and subscriptionAverageLabel follow at 2131296309 and
     * 2131296310. gradient_line, without the card_ prefix, is a separate field at 2131296257.
     */
    public static final int cardTitle = 2131296308;
    public static final int card_gradient_line = 2131296306;
    public static final int card_margins_wrapper = 2131296307;
    public static final int card_shadow_wrapper = 2131296305;
    /**
     * Eight fields ending in Item fill 2131296553 to 2131296560: helpItem, infoItem, settingsItem,
     * refreshItem, historyItem, sortItem, clearItem and timeRangeItem.
     */
    public static final int clearItem = 2131296559;
    /**
     * clearNotificationButton (2131296414) and notificationsClearButton (2131296425) are distinct
     * fields eleven apart. The first closes the detail run that starts at nDetailsTitle.
     */
    public static final int clearNotificationButton = 2131296414;
    public static final int collapseButton = 2131296448;
    public static final int companyFile = 2131296438;
    public static final int companyName = 2131296377;
    /**
     * companyNameSpinner (2131296442) lies among the settings fields.
     * companyNameSpinnerPlaceHolder and companyNameSpinnerView (2131296551, 2131296552) follow
     * logoutButton instead, so the three similar names carry three different values.
     */
    public static final int companyNameSpinner = 2131296442;
    public static final int companyNameSpinnerPlaceHolder = 2131296551;
    public static final int companyNameSpinnerView = 2131296552;
    public static final int companyNumber = 2131296440;
    public static final int country = 2131296470;
    public static final int countryTitle = 2131296469;
    public static final int csdStatus = 2131296380;
    public static final int customerLabel = 2131296500;
    public static final int customerLabelTitle = 2131296499;
    public static final int customerLogo = 2131296258;
    public static final int delCompanyButton = 2131296443;
    /**
     * The entryRow fields run one apart from entryRowLayout (2131296449) through Icon,
     * Description, IdLayout, IdLabel and Id to entryRowTimeStamp (2131296455). Their order by
     * value therefore differs from the listing.
     */
    public static final int entryRowDescription = 2131296451;
    public static final int entryRowIcon = 2131296450;
    public static final int entryRowId = 2131296454;
    public static final int entryRowIdLabel = 2131296453;
    public static final int entryRowIdLayout = 2131296452;
    public static final int entryRowLayout = 2131296449;
    public static final int entryRowTimeStamp = 2131296455;
    public static final int errorMessage = 2131296384;
    public static final int errorTitle = 2131296383;
    public static final int explanationMsg = 2131296265;
    public static final int flag = 2131296524;
    public static final int frameLayout1 = 2131296335;
    /**
     * Four blocks take six consecutive values each, in the order Label, Unit, Date, MaxLabel, Max,
     * Chart: gprsVolume from 2131296272, smsVolume from 2131296278, gprsAverage from 2131296286
     * and smsAverage from 2131296292. For gprsAverage, Chart is 2131296286 + 5 = 2131296291.
     */
    public static final int gprsAverageChart = 2131296291;
    public static final int gprsAverageDate = 2131296288;
    public static final int gprsAverageLabel = 2131296286;
    public static final int gprsAverageMax = 2131296290;
    public static final int gprsAverageMaxLabel = 2131296289;
    public static final int gprsAverageUnit = 2131296287;
    public static final int gprsStatus = 2131296382;
    /**
     * gprsVolume and smsVolume without digits are 2131296460 and 2131296461, just after idHeading.
     * They are not part of the numbered series.
     */
    public static final int gprsVolume = 2131296460;
    /**
     * gprsVolume1 to gprsVolume5 are 2131296358, 2131296364, 2131296370, 2131296538 and
     * 2131296544. The stride of six holds within 1 to 3 and within 4 to 5, but from 3 to 4 the
     * step is 168, so no single offset from gprsVolume1 reaches all five.
     */
    public static final int gprsVolume1 = 2131296358;
    public static final int gprsVolume2 = 2131296364;
    public static final int gprsVolume3 = 2131296370;
    public static final int gprsVolume4 = 2131296538;
    public static final int gprsVolume5 = 2131296544;
    public static final int gprsVolumeChart = 2131296277;
    public static final int gprsVolumeChart1 = 2131296359;
    public static final int gprsVolumeChart2 = 2131296365;
    public static final int gprsVolumeChart3 = 2131296371;
    public static final int gprsVolumeChart4 = 2131296539;
    public static final int gprsVolumeChart5 = 2131296545;
    public static final int gprsVolumeDate = 2131296274;
    public static final int gprsVolumeLabel = 2131296272;
    public static final int gprsVolumeMax = 2131296276;
    public static final int gprsVolumeMaxLabel = 2131296275;
    public static final int gprsVolumeUnit = 2131296273;
    /**
     * gprsVolumeWrapper, topCountryRowGPRSVolumeLabel and topCountryRowGPRSVolume take 2131296529
     * to 2131296531. The SMS trio follows at 2131296532 to 2131296534.
     */
    public static final int gprsVolumeWrapper = 2131296529;
    public static final int gradient_line = 2131296257;
    public static final int greenArrow = 2131296520;
    public static final int helpCall = 2131296399;
    public static final int helpItem = 2131296553;
    /**
     * helpMail and helpCall (2131296398, 2131296399) end the run starting at loginLayout
     * (2131296391). They are not grouped with helpTitle, helpScrollView and helpMainLayout at
     * 2131296385 to 2131296387.
     */
    public static final int helpMail = 2131296398;
    public static final int helpMainLayout = 2131296387;
    public static final int helpScrollView = 2131296386;
    public static final int helpTitle = 2131296385;
    public static final int historyItem = 2131296557;
    public static final int icc = 2131296504;
    public static final int iccTitle = 2131296503;
    /**
     * Each numbered row holds six fields in the value order idLabel, id, gprsVolume,
     * gprsVolumeChart, smsVolume, smsVolumeChart. Row 1 starts at idLabel1 = 2131296356, so
     * smsVolumeChart1 = 2131296361. Rows 4 and 5 restart at idLabel4 = 2131296536.
     */
    public static final int id1 = 2131296357;
    public static final int id2 = 2131296363;
    public static final int id3 = 2131296369;
    public static final int id4 = 2131296537;
    public static final int id5 = 2131296543;
    public static final int idHeading = 2131296459;
    public static final int idHeadingLabel = 2131296458;
    public static final int idLabel1 = 2131296356;
    public static final int idLabel2 = 2131296362;
    public static final int idLabel3 = 2131296368;
    public static final int idLabel4 = 2131296536;
    public static final int idLabel5 = 2131296542;
    public static final int imageView1 = 2131296313;
    /**
     * The three country rows use a six-value stride from tableRow1 (2131296337): tableRow,
     * linearLayout, imageView_flag, linearLayout, textViewCountryName, textViewCountryVolume. So
     * imageView_flag2 = 2131296339 + 6 = 2131296345, and linearLayout1 to linearLayout6 fall two
     * per row.
     */
    public static final int imageView_flag1 = 2131296339;
    public static final int imageView_flag2 = 2131296345;
    public static final int imageView_flag3 = 2131296351;
    public static final int imsi = 2131296502;
    public static final int imsiCheckbox = 2131296437;
    public static final int imsiTitle = 2131296501;
    public static final int infoItem = 2131296554;
    public static final int infoMainLayout = 2131296390;
    public static final int infoScrollView = 2131296389;
    public static final int infoTitle = 2131296388;
    public static final int ipAddress = 2131296480;
    public static final int ipAddressTitle = 2131296479;
    public static final int lastActivity = 2131296484;
    public static final int lastActivityTitle = 2131296483;
    public static final int lastGprs = 2131296490;
    public static final int lastGprsTitle = 2131296489;
    public static final int lastSmsMo = 2131296494;
    public static final int lastSmsMoTitle = 2131296493;
    public static final int lastSmsMt = 2131296498;
    public static final int lastSmsMtTitle = 2131296497;
    public static final int linearLayout1 = 2131296338;
    public static final int linearLayout2 = 2131296340;
    public static final int linearLayout3 = 2131296344;
    public static final int linearLayout4 = 2131296346;
    public static final int linearLayout5 = 2131296350;
    public static final int linearLayout6 = 2131296352;
    /**
     * loggedInAs, userName, onBehalfOf and companyName run 2131296374 to 2131296377. They are
     * followed by platformStatus, voiceStatus, csdStatus, smsStatus and gprsStatus at 2131296378
     * to 2131296382.
     */
    public static final int loggedInAs = 2131296374;
    public static final int loginButton = 2131296397;
    public static final int loginLayout = 2131296391;
    public static final int logoutButton = 2131296550;
    public static final int msisdn = 2131296506;
    public static final int msisdnCheckbox = 2131296436;
    public static final int msisdnTitle = 2131296505;
    /**
     * notificationsTableLayout (2131296406) falls inside the nDetails run, between
     * nDetailsMarginsWrapper and notificaionDetailsTriggerDescription, rather than with the
     * notification row fields.
     */
    public static final int nDetailsAlertActionBackground = 2131296402;
    public static final int nDetailsAlertActionText = 2131296404;
    public static final int nDetailsMarginsWrapper = 2131296405;
    public static final int nDetailsTitle = 2131296400;
    public static final int nDetailsView = 2131296401;
    public static final int nDetails_buttons_wrapper = 2131296412;
    /**
     * ndetailsIcon (2131296403) differs in case from the nDetails prefix. Java names are
     * case-sensitive, so it must be written exactly so.
     */
    public static final int ndetailsIcon = 2131296403;
    public static final int notificaionDetailsIMSI = 2131296408;
    public static final int notificaionDetailsMSISDN = 2131296409;
    public static final int notificaionDetailsThreshold = 2131296410;
    public static final int notificaionDetailsTimestamp = 2131296411;
    public static final int notificaionDetailsTriggerDescription = 2131296407;
    /**
     * notificationsRowAgoText (2131296419) sits between notificationRowTextViews_ref and
     * notificationRowTextViews. Unlike the detail title pairs, the IMSIorMSISDN label (2131296422)
     * is two below its value (2131296424), with notificationRowTimeStamp between them.
     */
    public static final int notificationRowDescription = 2131296421;
    public static final int notificationRowIMSIorMSISDN = 2131296424;
    public static final int notificationRowIMSIorMSISDNlabel = 2131296422;
    public static final int notificationRowIcon = 2131296417;
    public static final int notificationRowTextViews = 2131296420;
    public static final int notificationRowTextViews_ref = 2131296418;
    public static final int notificationRowTimeStamp = 2131296423;
    public static final int notificationWrapper = 2131296416;
    public static final int notificationsClearButton = 2131296425;
    public static final int notificationsRowAgoText = 2131296419;
    public static final int notificationsScrollView = 2131296428;
    public static final int notificationsTableLayout = 2131296406;
    public static final int notificationsTableRow = 2131296415;
    public static final int notificationsTitle = 2131296427;
    public static final int notificationsView = 2131296426;
    public static final int onBehalfOf = 2131296376;
    public static final int operator = 2131296472;
    public static final int operatorTitle = 2131296471;
    public static final int overallLabel = 2131296309;
    public static final int password = 2131296393;
    public static final int pdpContextActive = 2131296482;
    public static final int pdpContextActiveTitle = 2131296481;
    public static final int platformStatus = 2131296378;
    /**
     * Settings fields run from settingsTitle (2131296429) to pollIntervalSpinnerView (2131296444).
     * pollIntervalSpinner and its View are twelve apart, with the checkboxes and company fields
     * between them.
     */
    public static final int pollIntervalSpinner = 2131296432;
    public static final int pollIntervalSpinnerView = 2131296444;
    public static final int productInfo = 2131296267;
    public static final int readCompanyButton = 2131296439;
    public static final int receivedData = 2131296486;
    public static final int receivedDataTitle = 2131296485;
    public static final int refreshItem = 2131296556;
    public static final int ringtone = 2131296435;
    public static final int ringtoneCheckbox = 2131296433;
    public static final int roamingProfile = 2131296474;
    public static final int roamingProfileTitle = 2131296473;
    /**
     * rowAgoText (2131296447) follows agoRowLayout in the status history run from
     * statusHistoryTitle (2131296445). It is a different field from notificationsRowAgoText.
     */
    public static final int rowAgoText = 2131296447;
    public static final int saveCheckbox = 2131296396;
    public static final int services = 2131296476;
    public static final int servicesTitle = 2131296475;
    public static final int settingsItem = 2131296555;
    public static final int settingsMainLayout = 2131296431;
    public static final int settingsScrollView = 2131296430;
    public static final int settingsTitle = 2131296429;
    public static final int smsAverageChart = 2131296297;
    public static final int smsAverageDate = 2131296294;
    public static final int smsAverageLabel = 2131296292;
    public static final int smsAverageMax = 2131296296;
    public static final int smsAverageMaxLabel = 2131296295;
    public static final int smsAverageUnit = 2131296293;
    public static final int smsMo = 2131296492;
    public static final int smsMoTitle = 2131296491;
    public static final int smsMt = 2131296496;
    public static final int smsMtTitle = 2131296495;
    public static final int smsStatus = 2131296381;
    public static final int smsVolume = 2131296461;
    public static final int smsVolume1 = 2131296360;
    public static final int smsVolume2 = 2131296366;
    public static final int smsVolume3 = 2131296372;
    public static final int smsVolume4 = 2131296540;
    public static final int smsVolume5 = 2131296546;
    public static final int smsVolumeChart = 2131296283;
    public static final int smsVolumeChart1 = 2131296361;
    public static final int smsVolumeChart2 = 2131296367;
    public static final int smsVolumeChart3 = 2131296373;
    public static final int smsVolumeChart4 = 2131296541;
    public static final int smsVolumeChart5 = 2131296547;
    public static final int smsVolumeDate = 2131296280;
    public static final int smsVolumeLabel = 2131296278;
    public static final int smsVolumeMax = 2131296282;
    public static final int smsVolumeMaxLabel = 2131296281;
    public static final int smsVolumeUnit = 2131296279;
    public static final int smsVolumeWrapper = 2131296532;
    public static final int sortItem = 2131296558;
    public static final int status = 2131296508;
    public static final int statusHistoryTitle = 2131296445;
    public static final int statusTitle = 2131296507;
    public static final int subscriptionAverageLabel = 2131296310;
    /**
     * subscriptionDetailsTitle and subscriptionDetailsLayout open this run at 2131296456 and
     * 2131296457. Two sections then take label, button and content in that order: subscriptionInfo
     * at 2131296462 to 2131296464 and subscriptionDetails at 2131296465 to 2131296467.
     */
    public static final int subscriptionDetails = 2131296467;
    public static final int subscriptionDetailsButton = 2131296466;
    public static final int subscriptionDetailsLabel = 2131296465;
    public static final int subscriptionDetailsLayout = 2131296457;
    public static final int subscriptionDetailsTitle = 2131296456;
    public static final int subscriptionInfoButton = 2131296463;
    public static final int subscriptionInfoLabel = 2131296462;
    public static final int subscriptionInformation = 2131296464;
    public static final int tableLayout1 = 2131296336;
    public static final int tableRow1 = 2131296337;
    public static final int tableRow2 = 2131296343;
    public static final int tableRow3 = 2131296349;
    /**
     * termsCheckbox and termsText (2131296394, 2131296395) belong to the login run. termsTitle,
     * termsScrollView and termsMainLayout sit at 2131296509 to 2131296511.
     */
    public static final int termsCheckbox = 2131296394;
    public static final int termsMainLayout = 2131296511;
    public static final int termsScrollView = 2131296510;
    public static final int termsText = 2131296395;
    public static final int termsTitle = 2131296509;
    public static final int textView2 = 2131296314;
    public static final int textViewCountryName1 = 2131296341;
    public static final int textViewCountryName2 = 2131296347;
    public static final int textViewCountryName3 = 2131296353;
    public static final int textViewCountryVolume1 = 2131296342;
    public static final int textViewCountryVolume2 = 2131296348;
    public static final int textViewCountryVolume3 = 2131296354;
    /**
     * textView_dateRange and frameLayout1 (2131296334, 2131296335) come directly before
     * tableLayout1. timeInterval (2131296355) lies between textViewCountryVolume3 and idLabel1.
     */
    public static final int textView_dateRange = 2131296334;
    public static final int timeInterval = 2131296355;
    public static final int timeRangeItem = 2131296560;
    public static final int titleLayout = 2131296513;
    public static final int topCountriesDetailsTitle = 2131296514;
    public static final int topCountriesTableLayout = 2131296518;
    public static final int topCountriesView = 2131296512;
    public static final int topCountryFlag = 2131296523;
    public static final int topCountryRowCountryName = 2131296527;
    public static final int topCountryRowGPRSVolume = 2131296531;
    public static final int topCountryRowGPRSVolumeLabel = 2131296530;
    public static final int topCountryRowSMSVolume = 2131296534;
    public static final int topCountryRowSMSVolumeLabel = 2131296533;
    public static final int topCountryRowTextViews = 2131296526;
    public static final int topCountryRowTextViews_ref = 2131296525;
    public static final int topCountryTableRow = 2131296521;
    public static final int topCountryWrapper = 2131296522;
    public static final int topSubscribersLabel = 2131296535;
    /**
     * In both traffic pairs the chart is one below its label: trafficVolumeChart 2131296270 with
     * trafficOverviewLabel 2131296271, and trafficAverageChart 2131296284 with trafficAverageLabel
     * 2131296285.
     */
    public static final int trafficAverageChart = 2131296284;
    public static final int trafficAverageLabel = 2131296285;
    public static final int trafficOverviewLabel = 2131296271;
    public static final int trafficVolumeChart = 2131296270;
    public static final int transmittedData = 2131296488;
    public static final int transmittedDataTitle = 2131296487;
    /**
     * userInfoTitle, userInfoLayout and logoutButton take 2131296548 to 2131296550, right after
     * smsVolumeChart5 (2131296547) closes the numbered rows.
     */
    public static final int userInfoLayout = 2131296549;
    public static final int userInfoTitle = 2131296548;
    public static final int userName = 2131296375;
    /**
     * username (2131296260) and userName (2131296375) differ only in letter case. The first sits
     * in the activation run, the second in the run starting at loggedInAs.
     */
    public static final int username = 2131296260;
    public static final int vibrateCheckbox = 2131296434;
    public static final int viewSubscriptionDetailsButton = 2131296413;
    public static final int voiceStatus = 2131296379;
    public static final int volumeWrapper = 2131296528;
    public static final int welcomeMsg = 2131296259;
    /**
     * The zoomed block keeps the Label, Unit, Date, MaxLabel, Max, Chart order at 2131296299 to
     * 2131296304, with zoomedTrafficOverviewChart as its chart. zoomedTrafficOverviewLabel sits
     * one below, at 2131296298.
     */
    public static final int zoomedDate = 2131296301;
    public static final int zoomedLabel = 2131296299;
    public static final int zoomedMax = 2131296303;
    public static final int zoomedMaxLabel = 2131296302;
    public static final int zoomedTrafficOverviewChart = 2131296304;
    public static final int zoomedTrafficOverviewLabel = 2131296298;
    public static final int zoomedUnit = 2131296300;
}
