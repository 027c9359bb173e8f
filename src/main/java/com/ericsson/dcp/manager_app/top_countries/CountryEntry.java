/*
 * Holds one country's name, GPRS and SMS volumes and date range as loaded from the top-country
 * tables.
 */
package com.ericsson.dcp.manager_app.top_countries;

import java.util.Date;

public class CountryEntry
{
	final TopCountriesLoader loader;
	public String countryName;
	/**
	 * A value of -1 means the loader did not find this volume.
	 */
	public long gprsVolume;
	public long smsVolume;
	public Date startDate;
	public Date endDate;

	public CountryEntry(final TopCountriesLoader owner, String countryName, long gprsVolume, long smsVolume)
	{
		this.loader = owner;
		this.countryName = countryName;
		this.gprsVolume = gprsVolume;
		this.smsVolume = smsVolume;
	}
}
