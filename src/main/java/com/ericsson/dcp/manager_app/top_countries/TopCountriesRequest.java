/*
 * Calls the QueryTopCountryTrafficUsage SOAP operation and stores what it returns.
 * queryTopCountries records the traffic type and dates in fields. buildRequest copies those fields
 * into the request body, so they are assigned before callRequest runs. The response is parsed into
 * CountryTraffic entries, which are saved to the SMS or GPRS table of the data store.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Makes SOAP requests to the QueryTopCountryTrafficUsage function.
 */
public class TopCountriesRequest extends ApiClient
{
	private String trafficType;
	private String startDate;
	private String endDate;

	public TopCountriesRequest(Context ctx)
	{
		super(ctx, "/dcpapi/AggregatedTraffic?WSDL");
	}

	/**
	 * Returns null for a null response or one with no properties. Normally each child property is
	 * one country. If reading a child as a SoapObject throws, the whole object is parsed as a
	 * single country instead, and a SOAP error is sent if that also yields nothing.
	 */
	private CountryTraffic[] parseCountries(SoapObject src)
	{
		CountryTraffic[] countries = null;

		if (src != null)
		{
			try
			{
				SoapObject property;
				int numProps = src.getPropertyCount();

				if (numProps > 0)
				{
					// Case of multiple countries
					countries = new CountryTraffic[numProps];

					for (int i = 0; i < numProps; i += 1)
					{
						property = (SoapObject) src.getProperty(i);
						countries[i] = parseCountry(property);
					}
				}
			}
			catch (Exception ex)
			{
				Log.d(this.getClass().getSimpleName(), ex.toString());
				CountryTraffic country = parseCountry(src);
				if (country != null)
				{
					countries = new CountryTraffic[1];
					countries[0] = country;
				}
				else
				{
					RealSoapConnection.sendSoapError(context, src, "Unspecified error");
				}
			}
		}

		return countries;
	}

	/**
	 * Returns null instead of throwing when a field is missing or cannot be converted, so callers
	 * check the result.
	 */
	private CountryTraffic parseCountry(SoapObject property)
	{
		CountryTraffic usage = null;

		try
		{
			usage = new CountryTraffic(this);
			usage.countryName = toStringOrEmpty(getProperty(property, "country"));
			usage.volume = toInt(getProperty(property, "volume"));
		}
		catch (Exception ex)
		{
			Log.e(this.getClass().getSimpleName(), ex.toString());
			usage = null;
		}

		return usage;
	}

	@Override
	public SoapSerializationEnvelope buildRequest(String namespace, String method, String userName, String password, String customerNo)
	{
		// Starts from the base envelope and appends the query parameters in the order the server
		// receives them.
		SoapSerializationEnvelope req = super.buildRequest(namespace, method, userName, password, customerNo);

		SoapObject body = (SoapObject) req.bodyOut;
		body.addProperty("trafficType", trafficType);
		// Asks the server for at most 10 countries.
		body.addProperty("resultLimit", 10);
		body.addProperty("startDate", startDate);
		body.addProperty("endDate", endDate);

		return req;
	}

	public boolean queryTopCountries(String userName, String password, String companyNo, String trafficType, String fromDate, String toDate, int periodLength)
	{
		final String namespace = "http://api.traffic.example/AggregatedTraffic";
		final String methodName = "QueryTopCountryTrafficUsage";
		final String action = namespace + "/" + methodName;
		boolean success = false;

		this.trafficType = trafficType;
		this.startDate = fromDate;
		this.endDate = toDate;

		SoapObject response = callRequest(action, namespace, methodName, userName, password, companyNo);

		CountryTraffic[] topCountries = parseCountries(response);

		// A null result means failure, and nothing is saved. A non-null array always has at least
		// one slot, because parseCountries only allocates for one or more properties.
		if (topCountries != null)
		{
			success = true;

			// Only the exact value SMS goes to the SMS table; any other traffic type is saved as
			// GPRS.
			if (trafficType.equals("SMS"))
				getDataStore().saveTopSmsCountries(topCountries, fromDate, toDate, periodLength);
			else
				getDataStore().saveTopGprsCountries(topCountries, fromDate, toDate, periodLength);
		}
		return success;
	}
}
