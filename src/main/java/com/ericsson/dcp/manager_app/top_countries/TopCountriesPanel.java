/*
 * Fills a fixed three-row summary of the top countries in a given view. It loads entries through
 * TopCountriesLoader and writes each row's name, formatted GPRS volume and flag. The date range
 * comes from the first entry. A FlagImageLoader exists only while populate runs. The
 * CountryRepository used for flag lookup is held weakly and is rebuilt whenever it has been
 * collected.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.VolumeFormatter;
import com.ericsson.dcp.manager_app.DateUtilities;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class TopCountriesPanel
{
	private Activity activity;
	/**
	 * Weak so the repository can be reclaimed between populate calls; getFlagCache recreates it on
	 * demand.
	 */
	private WeakReference flagCacheRef = null;
	private FlagImageLoader imageLoader;

	public TopCountriesPanel(Activity act)
	{
		this.activity = act;
	}

	/**
	 * Creates a new repository when none has been made yet or the previous one was collected.
	 */
	private CountryRepository getFlagCache()
	{
		if (flagCacheRef == null || flagCacheRef.get() == null)
		{
			CountryRepository cache = new CountryRepository(activity);
			flagCacheRef = new WeakReference(cache);
		}
		return (CountryRepository) flagCacheRef.get();
	}

	/**
	 * Blanks a row's texts and hides its flag, for slots beyond the number of loaded countries.
	 */
	private void clearRow(View displayView, int countryTextViewID, int volumeTextViewID, int flagImageViewID)
	{
		TextView countryText = (TextView) displayView.findViewById(countryTextViewID);
		countryText.setText("");

		TextView volumeText = (TextView) displayView.findViewById(volumeTextViewID);
		volumeText.setText("");

		ImageView flag = (ImageView) displayView.findViewById(flagImageViewID);
		flag.setVisibility(View.INVISIBLE);
	}

	private void bindCountryRow(View displayView, CountryEntry ctry, int countryTextViewID, int volumeTextViewID, int flagImageViewID)
	{
		TextView countryText = (TextView) displayView.findViewById(countryTextViewID);
		countryText.setText(ctry.countryName);

		TextView volumeText = (TextView) displayView.findViewById(volumeTextViewID);
		// The GPRS volume is shown whichever sort order is active.
		volumeText.setText(VolumeFormatter.format(ctry.gprsVolume));

		ImageView flag = (ImageView) displayView.findViewById(flagImageViewID);
		CountryInfo info = getFlagCache().findCountry(ctry.countryName);
		// The flag is shown only when the country is known and the loader has an image for it.
		// Otherwise the slot is hidden so an earlier flag does not stay visible.
		if (info != null && imageLoader.hasFlag(info))
		{
			imageLoader.showFlag(flag, info);
			flag.setVisibility(View.VISIBLE);
		}
		else
		{
			flag.setVisibility(View.INVISIBLE);
		}
	}

	private void setDateRange(View displayView, Date start, Date end)
	{
		TextView dateRange = (TextView) displayView.findViewById(ViewIds.textView_dateRange);
		dateRange.setText(DateUtilities.formatDateRange(start, end));
	}

	/**
	 * imageLoader must be set before any bindCountryRow call, because that method dereferences it;
	 * it is cleared to null at the end.
	 */
	public void populate(View displayView)
	{
		TopCountriesLoader loader = new TopCountriesLoader();
		List<CountryEntry> countries = loader.loadTopCountries(activity);
		this.imageLoader = new FlagImageLoader();

		// With an empty list, row 1 and the date range keep their previous content, while rows 2
		// and 3 are cleared.
		if (countries.size() > 0)
		{
			CountryEntry first = countries.get(0);
			bindCountryRow(displayView, first, ViewIds.textViewCountryName1, ViewIds.textViewCountryVolume1, ViewIds.imageView_flag1);
			setDateRange(displayView, first.startDate, first.endDate);
		}

		if (countries.size() > 1)
			bindCountryRow(displayView, countries.get(1), ViewIds.textViewCountryName2, ViewIds.textViewCountryVolume2, ViewIds.imageView_flag2);
		else
			clearRow(displayView, ViewIds.textViewCountryName2, ViewIds.textViewCountryVolume2, ViewIds.imageView_flag2);

		if (countries.size() > 2)
			bindCountryRow(displayView, countries.get(2), ViewIds.textViewCountryName3, ViewIds.textViewCountryVolume3, ViewIds.imageView_flag3);
		else
			clearRow(displayView, ViewIds.textViewCountryName3, ViewIds.textViewCountryVolume3, ViewIds.imageView_flag3);

		this.imageLoader = null;
	}
}
