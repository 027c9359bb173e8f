/*
 * Locates a country's flag on a sprite sheet by sheet index and row.
 */
package com.ericsson.dcp.manager_app.top_countries;

public class FlagSprite {

    public int sheetIndex;
    public int row;

    final CountryInfo country;

    public FlagSprite(CountryInfo country) {
        this.country = country;
    }

}
