package com.ericsson.dcp.manager_app.subscription_details;

import android.view.View;
import android.widget.LinearLayout;

import com.ericsson.dcp.manager_app.ViewIds;

import java.util.ArrayList;

/**
 * Represent a collapsible group in the Status History table.
 */
class StatusHistoryGroup {
    final DCM_StatusHistoryActivity owner;
    LinearLayout container;
    /**
     * Holds the entry views. They stay in this list while collapsed, so expand can add them again
     * in list order.
     */
    ArrayList rows;
    Boolean collapsed;

    StatusHistoryGroup(DCM_StatusHistoryActivity parent, LinearLayout layout) {
        owner = parent;
        container = layout;
        rows = new ArrayList();
        // Starts expanded, so whoever creates a row adds its entry views to the container.
        collapsed = false;
    }

    /**
     * Show the table.
     *
     * @return True if the table was expanded, false if it was already expanded.
     */
    Boolean expand() {
        Boolean didExpand = false;
        // Does nothing unless collapsed, so rows are never added twice.
        if (collapsed) {
            for (int i = 0; i < rows.size(); i++) {
                LinearLayout entriesContainer = (LinearLayout) container.findViewById(ViewIds.entryRowLayout);
                entriesContainer.addView((View) rows.get(i));
            }
            collapsed = false;
            didExpand = true;
        }
        return didExpand;
    }

    /**
     * Hide the table.
     */
    void collapse() {
        LinearLayout entriesContainer = (LinearLayout) container.findViewById(ViewIds.entryRowLayout);
        // Removes every child of the entry container. Calling it twice is harmless.
        entriesContainer.removeAllViews();
        collapsed = true;
    }
}
