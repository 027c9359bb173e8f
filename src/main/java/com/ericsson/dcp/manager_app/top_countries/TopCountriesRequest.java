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
	 * Returns null for a null response or a child count of zero. If reading the children throws,
	 * the whole response is tried as one country, and a SOAP error is sent when that fails too.
	 */
	private CountryTraffic[] parseCountries(SoapObject src)
	{
		CountryTraffic[] arr = null;

		if (src != null)
		{
			try
			{
				SoapObject property;
				int numProps = src.getPropertyCount();

				if (numProps > 0)
				{
					// Case of multiple countries
					arr = new CountryTraffic[numProps];

					for (int i = 0; i < numProps; i += 1)
					{
						property = (SoapObject) src.getProperty(i);
						arr[i] = parseCountry(property);
					}
				}
			}
			catch (Exception ex)
			{
				Log.d(this.getClass().getSimpleName(), ex.toString());
				CountryTraffic ata = parseCountry(src);
				if (ata != null)
				{
					arr = new CountryTraffic[1];
					arr[0] = ata;
				}
				else
				{
					RealSoapConnection.sendSoapError(context, src, "Unspecified error");
				}
			}
		}

		return arr;
	}

	/**
	 * Returns null instead of throwing, so a partly filled entry is never returned.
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

	/**
	 * Reads the fields set in queryTopCountries, so they must be assigned before the request goes
	 * out.
	 */
	@Override
	public SoapSerializationEnvelope buildRequest(String endPoint, String namespace, String methodName, String userName, String password)
	{
		SoapSerializationEnvelope req = super.buildRequest(endPoint, namespace, methodName, userName, password);

		SoapObject body = (SoapObject) req.bodyOut;
		body.addProperty("trafficType", trafficType);
		// The server returns at most 10 countries.
		body.addProperty("resultLimit", 10);
		body.addProperty("startDate", startDate);
		body.addProperty("endDate", endDate);

		return req;
	}

	public boolean queryTopCountries(String userName, String password, String sessionHash, String trafficType, String fromDate, String toDate, int periodLength)
	{
		final String namespace = "http://api.traffic.example/AggregatedTraffic";
		final String methodName = "QueryTopCountryTrafficUsage";
		final String action = namespace + "/" + methodName;
		boolean success = false;

		// Stored on the instance because buildRequest reads them when the body is built.
		this.trafficType = trafficType;
		this.startDate = fromDate;
		this.endDate = toDate;

		SoapObject response = callRequest(action, namespace, methodName, userName, password, sessionHash);

		CountryTraffic[] topGprsCountries = parseCountries(response);

		// Saves only when parsing produced a result. The traffic type picks the SMS or the GPRS
		// table.
		if (topGprsCountries != null)
		{
			success = true;

			if (trafficType.equals("SMS"))
				getHelper().saveTopSmsCountries(topGprsCountries, fromDate, toDate, periodLength);
			else
				getHelper().saveTopGprsCountries(topGprsCountries, fromDate, toDate, periodLength);
		}
		return success;
	}
}
