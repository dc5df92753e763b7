/*
 * Exposes the Lesson list from the lessons endpoint as LiveData. A null field means nothing has
 * been requested yet, so getLessons creates the holder and runs loadLessons once per ViewModel.
 * enqueue returns at once and the result arrives later, so observers may see no value at first.
 */
package com.elribex.sspmauritius.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elribex.sspmauritius.retrofitapi.ApiInterface;
import com.elribex.sspmauritius.retrofitapi.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsViewModel extends ViewModel {
    private MutableLiveData<List<Lesson>> lessons;

    public LiveData<List<Lesson>> getLessons(){
        if(lessons == null) {
            lessons = new MutableLiveData<List<Lesson>>();
            loadLessons();
        }

        return lessons;
    }

    public void loadLessons(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getLessonsData().enqueue(new Callback<List<Lesson>>() {
            @Override
            public void onResponse(Call<List<Lesson>> call, Response<List<Lesson>> response) {
                lessons.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<Lesson>> call, Throwable t) {
                lessons.postValue(null);
            }
        });
    }
}
