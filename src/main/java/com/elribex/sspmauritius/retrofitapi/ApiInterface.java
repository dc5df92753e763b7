/*
 * Declares GET endpoints that Retrofit turns into Call objects. Each path resolves against the
 * base URL set in RetrofitClient, and the Gson converter parses each JSON array into a list of the
 * named model.
 */
package com.elribex.sspmauritius.retrofitapi;

import androidx.annotation.Keep;

import com.elribex.sspmauritius.model.City;
import com.elribex.sspmauritius.model.Country;
import com.elribex.sspmauritius.model.FaqItem;
import com.elribex.sspmauritius.model.Lesson;
import com.elribex.sspmauritius.model.Resource;
import com.elribex.sspmauritius.model.State;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    /**
     * Keep stops code shrinking from removing or renaming these methods, which Retrofit reads by
     * reflection at run time.
     */
    @GET("about_api.php")
    @Keep
    Call<String> getAboutData();

    @GET("faq_api.php")
    @Keep
    Call<List<FaqItem>> getFAQsData();

    @GET("books_api.php")
    @Keep
    Call<List<City>> getBooksData();

    @GET("classes_api.php")
    @Keep
    Call<List<Country>> getClassesData();

    @GET("resources_api.php")
    @Keep
    Call<List<Resource>> getResourcesData();

    @GET("subjects_api.php")
    @Keep
    Call<List<State>> getSubjectsData();

    @GET("lessons_api.php")
    @Keep
    Call<List<Lesson>> getLessonsData();

}
