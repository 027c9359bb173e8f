/*
 * Queries the aggregated-traffic SOAP service for the top subscribers of one traffic type and date
 * range. It parses the reply into SubscriberTraffic records and stores them through the data
 * store. queryTopSubscribers saves its parameters into fields first, because buildRequest adds
 * them to the request body but takes no such arguments. A reply that cannot be parsed gives false,
 * and nothing is saved.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.SoapRequest;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TopSubscribersRequest extends ApiClient {

	private String startDate;
	private String endDate;
	private String trafficType;

	public TopSubscribersRequest(Context context) {
		super(context, "/dcpapi/AggregatedTraffic?WSDL");
	}

	/**
	 * Any failure reading a field is logged and becomes null instead of propagating.
	 */
	private SubscriberTraffic parseSubscriber(SoapObject source) {
		SubscriberTraffic subscriber;
		try {
			subscriber = new SubscriberTraffic(this);
			subscriber.imsi = toStringOrEmpty(getProperty(source, "imsi"));
			subscriber.msisdn = toStringOrEmpty(getProperty(source, "msisdn"));
			subscriber.volume = toInt(getProperty(source, "volume"));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString());
			subscriber = null;
		}

		return subscriber;
	}

	/**
	 * Each child property is expected to be a subscriber object. If a cast or lookup fails, the
	 * reply itself is tried as a single subscriber; if that also fails, the error is reported
	 * through SoapRequest.sendSoapError. A null source or zero properties returns null, and a
	 * child whose fields fail to parse stays null in the array.
	 */
	private SubscriberTraffic[] parseSubscribers(SoapObject source) {
		SubscriberTraffic[] subscribers = null;

		if (source != null)
			try {
				int count = source.getPropertyCount();
				if (count > 0) {
					subscribers = new SubscriberTraffic[count];
					for (int i = 0; i < count; i++) {
						SoapObject element = (SoapObject) source.getProperty(i);
						subscribers[i] = parseSubscriber(element);
					}
				}
			} catch (Exception e) {
				Log.d(getClass().getSimpleName(), e.toString());
				subscribers = null;
				SubscriberTraffic subscriber = parseSubscriber(source);
				if (subscriber != null)
					subscribers = new SubscriberTraffic[] { subscriber };
				else
					SoapRequest.sendSoapError(context, source,
							"Unspecified error");
			}

		return subscribers;
	}

	@Override
	public SoapSerializationEnvelope buildRequest(String namespace, String method,
			String username, String password, String customerNo) {
		SoapSerializationEnvelope envelope = super.buildRequest(namespace, method,
				username, password, customerNo);
		SoapObject root = (SoapObject) envelope.bodyOut;

		root.addProperty("trafficType", trafficType);
		// The service is asked for at most five rows.
		root.addProperty("resultLimit", 5);
		root.addProperty("startDate", startDate);
		root.addProperty("endDate", endDate);

		return envelope;
	}

	public boolean queryTopSubscribers(String username, String password,
			String companyNo, String trafficType, String startDate,
			String endDate, int periodLength, boolean clearTable) {
		this.trafficType = trafficType;
		this.startDate = startDate;
		this.endDate = endDate;

		boolean success;

		SoapObject source = callRequest(
				"http://api.service.example/AggregatedTraffic/QueryTopSubscriberTrafficUsage",
				"http://api.service.example/AggregatedTraffic",
				"QueryTopSubscriberTrafficUsage", username, password,
				companyNo);

		SubscriberTraffic[] subscribers = parseSubscribers(source);

		// A null array means nothing usable arrived, so the stored data is left untouched and
		// false is returned.
		if (subscribers != null) {
			success = true;
			getDataStore().saveTopSubscribers(subscribers, trafficType,
					startDate, endDate, periodLength, clearTable);
		} else
			success = false;

		return success;
	}

}
