package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;

/**
 * This class implements the TriggerAlarms Summary service api.
 */
public class TriggerAlarmsSummaryClient extends ApiClient {
	/**
	 * Constructor specifying the URL trailing part.
	 * @param context The context of the caller.
	 */
	public TriggerAlarmsSummaryClient(Context context) {
		// Same endpoint as TriggerAlarmsClient, queried for the summary operation.
		super(context, "/dcpapi/TriggerAlarms?WSDL");
	}

	/**
	 * This method assumes that there are several responses with same name.
	 * Hence, for each parsing, that is, for each element in the table,
	 * it will call method parseSummary.
	 * @param cursor Input, starting at "list", and ending when no more "list" items.
	 * 
	 * @return A list of AlarmSummary.
	 */
	private AlarmSummary[] parseSummaries(SoapObject cursor) {
		// There must be at least one entry
		if (cursor == null)
			return null;

		// Any exception while walking the list falls back to parsing the cursor as one summary. A
		// size of zero or less returns null with no error reported.
		try {
			int size = cursor.getPropertyCount();
			if (size > 0) {
				AlarmSummary[] summaries = new AlarmSummary[size];
				// Entries that fail to parse stay in the array as nulls.
				for (int entry = 0; entry < summaries.length; entry++)
					summaries[entry] = parseSummary((SoapObject)cursor.getProperty(entry));
				return summaries;
			}
		}
		catch (Exception e) {
			Log.d(getClass().getSimpleName(), e.toString());
			// No list, try top level
			AlarmSummary summary = parseSummary(cursor);
			if (summary != null) {
				AlarmSummary[] summaries = new AlarmSummary[1];
				summaries[0] = summary;
				return summaries;
			}
			// Couldn't parse as list or object, must be an error
			RealSoapConnection.sendSoapError(context, cursor, "Unspecified error");
		}
		return null;
	}

	private AlarmSummary parseSummary(SoapObject cursor) {
		AlarmSummary summary = null;
		
		try {
			// A failure on any field discards the whole summary rather than keeping a partial one.
			summary = new AlarmSummary();
			
			summary.triggerId = toInt(getProperty(cursor, "triggerId"));
			summary.description = toStringOrEmpty(getProperty(cursor, "description"));
			summary.count = toInt(getProperty(cursor, "count"));
			summary.latest = toStringOrEmpty(getProperty(cursor, "latest"));
		}
		catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString());
			summary = null;
		}
		
		return summary;
	}
	
	/**
	 * @return True if ok.
	 */
	public boolean querySummary(String username, String password, String companyNo) {
		SoapObject soap = callRequest("http://api.service.example/TriggerAlarms/QueryTriggerAlarmsSummary",
				"http://api.service.example/TriggerAlarms", "QueryTriggerAlarmsSummary", username, password, companyNo);
		// Summaries are stored only when parsing produced an array; false means nothing was
		// stored.
		AlarmSummary[] summaries = parseSummaries(soap);
		if (summaries != null) {
			getDataStore().storeAlarmSummaries(summaries);
			return true;
		}
		
		return false;
	}
}
