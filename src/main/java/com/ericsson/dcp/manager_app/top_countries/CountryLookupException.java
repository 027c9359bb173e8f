/*
 * Signals a malformed country record, carrying the repository and the identifier read from it.
 */
package com.ericsson.dcp.manager_app.top_countries;

@SuppressWarnings("serial")
class CountryLookupException extends Exception {

    CountryLookupException(CountryRepository repository, String identifier) {
        this.repository = repository;
        this.identifier = identifier;
    }

    final CountryRepository repository;
    public String identifier;

}
