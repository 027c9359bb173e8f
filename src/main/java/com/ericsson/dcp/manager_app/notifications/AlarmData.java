package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.DateUtilities;

import java.util.Date;

/**
 * One alarm entry shown in the notifications tables. Two entries are equal when their descriptions
 * match after " per timeframe" and everything after it is removed.
 */
public class AlarmData {
	private Context context;
	public String description;
	private Date timestamp;
	private int count;
	final NotificationsTableBuilder owner;

	/**
	 * Simple alarm data class with time stamp and description of the alarm.
	 * 
	 * @param owner The builder this entry belongs to
	 * @param context The context in which we live
	 * @param description What the alarm is about
	 * @param timestamp When it happened
	 * @param count How many times it happened
	 */
	public AlarmData(NotificationsTableBuilder owner, Context context, String description, Date timestamp, int count) {
		this.owner = owner;
		this.context = context;
		this.count = count;
		setDescription(description);
		this.timestamp = timestamp;
	}

	private String stripTimeframe(String source) {
		// Cuts from the first " per timeframe" to the end, so "SMS limit per timeframe 24h"
		// becomes "SMS limit". The source must not be null.
		int index = source.indexOf(" per timeframe");
		String dest = (index != -1) ? source.substring(0, index) : source;
		return dest;
	}

	private void setDescription(String description) {
		// A null description keeps the previous value. When this is called from the constructor,
		// that leaves the field null, and matchesDescription and equals then throw.
		if (description != null) {
			this.description = stripTimeframe(description);
		}
	}

	public int getDisplayCount() {
		// Caps the displayed count at two digits: 150 shows as 99, 7 shows as 7.
		return (count <= 99) ? count : 99;
	}

	/**
	 * Update an AlarmData entry with timestamp, count, and description
	 * 
	 * @param timestamp Kept if later than the current one
	 * @param count Added to the current count
	 * @param description New description, ignored if null
	 */
	public void update(Date timestamp, int count, String description) {
		// Counts add up, and the timestamp only moves forward: 10:00 followed by 09:00 keeps
		// 10:00.
		this.count += count;
		if (this.timestamp == null)
			this.timestamp = timestamp;
		else if (this.timestamp.compareTo(timestamp) < 0)
			this.timestamp = timestamp;
		setDescription(description);
		Log.v(getClass().getSimpleName(), "Updated AlarmData timeStamp = " + getTimeAgo() + ", count = " + this.count + ", description = " + this.getDescription());
	}

	/**
	 * Verify that the passed string matches the one in the alarm data
	 * 
	 * @param description Description of alarm
	 * @return true if match
	 */
	public boolean matchesDescription(String description) {
		// Both sides are compared with the timeframe suffix removed, so "X per timeframe 1h"
		// matches "X".
		return this.description.contentEquals(stripTimeframe(description));
	}

	/**
	 * Get the alarm description
	 * 
	 * @return a string with the description of the alarm
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Get the time passed since the event
	 * @return a string with how long ago the event occurred
	 */
	public String getTimeAgo() {
		Date now = new Date();
		// A null timestamp throws here.
		return DateUtilities.formatTimeAgo(context, timestamp.getTime(), now.getTime());
	}

	/**
	 * Get the time when it happened
	 * @return the time stamp of the event
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * An alarm is uniquely identified by its description
	 * 
	 * @return true if the passed object is an identical alarm
	 */
	@Override
	public boolean equals(Object o) {
		boolean ok = false;
		if (o == null)
			return false;
		else if (o == this)
			ok = true;
		else if (o instanceof AlarmData) {
			AlarmData alarm = (AlarmData) o;
			// Equality depends only on the stripped description; timestamp and count are ignored.
			ok = description.contentEquals(alarm.description);
		}

		return ok;
	}
}
