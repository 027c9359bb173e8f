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
	 * Returns null instead of throwing when any field cannot be read, so one bad element leaves a
	 * null entry in the array.
	 */
	private SubscriberTraffic parseSubscriber(SoapObject source) {
		SubscriberTraffic transaction;
		try {
			transaction = new SubscriberTraffic(this);
			transaction.imsi = toStringOrEmpty(getProperty(source, "imsi"));
			transaction.msisdn = toStringOrEmpty(getProperty(source, "msisdn"));
			transaction.volume = toInt(getProperty(source, "volume"));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString());
			transaction = null;
		}

		return transaction;
	}

	/**
	 * Returns null for a null source or zero elements. If reading the source as a list throws, it
	 * is retried as a single subscriber. If that also fails, a SOAP error is sent and null is
	 * returned.
	 */
	private SubscriberTraffic[] parseSubscribers(SoapObject source) {
		SubscriberTraffic[] transactions = null;

		if (source != null)
			try {
				int count = source.getPropertyCount();
				if (count > 0) {
					transactions = new SubscriberTraffic[count];
					for (int i = 0; i < count; i++) {
						SoapObject element = (SoapObject) source.getProperty(i);
						transactions[i] = parseSubscriber(element);
					}
				}
			} catch (Exception e) {
				Log.d(getClass().getSimpleName(), e.toString());
				transactions = null;
				SubscriberTraffic transaction = parseSubscriber(source);
				if (transaction != null)
					transactions = new SubscriberTraffic[] { transaction };
				else
					SoapRequest.sendSoapError(context, source,
							"Unspecified error");
			}

		return transactions;
	}

	@Override
	public SoapSerializationEnvelope buildRequest(String namespaceUrl, String namespace,
			String rootElement, String username, String password) {
		SoapSerializationEnvelope envelope = super.buildRequest(namespaceUrl, namespace,
				rootElement, username, password);
		SoapObject root = (SoapObject) envelope.bodyOut;

		root.addProperty("trafficType", trafficType);
		// Asks for at most five rows, the number of card slots the chart code handles.
		root.addProperty("resultLimit", 5);
		root.addProperty("startDate", startDate);
		root.addProperty("endDate", endDate);

		return envelope;
	}

	/**
	 * buildRequest reads these three fields, so they are set before the request is made.
	 */
	public boolean queryTopSubscribers(String username, String password,
			String namespaceUrl, String trafficType, String startDate,
			String endDate, int sortDirection, boolean isImsi) {
		this.trafficType = trafficType;
		this.startDate = startDate;
		this.endDate = endDate;

		boolean success;

		SoapObject source = callRequest(
				"http://api.service.example/AggregatedTraffic/QueryTopSubscriberTrafficUsage",
				"http://api.service.example/AggregatedTraffic",
				"QueryTopSubscriberTrafficUsage", username, password,
				namespaceUrl);

		SubscriberTraffic[] transactions = parseSubscribers(source);

		// Results are saved only when parsing produced an array. A null result calls no save.
		if (transactions != null) {
			success = true;
			getHelper().saveTopSubscribers(transactions, trafficType,
					startDate, endDate, sortDirection, isImsi);
		} else
			success = false;

		return success;
	}

}
