/*
 * A country record built in two forms. The shallow form holds only its resource-array index and
 * lookup identifier. The full form holds the name, ISO code, mobile country and network codes, and
 * an optional flag sprite or drawable name.
 */
package com.ericsson.dcp.manager_app.top_countries;

public class CountryInfo {

    // index in file
    int index;

    // look-up identifier
    String identifier;

    public String name;
    public String code;

    public int mobileCountryCode;
    public int mobileNetworkCode;

    public FlagSprite flag;
    public String flagResource;

    final CountryRepository repository;

    CountryInfo(CountryRepository repository, int index, String identifier) {
        this.repository = repository;
        this.index = index;
        this.identifier = identifier;
    }

    CountryInfo(CountryRepository repository, String name, String iso, int mcc, int mnc) {
        this.repository = repository;
        this.name = name;
        this.code = iso;
        this.mobileCountryCode = mcc;
        this.mobileNetworkCode = mnc;
    }

}
