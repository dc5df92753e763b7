/*
 * Gson fills these private fields by reflection from the JSON keys named in SerializedName, and a
 * key missing from a record leaves its field null.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id")
    private String id;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("state_id")
    private String stateId;

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    public String getStateId() {
        return stateId;
    }

}
