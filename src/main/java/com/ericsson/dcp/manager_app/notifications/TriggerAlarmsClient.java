package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;

/**
 * This class implements the TriggerAlarms service api.
 */
public class TriggerAlarmsClient extends ApiClient {
	/**
	 * Constructor specifying the URL trailing part.
	 * @param context The context of the caller.
	 */
	public TriggerAlarmsClient(Context context) {
		// Uses the same endpoint as TriggerAlarmsSummaryClient; only the requested operation
		// differs.
		super(context, "/dcpapi/TriggerAlarms?WSDL");
	}

	/**
	 * This method assumes that there are several responses with same name.
	 * Hence, for each parsing, that is, for each element in the table,
	 * it will call method parseAlarm.
	 * @param cursor Input, starting at "list", and ending when no more "list" items.
	 * 
	 * @return The parsed alarms, or null if none could be parsed.
	 */
	private TriggerAlarm[] parseAlarms(SoapObject cursor) {
		// There must be at least one entry
		if (cursor == null)
			return null;

		// Any exception while walking the cursor as a list falls back to parsing it once as a
		// single alarm. A size of zero or less skips both paths and returns null without reporting
		// an error.
		try {
			int size = cursor.getPropertyCount();
			if (size > 0) {
				TriggerAlarm[] alarms = new TriggerAlarm[size];
				// An entry that fails to parse is kept as a null element, not dropped, so the
				// array length always equals size.
				for (int entry = 0; entry < alarms.length; entry++)
					alarms[entry] = parseAlarm((SoapObject)cursor.getProperty(entry));
				return alarms;
			}
		}
		catch (Exception e) {
			Log.d(getClass().getSimpleName(), e.toString());
			// No list, try top level
			TriggerAlarm alarm = parseAlarm(cursor);
			if (alarm != null) {
				TriggerAlarm[] alarms = new TriggerAlarm[1];
				alarms[0] = alarm;
				return alarms;
			}
			// Couldn't parse as list or object, must be an error
			RealSoapConnection.sendSoapError(context, cursor, "Unspecified error");
		}
		// Reached for an empty list, or after sendSoapError has run.
		return null;
	}

	private TriggerAlarm parseAlarm(SoapObject cursor) {
		TriggerAlarm alarm = null;
		
		try {
			// If any field fails, the whole alarm is discarded: the catch turns a partly filled
			// object into null.
			alarm = new TriggerAlarm(this);
			
			// Get the fields from the response...
			alarm.id = toInt(getProperty(cursor, "id"));
			alarm.triggerId = toInt(getProperty(cursor, "triggerId"));
			alarm.triggerDescription = toStringOrEmpty(getProperty(cursor, "triggerDescription"));
			alarm.imsi = toStringOrEmpty(getProperty(cursor, "imsi"));
			alarm.msisdn = toStringOrEmpty(getProperty(cursor, "msisdn"));
			alarm.thresholdValue = toInt(getProperty(cursor, "thresholdValue"));
			alarm.timestamp = toStringOrEmpty(getProperty(cursor, "timestamp"));
			alarm.alarmType = toStringOrEmpty(getProperty(cursor, "alarmType"));
		}
		catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString());
			alarm = null;
		}
		
		return alarm;
	}
	
	public boolean queryAlarms(String username, String password, String companyNo) {
		SoapObject soap = callRequest("http://api.service.example/TriggerAlarms/QueryTriggerAlarms",
				"http://api.service.example/TriggerAlarms", "QueryTriggerAlarms", username, password, companyNo);
		// Alarms are stored only when parsing produced an array; false means nothing was stored.
		TriggerAlarm[] alarms = parseAlarms(soap);
		if (alarms != null) {
			getDataStore().storeTriggerAlarms(alarms);
			return true;
		}
		
		return false;
	}
}
