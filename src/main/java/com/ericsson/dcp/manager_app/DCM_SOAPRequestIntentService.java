package com.ericsson.dcp.manager_app;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import com.ericsson.dcp.manager_app.aggregated_traffic.AverageTrafficUsageQuery;
import com.ericsson.dcp.manager_app.aggregated_traffic.TrafficUsageHistoryQuery;
import com.ericsson.dcp.manager_app.notifications.ClearAlarmClient;
import com.ericsson.dcp.manager_app.notifications.TriggerAlarmsClient;
import com.ericsson.dcp.manager_app.notifications.TriggerAlarmsSummaryClient;
import com.ericsson.dcp.manager_app.subscription_details.QuerySimRequest;
import com.ericsson.dcp.manager_app.subscription_details.SubscriptionManagementService;
import com.ericsson.dcp.manager_app.subscription_details.SubscriptionTrafficService;
import com.ericsson.dcp.manager_app.top_countries.TopCountriesRequest;
import com.ericsson.dcp.manager_app.top_subscribers.TopSubscribersRequest;
import com.ericsson.dcp.manager_app.user_info.OverallStatusClient;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

/******************************************************************************
 *	Application intent service type for executing SOAP requests in the
 *	background. Each request is handled on the worker thread of the
 *	service, and a broadcast with the same action is sent when the
 *	fetched data was stored.
 *****************************************************************************/
public class DCM_SOAPRequestIntentService extends IntentService
{	
	/**
	 * The name is used for the worker thread. Requests are queued and handled one at a time on it,
	 * in arrival order.
	 */
	public DCM_SOAPRequestIntentService()
	{
		super("DCM_SOAPRequestIntentService");
	}
	
	/**
	 * Clears the loading notification from the status bar.
	 */
	private void clearLoadingNotification()
	{
		NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 is the id showLoadingNotification posts with, so both must change together.
		notificationManager.cancel(1);
	}

	/**
	 * Overloaded method to send a request with no extra parameters.
	 * 
	 * @param context current context used to create intent
	 * @param action action to send in intent
	 * @see #startRequest(Context, String, String[], String[])
	 */
	public static void startRequest(Context context, String action)
	{
		// Empty arrays add no extras beyond the credentials.
		startRequest(context, action, new String[] {}, new String[] {});
	}
	
	/**
	 * Sends a SOAP request to the service, giving action and extra
	 * parameters as arguments.
	 * 
	 * @param context current context used to create intent
	 * @param action action to send in intent
	 * @param extraKeys keys for appending extra parameters
	 * @param extraValues values for appending extra parameters
	 */
	public static void startRequest(Context context, String action, String[] extraKeys, String[] extraValues)
	{
		Intent intent = new Intent(context, DCM_SOAPRequestIntentService.class);
		intent.setAction(action);
		
		// Add user credentials to enable all requests to be run in background
		addCredentials(intent);
		
		// Append extra parameters and send the command to the service queue
		putExtras(intent, extraKeys, extraValues);
		// startService only queues the intent and returns at once. The work runs later on the
		// service's worker thread.
		context.startService(intent);
	}
	
	/**
	 * Sends all SOAP Requests to start updating the database
	 * completely.
	 * 
	 * @param	context		application context used to initiate service
	 * @param	reload		specifies if the overall status should be reloaded too
	 */
	public static void startAllRequests(Context context, boolean reload)
	{
		// Start requests individually
		startRequest(context, "com.ericsson.dcp.manager_app.aggregated_traffic");
		// The worker runs these in the order queued: traffic, countries, subscribers,
		// notifications, then overall status.
		startRequest(context, "com.ericsson.dcp.manager_app.top_countries");
		startRequest(context, "com.ericsson.dcp.manager_app.top_users");
		startRequest(context, "com.ericsson.dcp.manager_app.notifications");
		
		// Reload user info if requested
		if (reload)
		{
			// Overall status is queued last, so it runs after the other four.
			startRequest(context, "com.ericsson.dcp.manager_app.overall_status");
		}
	}
	
	/**
	 * Adds extra intent data to the intent. The extras are added in the
	 * order specified by the arrays, and keys are mapped to values
	 * on a one-by-one basis.
	 * 
	 * @param intent intent to append extras to
	 * @param keys keys for extras to add
	 * @param values values for extras to add
	 */
	private static void putExtras(Intent intent, String[] keys, String[] values)
	{
		try
		{
			// Pairs keys[i] with values[i]. If values is shorter, the loop stops at the first key
			// without a value and drops the remaining keys. Extra values are ignored, and a null
			// array is not caught.
			for (int i = 0; i < keys.length; i++)
			{
				intent.putExtra(keys[i], values[i]);
			}
		}
		catch (IndexOutOfBoundsException e)
		{
			// Keys without a matching value are ignored
		}
	}
	
	/**
	 * Sends a notification message to the status bar, indicating that
	 * a background thread is currently loading data. The notification
	 * is removed by clearLoadingNotification.
	 * 
	 * @param type type of information currently being fetched
	 */
	private void showLoadingNotification(String type)
	{
		// Create notification object
		Notification notification = new Notification(DrawableIds.statusbar_logo, "Loading", System.currentTimeMillis());
		// The ongoing flag stops the user from dismissing it, so only clearLoadingNotification
		// removes it.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		
		// Create blank pending intent
		Intent intent = new Intent(this, this.getClass());
		PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Set latest event info for the notification
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, this.getString(ResourceIds.app_name));
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, "Loading " + type);
		notification.contentIntent = pending;
		
		// Send the notification object
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every loading notice shares id 1, so each new request replaces the text of the previous
		// one.
		manager.notify(1, notification);
	}
	
	/**
	 * Returns true if the service can be reached or the device
	 * currently has an active network connection, otherwise false.
	 * 
	 * @param context current context used to access service
	 * 
	 * @return true if connection available, otherwise false
	 */
	private static boolean isNetworkAvailable(Context context)
	{
		// Check connection to the service
		boolean connection = SoapConnectionFactory.create(context, "/").isConnected();
		
		// The active network check runs only when the service connection check fails. Without a
		// ConnectivityManager the result stays false.
		if (!connection)
		{
			// Check connection to Android service for network connection
			ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectionManager != null)
			{
				// Set connection properties
				NetworkInfo info = connectionManager.getActiveNetworkInfo();
				// A network that is still connecting counts as available. A null info means there
				// is no active network.
				return (info != null) && info.isConnectedOrConnecting();
			}
		}
		
		return connection;
	}
	
	/**
	 * Executes the aggregated traffic request, and fetches
	 * required data from server.
	 * 
	 * @param intent intent to parse for extra parameters
	 * 
	 * @return true if data fetched successfully, else false
	 */
	private boolean handleAggregatedTraffic(Intent intent)
	{
		// Both queries cover the same window, 30 days ago to now. Each call formats its own end
		// time.
		TrafficUsageHistoryQuery trafficQuery = new TrafficUsageHistoryQuery(this);
		boolean successTraffic = trafficQuery.loadTrafficUsage(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			DateUtilities.formatDaysAgo(30, true),
			DateUtilities.formatNow(true));
		
		// Runs even when the traffic history query failed.
		AverageTrafficUsageQuery averageQuery = new AverageTrafficUsageQuery(this);
		boolean successAverage = averageQuery.loadAverageTrafficUsage(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			DateUtilities.formatDaysAgo(30, true),
			DateUtilities.formatNow(true));
		
		// True if either query stored data, so the broadcast also goes out on partial success.
		return successTraffic || successAverage;
	}
	
	/**
	 * Shows an offline notification to the user in the status bar.
	 * The notification indicates that the device is currently not
	 * connected to any data source, and therefore is running in
	 * "offline" mode.
	 * 
	 * @param context current context used to access service
	 */
	private static void showOfflineNotification(Context context)
	{
		// Create notification object
		String message = "Entered offline mode";
		Notification notification = new Notification(DrawableIds.statusbar_logo, "Network unavailable", System.currentTimeMillis());
		// Auto-cancel removes the notice when it is tapped. cancelOfflineNotification removes it
		// after the next passing check.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Create blank pending intent
		Intent intent = new Intent(context, context.getClass());
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		
		// Set latest event info for the notification
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, context.getString(ResourceIds.app_name));
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
		notification.contentIntent = pending;
		
		// Send the notification object
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 11 keeps this apart from the loading notice (id 1). cancelOfflineNotification must
		// use the same id.
		manager.notify(11, notification);
	}
	
	/**
	 * Sends a request for data if the device is currently connected
	 * to a network carrying data packets. If no connection can be
	 * established, a notification is sent to the user, and no request
	 * is sent.
	 * 
	 * @param context current context used to create intent
	 * @param action extra action to be parsed by service agent
	 * 
	 * @return true if connection was available, otherwise false
	 */
	public static boolean sendRequest(Context context, String action)
	{
		return sendRequest(context, action, new String[] {}, new String[] {});
	}
	
	/**
	 * Overloaded method for sending a single request with extra parameters.
	 * 
	 * @param context current context used to create intent
	 * @param action action to be parsed by service agent
	 * @param extraKeys keys for appending extra parameters
	 * @param extraValues values for appending extra parameters
	 * 
	 * @see #sendRequest(Context, String)
	 * 
	 * @return true if data connection was available, otherwise false
	 */
	public static boolean sendRequest(Context context, String action, String[] extraKeys, String[] extraValues)
	{
		// Send requested data if connection is live, else don't send
		if (isNetworkAvailable(context))
		{
			// Clears an earlier offline notice once the network check passes.
			cancelOfflineNotification(context);
			startRequest(context, action, extraKeys, extraValues);
			
			return true;
		}
		else
		{
			// Nothing is queued when offline, and the caller learns this only from the false
			// return.
			showOfflineNotification(context);
			return false;
		}
	}
	
	/**
	 * Sends all requests for data if the device is currently
	 * connected to a network carrying data packets. If no
	 * connection can be established, no requests are sent, and
	 * a notification is shown to the user.
	 * 
	 * @param context current context used to create intent
	 * @param refresh specifies if the overall status should be reloaded too
	 * 
	 * @return true if data connection was available, otherwise false
	 */
	public static boolean sendAllRequests(Context context, boolean refresh)
	{
		// Send requested data if connection is live, else don't send
		if (isNetworkAvailable(context))
		{
			cancelOfflineNotification(context);
			// Either all requests are queued or none, depending on one network check.
			startAllRequests(context, refresh);
			
			return true;
		}
		else
		{
			showOfflineNotification(context);
			return false;
		}
	}
	
	/**
	 * Executes the top countries request and reads all extra properties from its intent.
	 * 
	 * @param intent intent to parse for extra parameters
	 * 
	 * @return true if data fetched successfully, else false
	 */
	private boolean handleTopCountries(Intent intent)
	{
		// Period in days from the system property, 30 when unset. A non-numeric value throws
		// NumberFormatException. With 30, both queries cover 30 days ago to now.
		int topCountryPeriod = Integer.parseInt(System.getProperty("topCountryPeriodLength", "30"));
		
		TopCountriesRequest topCountriesQuery = new TopCountriesRequest(this);
		
		// Query GPRS as well as SMS, one after the other
		boolean gprsSuccess = topCountriesQuery.queryTopCountries(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			"GPRS",
			DateUtilities.formatDaysAgo(topCountryPeriod, true),
			DateUtilities.formatNow(true),
			topCountryPeriod);
		
		// The SMS query runs even when GPRS failed, and one request object serves both.
		boolean smsSuccess = topCountriesQuery.queryTopCountries(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			"SMS",
			DateUtilities.formatDaysAgo(topCountryPeriod, true),
			DateUtilities.formatNow(true),
			topCountryPeriod);
		
		// True if either traffic type stored data.
		return gprsSuccess || smsSuccess;
	}
	
	/**
	 * Clears the offline notification from the status bar.
	 * 
	 * @param context current context
	 */
	private static void cancelOfflineNotification(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(11);
	}
	
	/**
	 * Executes the top subscribers request and reads extra parameters from intent.
	 * 
	 * @param intent intent to parse for extra parameters
	 * 
	 * @return true if data fetched successfully, else false
	 */
	private boolean handleTopSubscribers(Intent intent)
	{
		// Same period rule as top countries, read from topSubscriberPeriodLength with a default of
		// 30.
		int topSubscriberPeriod = Integer.parseInt(System.getProperty("topSubscriberPeriodLength", "30"));
		
		TopSubscribersRequest topSubscribersQuery = new TopSubscribersRequest(this);
		boolean gprsSuccess = topSubscribersQuery.queryTopSubscribers(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			"GPRS",
			DateUtilities.formatDaysAgo(topSubscriberPeriod, true),
			DateUtilities.formatNow(true),
			topSubscriberPeriod,
			true);
		
		// GPRS runs first with the final flag true, then SMS with false. Both run whatever the
		// other's result.
		boolean smsSuccess = topSubscribersQuery.queryTopSubscribers(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			"SMS",
			DateUtilities.formatDaysAgo(topSubscriberPeriod, true),
			DateUtilities.formatNow(true),
			topSubscriberPeriod,
			false);
		
		return (gprsSuccess || smsSuccess);
	}
	
	/**
	 * startAllRequests never queues this. It runs only on its own action.
	 */
	private boolean handleNotificationOverview(Intent intent)
	{
		TriggerAlarmsSummaryClient notificationOverviewClient = new TriggerAlarmsSummaryClient(this);
		
		return notificationOverviewClient.querySummary(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"));
	}
	
	private boolean handleNotifications(Intent intent)
	{
		TriggerAlarmsClient notificationClient = new TriggerAlarmsClient(this);
		
		return notificationClient.queryAlarms(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"));
		
	}
	
	private boolean handleOverallStatus(Intent intent)
	{
		OverallStatusClient statusClient = new OverallStatusClient(this);
		
		return statusClient.fetchStatus(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"));
	}
	
	/**
	 * Both queries need the imsi extra, which the caller must supply through extraKeys.
	 * addCredentials adds only username, password and companyNo.
	 */
	private boolean handleSubscriptionDetails(Intent intent)
	{
		QuerySimRequest subscriptionQuery = new QuerySimRequest(this);
		
		boolean detailsStored = subscriptionQuery.querySim(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			intent.getStringExtra("imsi"));
		
		SubscriptionTrafficService trafficQuery = new SubscriptionTrafficService(this);
		// Runs even when the SIM details query failed.
		boolean trafficStored = trafficQuery.queryTraffic(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			intent.getStringExtra("imsi"));
		
		return detailsStored || trafficStored;
	}
	
	/**
	 * Needs status, imsi and msisdn extras from the caller.
	 */
	private boolean handleSubscriptionStatus(Intent intent)
	{
		SubscriptionManagementService subscriptionClient = new SubscriptionManagementService(this);

		return subscriptionClient.requestStatusChange(
			intent.getStringExtra("username"),
			intent.getStringExtra("password"),
			intent.getStringExtra("companyNo"),
			intent.getStringExtra("status"),
			intent.getStringExtra("imsi"),
			intent.getStringExtra("msisdn"));
	}
	
	private boolean handleClearAlarmStatus(Intent intent)
	{
		ClearAlarmClient clearAlarmClient = new ClearAlarmClient(this);
		
		clearAlarmClient.clearAlarm(intent.getStringExtra("username"),
									intent.getStringExtra("password"),
									intent.getStringExtra("companyNo"),
									intent.getStringExtra("alarmId"));
		
		// Always true, so the clear_alarm_status broadcast is sent whatever the client did.
		return true;
	}
	
	/**
	 * Adds user name, password and selected number from the stored
	 * user information to the intent.
	 * 
	 * @param intent intent to add credentials to
	 */
	private static void addCredentials(Intent intent)
	{
		// Read when the request is queued. Later changes to UserInfo do not reach intents already
		// in the queue.
		intent.putExtra("username", UserInfo.getUsername());
		intent.putExtra("password", UserInfo.getPassword());
		intent.putExtra("companyNo", UserInfo.getSelectedNumber());
	}
	
	/* Service event handler methods */

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(getClass().getSimpleName(), "Creating intent service");
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		Log.d(getClass().getSimpleName(), "Destroying intent service");
		super.onDestroy();
	}
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Stays false for an unknown action, so nothing is broadcast. The action must be non-null,
		// because compareTo is called on it.
		boolean dataStored = false;
		
		// Handle the request matching the intent action
		if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.aggregated_traffic") == 0)
		{
			// Each branch shows the loading notice, runs its handler, then clears it. An exception
			// thrown by the handler skips the clear.
			showLoadingNotification("aggregated traffic");
			dataStored = handleAggregatedTraffic(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.top_countries") == 0)
		{
			showLoadingNotification("top countries");
			dataStored = handleTopCountries(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.top_users") == 0)
		{
			showLoadingNotification("top subscriptions");
			dataStored = handleTopSubscribers(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.notification_overview") == 0)
		{
			showLoadingNotification("notification overview");
			dataStored = handleNotificationOverview(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.notifications") == 0)
		{
			showLoadingNotification("notifications");
			dataStored = handleNotifications(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.overall_status") == 0)
		{
			showLoadingNotification("overall status");
			dataStored = handleOverallStatus(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.subscription_details") == 0)
		{
			showLoadingNotification("subscription details");
			dataStored = handleSubscriptionDetails(intent);
			clearLoadingNotification();
		}
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.subscription_status") == 0)
		{
			showLoadingNotification("subscription status");
			dataStored = handleSubscriptionStatus(intent);
			clearLoadingNotification();
		} 
		else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.clear_alarm_status") == 0)
		{
			showLoadingNotification("clear alarm status");
			dataStored = handleClearAlarmStatus(intent);
			clearLoadingNotification();
		}
		
		// If the storing of data was successful, the action is broadcast to any activities that should be updated.
		if (dataStored)
		{
			// Carries only the action, with none of the request's extras such as credentials or
			// imsi.
			sendBroadcast(new Intent(intent.getAction()));
		}
	}
}
