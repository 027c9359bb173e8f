package com.ericsson.dcp.manager_app.external;

import android.widget.TextView;

/**
 * Applies text sizes to a {@link TextView}.
 */
public interface TextSizeSetter {

	/**
	 * Sets the text size of the specified {@link TextView}.
	 * @param textView The text field to change the text size on.
	 * @param preHcSizeSp The first size value.
	 * @param hcSizePx The second size value.
	 */
	public void setTextSizes(TextView textView, float preHcSizeSp, float hcSizePx);
}
