package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.a.a.h;
import org.a.a.j;

public class TrafficUsageHistoryQuery extends ApiClient {
	private String startDate;
	private String endDate;
	
	public TrafficUsageHistoryQuery(Context context) {
		super(context, "/dcpapi/AggregatedTraffic?WSDL");
	}

	@Override
	public j buildRequest(String namespace, String method,
			String username, String password, String companyNumber) {
		j request = super.buildRequest(namespace, method, username, password, companyNumber);
		((h)request.b).b("startDate", startDate);
		((h)request.b).b("endDate", endDate);
		return request;
	}

	public boolean loadTrafficUsage(String username, String password, String companyNumber,
			String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		TrafficUsageRecord[] records = parseRecords(
				callRequest("http://api.dcp.ericsson.net/AggregatedTraffic/QueryTrafficUsageHistory",
				"http://api.dcp.ericsson.net/AggregatedTraffic", "QueryTrafficUsageHistory", username, password, companyNumber));
		if (records != null) {
			getHelper().storeTrafficUsage(records);
			return true;
		}
		return false;
	}

	private TrafficUsageRecord[] parseRecords(h usageRecords) {
		if (usageRecords != null) {
			try {
				int rows = usageRecords.b_();
				if (rows > 0) {
					TrafficUsageRecord[] result = new TrafficUsageRecord[rows];
					for (int i=0; i<rows; i++) {
						h currentRow = (h) usageRecords.a_(i);
						result[i] = new TrafficUsageRecord(this);
						result[i].aggregationDate = toStringOrEmpty(getProperty(currentRow, "aggregationDate"));
						result[i].gprsVolume = toInt(getProperty(currentRow, "gprsVolume"));
						result[i].smsVolume = toInt(getProperty(currentRow, "smsVolume"));
					}
					return result;
				}
			} catch (Exception ex) {
				Log.e(getClass().getSimpleName(), ex.toString());
				RealSoapConnection.reportSoapError(context, usageRecords, "Unspecified error");
			}
		}
		return null;
	}

}
