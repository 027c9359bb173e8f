package com.ericsson.dcp.manager_app.subscription_details;

/**
 * Class holding the SIM name data.
 */
public class SimName {
    /**
     * One access point name, filled in by QuerySimRequest.parseNames.
     */
    public String name;
    final QuerySimRequest owner;

    public SimName(QuerySimRequest parent) {
        owner = parent;
    }
}
