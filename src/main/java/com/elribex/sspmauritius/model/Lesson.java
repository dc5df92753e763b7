/*
 * One record from the lessons endpoint, filled by Gson from the SerializedName keys; every id,
 * including city_id, arrives as a string.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class Lesson {

    @SerializedName("id")
    private String id;

    @SerializedName("lesson_name")
    private String lessonName;

    @SerializedName("city_id")
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public String getId() {
        return id;
    }

    public String getLessonName() {
        return lessonName;
    }

}
