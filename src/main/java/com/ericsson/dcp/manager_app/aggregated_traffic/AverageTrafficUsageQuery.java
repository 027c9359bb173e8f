/*
 * Fetches average traffic usage history for a date range from the aggregated traffic SOAP service
 * and stores the parsed rows through the data store. loadAverageTrafficUsage first saves the dates
 * in instance fields, and the overridden buildRequest adds them from there to the request body.
 * The response then goes to parseRecords. A null result from parsing makes the load return false
 * and stores nothing.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AverageTrafficUsageQuery extends ApiClient {
	/**
	 * Set by loadAverageTrafficUsage and read by buildRequest, so the dates travel to the request
	 * through the instance rather than through method arguments.
	 */
	private String startDate;
	private String endDate;

	public AverageTrafficUsageQuery(Context context) {
		super(context, "/dcpapi/AggregatedTraffic?WSDL");
	}

	@Override
	public SoapSerializationEnvelope buildRequest(String namespace, String method,
			String username, String password, String companyNumber) {
		SoapSerializationEnvelope request = super.buildRequest(namespace, method, username, password, companyNumber);
		((SoapObject)request.bodyOut).addProperty("startDate", startDate);
		((SoapObject)request.bodyOut).addProperty("endDate", endDate);
		return request;
	}

	public boolean loadAverageTrafficUsage(String username, String password, String companyNumber,
			String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		AverageTrafficUsageRecord[] records = parseRecords(
				callRequest("http://api.dcp.ericsson.net/AggregatedTraffic/QueryAverageTrafficUsageHistory",
				"http://api.dcp.ericsson.net/AggregatedTraffic", "QueryAverageTrafficUsageHistory", username, password, companyNumber));
		if (records != null) {
			getDataStore().storeAverageTrafficUsage(records);
			return true;
		}
		return false;
	}

	/**
	 * Turns each child property of the response into one record, so a response with 3 rows gives
	 * an array of 3. Returns null for a null response or zero rows. It also returns null when any
	 * row fails to read, for example when a row is not a SoapObject; the error is then logged and
	 * reported with the raw response.
	 */
	private AverageTrafficUsageRecord[] parseRecords(SoapObject usageRecords) {
		if (usageRecords != null) {
			try {
				int rows = usageRecords.getPropertyCount();
				if (rows > 0) {
					AverageTrafficUsageRecord[] result = new AverageTrafficUsageRecord[rows];
					for (int i=0; i<rows; i++) {
						SoapObject currentRow = (SoapObject) usageRecords.getProperty(i);
						result[i] = new AverageTrafficUsageRecord(this);
						result[i].aggregationDate = toStringOrEmpty(getProperty(currentRow, "aggregationDate"));
						result[i].gprsVolume = toInt(getProperty(currentRow, "gprsVolume"));
						result[i].smsVolume = toInt(getProperty(currentRow, "smsVolume"));
						result[i].activeSubscriptionsCount = toInt(getProperty(currentRow, "activeSubscriptionsCount"));
					}
					return result;
				}
			} catch (Exception ex) {
				Log.e(getClass().getSimpleName(), ex.toString());
				RealSoapConnection.sendSoapError(context, usageRecords, "Unspecified error");
			}
		}
		return null;
	}

}
