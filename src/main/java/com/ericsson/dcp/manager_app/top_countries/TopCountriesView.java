/*
 * Builds the detail card that lists every loaded top country in a table, one inflated row per
 * entry, with the date range from the first entry. createView inflates the layout, applies
 * gradient decoration and fills the table. It then sets the arrow image that matches the current
 * sorting property. The CountryRepository for flags is held through a weak reference and is
 * recreated after collection. A FlagImageLoader exists only during populateTable.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.VolumeFormatter;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopCountriesView extends ViewSnapshot
{
	private WeakReference flagCacheRef = null;
	private FlagImageLoader imageLoader;

	public TopCountriesView(int cardIndex, Activity act)
	{
		super(cardIndex, act);
	}

	private TableRow createRow(Activity activity, LayoutInflater layoutInflater, CountryEntry entry)
	{
		TableRow row = (TableRow) layoutInflater.inflate(LayoutIds.top_country_row, null);

		TextView countryNameText = (TextView) row.findViewById(ViewIds.topCountryRowCountryName);
		countryNameText.setText(entry.countryName);

		// A volume of 0 or the -1 not-found marker leaves the cell as inflated, so a country
		// missing from one table shows no value there.
		if (entry.gprsVolume > 0)
		{
			TextView countryGprsVolText = (TextView) row.findViewById(ViewIds.topCountryRowGPRSVolume);
			countryGprsVolText.setText(VolumeFormatter.format(entry.gprsVolume));
		}

		if (entry.smsVolume > 0)
		{
			TextView countrySmsVolText = (TextView) row.findViewById(ViewIds.topCountryRowSMSVolume);
			countrySmsVolText.setText(VolumeFormatter.format(entry.smsVolume));
		}

		ImageView flag = (ImageView) row.findViewById(ViewIds.topCountryFlag);
		CountryInfo info = getFlagCache(activity).findCountry(entry.countryName);
		// With no flag available, the row's image stays as the layout defines it.
		if (info != null && imageLoader.hasFlag(info))
		{
			imageLoader.showFlag(flag, info);
		}

		return row;
	}

	private void populateTable(Activity activity, View view, LayoutInflater layoutInflater)
	{
		TopCountriesLoader loader = new TopCountriesLoader();
		List<CountryEntry> countries = loader.loadTopCountries(activity);
		// Must be assigned before createRow runs, because createRow dereferences it; it is cleared
		// at the end of the pass.
		imageLoader = new FlagImageLoader();

		setDateRange(view, countries);

		TableLayout tableLayout = (TableLayout) view.findViewById(ViewIds.topCountriesTableLayout);
		// Removes every child, including any rows defined in the layout, before adding one row per
		// country.
		tableLayout.removeAllViews();

		for (CountryEntry entry : countries)
		{
			TableRow row = createRow(activity, layoutInflater, entry);
			tableLayout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
		imageLoader = null;
	}

	private void setDateRange(View displayView, List<CountryEntry> countries)
	{
		// An empty list leaves the date text as inflated.
		if (countries.size() > 0)
		{
			CountryEntry first = countries.get(0);

			TextView dateRange = (TextView) displayView.findViewById(ViewIds.textView_dateRange);
			dateRange.setText(DateUtilities.formatDateRange(first.startDate, first.endDate));
		}
	}

	/**
	 * Returns the cached repository, or, when none exists or it was collected, a new one that is
	 * then cached weakly. The local variable keeps the new repository reachable until it is
	 * returned.
	 */
	private CountryRepository getFlagCache(Activity activity)
	{
		CountryRepository repository = flagCacheRef == null ? null : (CountryRepository) flagCacheRef.get();
		if (repository == null)
		{
			repository = new CountryRepository(activity);
			flagCacheRef = new WeakReference(repository);
		}
		return repository;
	}

	@Override
	public View createView(Activity activity)
	{
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(LayoutIds.top_countries, null);

		ViewDecorator.setViewGradientBackground(view, activity, ViewIds.gradient_line);
		ViewDecorator.setTextViewGradient(view, activity, ViewIds.topCountriesDetailsTitle);

		populateTable(activity, view, layoutInflater);

		// Only the arrow for the active order gets its image; the other arrow keeps the layout's
		// image. Any value other than GPRS sets the green arrow.
		String sortOrder = System.getProperty("topCountrySortingOrder", "GPRS");
		if (sortOrder.equals("GPRS"))
		{
			ImageView blueArrow = (ImageView) view.findViewById(ViewIds.blueArrow);
			blueArrow.setImageResource(DrawableIds.blue_arrow);
		}
		else
		{
			ImageView greenArrow = (ImageView) view.findViewById(ViewIds.greenArrow);
			greenArrow.setImageResource(DrawableIds.green_arrow);
		}

		return view;
	}

}
