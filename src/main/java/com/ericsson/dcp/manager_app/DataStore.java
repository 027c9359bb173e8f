package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.util.Log;
import com.ericsson.dcp.manager_app.aggregated_traffic.AverageTrafficUsageRecord;
import com.ericsson.dcp.manager_app.aggregated_traffic.TrafficUsageRecord;
import com.ericsson.dcp.manager_app.notifications.TriggerAlarm;
import com.ericsson.dcp.manager_app.notifications.AlarmSummary;
import com.ericsson.dcp.manager_app.subscription_details.OperatorInfo;
import com.ericsson.dcp.manager_app.subscription_details.PdpSession;
import com.ericsson.dcp.manager_app.subscription_details.ServiceRequestResult;
import com.ericsson.dcp.manager_app.subscription_details.SimResource;
import com.ericsson.dcp.manager_app.subscription_details.SubscriptionTrafficInfo;
import com.ericsson.dcp.manager_app.top_countries.CountryTraffic;
import com.ericsson.dcp.manager_app.top_subscribers.SubscriberTraffic;
import com.ericsson.dcp.manager_app.user_info.OverallStatus;

import java.util.Date;

/******************************************************************************
 * Class for writing data from web service calls to a local database. 
 *****************************************************************************/
public class DataStore
{
	/**
	 * Each save opens, writes and closes. close runs even when openWritable fails, so nothing
	 * stays open between calls.
	 */
	protected DatabaseManager db;
	
	public DataStore(Context context)
	{
		db = new DatabaseManager(context);
	}
	
	/**
	 * Stores the current subscription details stored as a SIM resource
	 * into the database.
	 * 
	 * @param sim pre-parsed SIM resource
	 */
	public void storeSimResource(SimResource sim)
	{
		if (db.openWritable())
		{
			db.insertSubscriptionDetails(sim.customerLabel, sim.msisdn, sim.imsi, sim.icc, sim.roamProfileName, sim.apns,
				sim.gprs, sim.smsMo, sim.smsMt, sim.csd, sim.voice, sim.simSubscriptionStatus);
		}
		db.close();
	}
	
	/**
	 * Stores the current subscription traffic usage stored as
	 * a subscription traffic information structure.
	 * 
	 * @param trafficInfo pre-parsed subscription traffic information structure
	 */
	public void saveTraffic(SubscriptionTrafficInfo trafficInfo)
	{
		if (db.openWritable())
		{
			// A missing lastLu, gprs, smsMo or smsMt part is stored as null or 0.
			OperatorInfo lu = trafficInfo.lastLocation;
			PdpSession gprs = trafficInfo.gprs;
			db.updateSubscriptionDetails(trafficInfo.imsi, trafficInfo.lastActivity, 
				lu == null ? null : lu.countryCode, lu == null ? null : lu.operatorCode,
				gprs == null ? null : gprs.pdpActive, gprs == null ? null : gprs.activation,
				gprs == null ? null : gprs.ip, gprs == null ? 0 : gprs.rxData, gprs == null ? 0 : gprs.txData,
				trafficInfo.smsMo == null ? null : trafficInfo.smsMo.lastSms, trafficInfo.smsMo == null ? 0 : trafficInfo.smsMo.count,
				trafficInfo.smsMt == null ? null : trafficInfo.smsMt.lastSms, trafficInfo.smsMt == null ? 0 : trafficInfo.smsMt.count);
		}
		db.close();
	}
	
	/**
	 * Stores the current subscription status change in the database,
	 * together with the current GMT time.
	 * 
	 * @param result parsed SOAP response class
	 * @param status new status to store in changelist
	 * @param imsi subscription identifier for the subscription
	 * @param msisdn secondary subscription MSISDN
	 */
	public void saveStatusChange(ServiceRequestResult result, String status, String imsi, String msisdn)
	{
		// Formatted before the database is opened. The stored time is GMT, not device local time.
		String time = DateUtilities.formatGmt(new Date(), DateUtilities.createSimpleFormat(true));
		Log.d(getClass().getSimpleName(), "Time now in GMT: " + time);
		
		if (db.openWritable())
		{
			// Store the status change in the history change database
			db.insertStatusChange(imsi, msisdn, status, time);
		}
		db.close();
	}
	
	/**
	 * Saves the overall status retrieved from the SOAP server to
	 * the database, replacing the previous entry.
	 * 
	 * @param info overall status details fetched from server
	 */
	public void saveStatus(OverallStatus info)
	{
		// The old entry is flushed first, so the table holds only the latest status.
		if (db.openWritable())
		{
			// Erase old table entry
			db.flushOverallStatus();
			
			// Save new table entry
			db.insertOverallStatus(info.voiceStatus, info.csdStatus,
				info.smsStatus, info.gprsStatus);
		}
		db.close();
	}
	
	/**
	 * Pure database method for clearing all entries for
	 * the wanted identifier.
	 * 
	 * @param id ID for wanted entry for identifier
	 */
	public void deleteAlarmDetail(String id)
	{
		if (db.openWritable())
		{
			// Deletes the alarm detail with this id. No row is written.
			db.deleteAlarmDetail(id);
		}
		db.close();
	}
	
	/**
	 * Stores the average traffic usage in the database for later
	 * caching and use.
	 * 
	 * @param traffic list of pre-parsed traffic information objects
	 */
	public void storeAverageTrafficUsage(AverageTrafficUsageRecord[] traffic)
	{
		// Flushed before inserting, so an empty array leaves the table empty rather than keeping
		// old rows.
		if (db.openWritable())
		{
			// Flush any old traffic information from cache
			db.flushTrafficAverage();
			
			// Loop through traffic values provided for update
			for (int i = 0; i < traffic.length; i++)
			{
				// substring(0, 10) keeps the date part of a value shaped like yyyy-MM-ddTHH:mm:ss.
				// A null or shorter value throws.
				db.insertTrafficAverage(traffic[i].aggregationDate.substring(0, 10),
					traffic[i].gprsVolume,
					traffic[i].smsVolume);
			}
		}
		db.close();
	}
	
	/**
	 * Stores the specified summary of the saved traffic usage in
	 * the specified interval.
	 * 
	 * @param summary traffic summary class to parse and ultimately store in database
	 */
	public void storeTrafficUsage(TrafficUsageRecord[] summary)
	{
		if (db.openWritable())
		{
			// Flush any old traffic information from cache
			db.flushTrafficVolume();
			
			// Loop through traffic values provided for update
			for (int i = 0; i < summary.length; i++)
			{
				// Same ten-character cut as the average table. Old volumes are flushed first.
				db.insertTrafficVolume(summary[i].aggregationDate.substring(0, 10),
					summary[i].gprsVolume, summary[i].smsVolume);
			}
		}
		db.close();	
	}
	
	/**
	 * Parses and stores a list of notification details to the database.
	 * 
	 * @param list notification details to parse and store in database
	 */
	public void storeTriggerAlarms(TriggerAlarm[] list)
	{
		// Replaces the whole alarm list, so an empty array clears it.
		if (db.openWritable())
		{
			// Clear table entries
			db.flushAlarmDetails();
			
			// Parse all entries in the list
			for (int j = 0; j < list.length; j++)
			{
				// An alarm that failed to parse is a null element.
				if (list[j] != null)
				{
					db.insertAlarmDetail(list[j].id,
						list[j].triggerId, list[j].triggerDescription, list[j].imsi,
						list[j].msisdn, list[j].thresholdValue,
						list[j].timestamp, list[j].alarmType);
				}
			}
		}
		db.close();
	}
	
	/**
	 * Parses and stores a list of notification summaries to the 
	 * database.
	 * 
	 * @param list notification overview to parse and store in database
	 */
	public void storeAlarmSummaries(AlarmSummary[] list)
	{
		// Replaces the whole overview, so an empty array clears it.
		if (db.openWritable())
		{
			// Clear table entries
			db.flushAlarmOverview();
			
			// Parse all entries in the list
			for (int i = 0; i < list.length; i++)
			{
				db.insertAlarmOverview(list[i].triggerId, list[i].description,
					list[i].count, list[i].latest);
			}
		}
		db.close();
	}
	
	/**
	 * Stores the top countries with respect to traffic volume.
	 * 
	 * @param countries array of top countries to parse and store in database
	 * @param startDate data extraction start date
	 * @param endDate data extraction end date
	 * @param topCountryPeriod length of period in days
	 */
	public void saveTopGprsCountries(CountryTraffic[] countries, String startDate, String endDate, int topCountryPeriod)
	{
		// Always writes the GPRS country table. The SMS table is written by
		// saveTopSmsCountries.
		if (db.openWritable())
		{
			// Clear table entries
			db.flushTopCountryGprs();
			
			// Parse all entries in the list, ranks start at 1
			for (int i = 0, rank = 1; i < countries.length; i++, rank++)
			{
				// Rank follows array order, 1 for the first element, so ranks are right only if
				// the array arrives in rank order. The stored date is one day before now,
				// formatted at save time.
				db.insertTopCountryGprs(rank, countries[i].countryName,
					countries[i].volume, startDate, 
					DateUtilities.formatDaysAgo(1, true),
					topCountryPeriod);
			}
		}
		db.close();
	}
	
	/**
	 * Stores the top subscribers with respect to traffic volume.
	 * 
	 * @param subscribers array of top subscribers to parse and store in database
	 * @param trafficType type of traffic subscribed
	 * @param startDate data extraction start date
	 * @param endDate data extraction end date
	 * @param period length of period in days
	 * @param clearTable true to clear the existing table of subscribers, otherwise false
	 */
	public void saveTopSubscribers(SubscriberTraffic[] subscribers, String trafficType, String startDate, String endDate, int period, boolean clearTable)
	{
		if (db.openWritable())
		{
			// Clear table entries
			if (clearTable)
			{
				// With clearTable false, rows are added to what is already there, which lets two
				// calls fill the table in turn.
				db.flushTopSubscribers();
			}
			
			// Parse all entries in the list
			if (trafficType.compareTo("GPRS") == 0)
			{
				// Only an exact "GPRS" selects the GPRS columns. Any other type, including
				// lowercase, is stored as SMS volume.
				for (int i = 0; i < subscribers.length; i++)
				{
					// GPRS rows carry the volume in the GPRS slot, with false and 0 in the SMS
					// slot. The other loop mirrors this.
					db.insertTopSubscriber(subscribers[i].imsi, subscribers[i].msisdn,
						true, subscribers[i].volume, false, 0,
						startDate, DateUtilities.formatDaysAgo(1, true), period);
				}
			}
			else
			{
				for (int i = 0; i < subscribers.length; i++)
				{
					db.insertTopSubscriber(subscribers[i].imsi, subscribers[i].msisdn,
						false, 0, true, subscribers[i].volume,
						startDate, DateUtilities.formatDaysAgo(1, true), period);
				}
			}
		}
		db.close();
	}

	/**
	 * Stores the top countries with respect to traffic volume and period.
	 * 
	 * @param countries array of top countries to parse and store in database
	 * @param startDate data extraction start date
	 * @param endDate data extraction end date
	 * @param topCountryPeriod length of period in days
	 */
	public void saveTopSmsCountries(CountryTraffic[] countries, String startDate, String endDate, int topCountryPeriod)
	{
		// Writes the SMS country table, flushing it first, with the same ranking and date as
		// saveTopGprsCountries.
		if (db.openWritable())
		{
			// Clear table entries
			db.flushTopCountrySms();
			
			// Parse all entries in the list, ranks start at 1
			for (int i = 0, rank = 1; i < countries.length; i++, rank++)
			{
				db.insertTopCountrySms(rank, countries[i].countryName,
					countries[i].volume, startDate, 
					DateUtilities.formatDaysAgo(1, true),
					topCountryPeriod);
			}
		}
		db.close();
	}
}
