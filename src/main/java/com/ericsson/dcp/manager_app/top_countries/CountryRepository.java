package com.ericsson.dcp.manager_app.top_countries;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ArrayIds;

import java.util.WeakHashMap;

/**
 * Country look-up over the countries string array. Only the index and identifier of each line are
 * kept in memory. findCountry re-reads and parses the full line on every call.
 */
public class CountryRepository {

    private Context context;
    /**
     * Keyed by the identifier exactly as the file spells it. findCountry lower-cases its argument,
     * so only lower-case identifiers can ever be found.
     */
    @SuppressWarnings({
            "rawtypes"
    })
    private WeakHashMap countriesByIdentifier = new WeakHashMap();

    public CountryRepository(Context context) {
        this.context = context;
        loadCountries();
    }

    private CountryInfo loadCountry(int index) throws CountryLookupException {
        String line = context.getResources().getStringArray(ArrayIds.countries)[index];
        return parseCountry(line);
    }

    /**
     * Needs at least 6 fields, and field 2 is never read. A sprite is read only when there are 8
     * or more fields, and a drawable name only when there are 9 or more. A non-numeric code field
     * throws NumberFormatException.
     */
    private CountryInfo parseCountry(String line) throws CountryLookupException {

        // parse record and extract data
        String[] fields = line.split(";");
        if (fields.length < 6) {

            // invalid record, throw an exception indicating the problem
            String identifier = fields.length > 1 ? fields[0].trim() : "unknown";
            throw new CountryLookupException(this, identifier);
        }

        /*
         * 0) Identifier
         * 1) Country name
         * 3) Country code
         * 4) Mobile country code
         * 5) Mobile network code
         * 6) Flag sheet index
         * 7) Flag row
         * 8) Flag drawable resource
         */

        // create country record
        String identifier = fields[0].trim();
        String name = fields[1].trim();
        String code = fields[3].trim();
        int mobileCountryCode = Integer.parseInt(fields[4].trim());
        int mobileNetworkCode = Integer.parseInt(fields[5].trim());
        CountryInfo country = new CountryInfo(this, name, code, mobileCountryCode,
                mobileNetworkCode);
        country.identifier = identifier;

        // extract sprite sheet index and row
        if (fields.length >= 8) {
            int sheetIndex = Integer.parseInt(fields[6].trim());
            int flagRow = Integer.parseInt(fields[7].trim());
            // A negative sheet index or row means no sprite. The record may still carry a drawable
            // name.
            if (sheetIndex >= 0 && flagRow >= 0) {
                country.flag = new FlagSprite(country);
                country.flag.sheetIndex = sheetIndex;
                country.flag.row = flagRow;
            }
        }

        // extract static drawable resource name
        if (fields.length >= 9) {
            country.flagResource = fields[8].trim();
        }

        return country;
    }

    /**
     * A line made only of ';' splits into zero fields and is rejected. An empty line gives one
     * empty identifier.
     */
    private CountryInfo parseLine(int index, String line) throws CountryLookupException {
        // parse record and extract data
        String[] fields = line.split(";");
        if (fields.length < 1) {

            // invalid record, throw an exception indicating the problem
            String identifier = fields.length > 1 ? fields[0].trim() : "unknown";
            throw new CountryLookupException(this, identifier);
        }

        /*
         * 0) Identifier
         */

        // create country record holding only its index and identifier
        String identifier = fields[0].trim();
        return new CountryInfo(this, index, identifier);
    }

    /**
     * Bad records are logged with a 1-based line number and skipped. A later duplicate identifier
     * replaces the earlier entry.
     */
    @SuppressWarnings("unchecked")
    private void loadCountries() {

        int lineNumber = 0;
        String[] countries = context.getResources().getStringArray(ArrayIds.countries);

        // load countries and populate look-up table
        for (String line : countries) {
            lineNumber++;
            try {

                // shallow load country
                CountryInfo country = parseLine(lineNumber - 1, line);

                // index by identifier
                countriesByIdentifier.put(country.identifier, country);
            } catch (CountryLookupException exception) {
                Log.e("loadCountryDataFromResourceFile", "invalid record on line: "
                        + lineNumber + " with identifier: " + exception.identifier);
            } catch (Exception exception) {
                Log.e("loadCountryDataFromResourceFile", "invalid record on line: "
                        + lineNumber
                        );
            }
        }

    }

    /**
     * identifier must be non-null, and an unknown identifier returns null. If the full record
     * fails the field-count check, the shallow record is returned, with a null name.
     */
    public CountryInfo findCountry(String identifier) {

        // perform look-up using the lower-case identifier
        CountryInfo country = (CountryInfo) countriesByIdentifier.get(identifier.toLowerCase());

        if (country != null) {
            try {

                // load the full record
                country = loadCountry(country.index);
            } catch (CountryLookupException exception) {
                Log.e("loadCountryDataFromResourceFile", "invalid record with identifier: "
                        + exception.identifier);
            }
        }

        return country;
    }
}
