/*
 * Holds one country's name and traffic volume parsed from a SOAP response.
 */
package com.ericsson.dcp.manager_app.top_countries;

public class CountryTraffic
{
	final TopCountriesRequest owner;
	public String countryName;
	public long volume;

	public CountryTraffic(final TopCountriesRequest owner)
	{
		this.owner = owner;
	}
}
