/*
 * Gson model for one record from the classes endpoint; each field fills from its SerializedName
 * key and stays null when that key is absent.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("id")
    private String id;

    @SerializedName("country_name")
    private String countryName;

    public String getCountryName() {
        return countryName;
    }

    public String getId() {
        return id;
    }
}
