/*
 * Builds the top-countries list by reading the GPRS and SMS top-country tables and joining them on
 * country name. The sorting system property picks the primary table. Its rows keep their query
 * order and take the other table's volume, looked up by exact name, or -1 when the name is absent.
 * Countries found only in the secondary table are dropped. Each table load opens and closes its
 * own DatabaseManager, which comes from an overridable factory method.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.app.Activity;
import android.database.Cursor;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.TopCountryGprsColumns;
import com.ericsson.dcp.manager_app.TopCountrySmsColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a list of country entries from the GPRS and SMS top country tables.
 */
public class TopCountriesLoader
{
	/**
	 * Linear search by exact name that returns the first match's SMS volume or -1. When a name
	 * appears more than once, the earliest entry wins.
	 */
	private long findSmsVolume(List<CountryEntry> loadedSms, String country)
	{
		long result = -1;

		for (CountryEntry ctry : loadedSms)
		{
			if (country.compareTo(ctry.countryName) == 0)
			{
				result = ctry.smsVolume;
				break;
			}
		}

		return result;
	}

	private CountryEntry readGprsCountry(Cursor cursor)
	{
		String name = cursor.getString(cursor.getColumnIndex(TopCountryGprsColumns.country));
		long gprsVolume = cursor.getInt(cursor.getColumnIndex(TopCountryGprsColumns.volume));

		// The -1 GPRS volume stays until mergeSmsVolumes or mergeGprsVolumes replaces it.
		return new CountryEntry(this, name, gprsVolume, -1);
	}

	private void readDates(CountryEntry ctry, Cursor cursor)
	{
		String beginDate = cursor.getString(cursor.getColumnIndex(TopCountryGprsColumns.beginDate));
		String endDate = cursor.getString(cursor.getColumnIndex(TopCountryGprsColumns.endDate));

		ctry.startDate = DateUtilities.parseDateOnly(beginDate);
		ctry.endDate = DateUtilities.parseDateOnly(endDate);
	}

	/**
	 * Overwrites every GPRS entry's SMS volume. For example, GPRS list [A, B] with SMS list [B]
	 * gives A.smsVolume = -1 and B.smsVolume = B's SMS volume.
	 */
	private void mergeSmsVolumes(List<CountryEntry> loadedGprs, List<CountryEntry> loadedSms)
	{
		for (CountryEntry ctry : loadedGprs)
		{
			ctry.smsVolume = findSmsVolume(loadedSms, ctry.countryName);
		}
	}

	/**
	 * Same lookup as findSmsVolume, but it returns the GPRS volume of the first name match or -1.
	 */
	private long findGprsVolume(List<CountryEntry> loadedGprs, String country)
	{
		long result = -1;

		for (CountryEntry ctry : loadedGprs)
		{
			if (country.compareTo(ctry.countryName) == 0)
			{
				result = ctry.gprsVolume;
				break;
			}
		}

		return result;
	}

	private CountryEntry readSmsCountry(Cursor cursor)
	{
		String name = cursor.getString(cursor.getColumnIndex(TopCountrySmsColumns.country));
		long smsVolume = cursor.getInt(cursor.getColumnIndex(TopCountrySmsColumns.volume));

		return new CountryEntry(this, name, -1, smsVolume);
	}

	/**
	 * Mirror of mergeSmsVolumes for the SMS-ordered list: every SMS entry gets its GPRS volume, or
	 * -1 if absent.
	 */
	private void mergeGprsVolumes(List<CountryEntry> loadedSms, List<CountryEntry> loadedGprs)
	{
		for (CountryEntry ctry : loadedSms)
		{
			ctry.gprsVolume = findGprsVolume(loadedGprs, ctry.countryName);
		}
	}

	private List<CountryEntry> loadGprsCountries(Activity act)
	{
		DatabaseManager dbm = createDatabaseHelper(act);
		List<CountryEntry> result = new ArrayList();

		// If the database cannot be opened, an empty list is returned, and close is still called.
		if (dbm.openReadable())
		{
			Cursor gprsCountries = dbm.queueTopCountriesGprs();

			// moveToFirst returns false for an empty result, which leaves the list empty.
			if (gprsCountries.moveToFirst())
			{
				CountryEntry ctry = readGprsCountry(gprsCountries);
				// Dates are read from the first row only. Later entries keep null dates, and the
				// views take the range from the first entry.
				readDates(ctry, gprsCountries);
				result.add(ctry);

				while (gprsCountries.moveToNext())
				{
					ctry = readGprsCountry(gprsCountries);
					result.add(ctry);
				}
			}

			gprsCountries.close();
		}
		dbm.close();

		return result;
	}

	private List<CountryEntry> loadSmsCountries(Activity act)
	{
		DatabaseManager dbm = createDatabaseHelper(act);
		List<CountryEntry> result = new ArrayList();

		if (dbm.openReadable())
		{
			Cursor smsCountries = dbm.queueTopCountriesSms();

			if (smsCountries.moveToFirst())
			{
				CountryEntry ctry = readSmsCountry(smsCountries);
				readDates(ctry, smsCountries);
				result.add(ctry);

				while (smsCountries.moveToNext())
				{
					ctry = readSmsCountry(smsCountries);
					result.add(ctry);
				}
			}

			smsCountries.close();
		}
		dbm.close();

		return result;
	}

	/**
	 * Any property value other than GPRS, not only SMS, selects SMS order with GPRS volumes merged
	 * in.
	 */
	public List<CountryEntry> loadTopCountries(Activity act)
	{
		String sortOrder = System.getProperty("topCountrySortingOrder", "GPRS");
		List<CountryEntry> result = new ArrayList();

		if (!sortOrder.equals("GPRS"))
		{
			List<CountryEntry> loadedSms = loadSmsCountries(act);
			List<CountryEntry> loadedGprs = loadGprsCountries(act);

			mergeGprsVolumes(loadedSms, loadedGprs);

			result = loadedSms;
		}
		else
		{
			List<CountryEntry> loadedGprs = loadGprsCountries(act);
			List<CountryEntry> loadedSms = loadSmsCountries(act);

			mergeSmsVolumes(loadedGprs, loadedSms);

			result = loadedGprs;
		}

		return result;
	}

	/**
	 * Overridable so a subclass can supply its own DatabaseManager.
	 */
	protected DatabaseManager createDatabaseHelper(Activity act)
	{
		return new DatabaseManager(act);
	}
}
