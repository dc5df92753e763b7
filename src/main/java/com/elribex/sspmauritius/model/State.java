/*
 * One record from the subjects endpoint, filled by Gson through the SerializedName keys;
 * country_id arrives as a string like id, and missing keys stay null.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("id")
    private String id;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("country_id")
    private String countryId;

    public String getCountryId() {
        return countryId;
    }

    public String getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

}
