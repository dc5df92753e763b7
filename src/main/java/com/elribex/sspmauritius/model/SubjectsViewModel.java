/*
 * Loads State records from the subjects endpoint into LiveData held across configuration changes.
 * The first getSubjects call creates the holder and starts the request. loadSubjects can refresh
 * afterwards, but only once the holder exists. A failure or error status posts null.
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

public class SubjectsViewModel extends ViewModel {
    private MutableLiveData<List<State>> subjects;

    public LiveData<List<State>> getSubjects(){
        if(subjects == null) {
            subjects = new MutableLiveData<List<State>>();
            loadSubjects();
        }

        return subjects;
    }

    public void loadSubjects(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getSubjectsData().enqueue(new Callback<List<State>>() {
            @Override
            public void onResponse(Call<List<State>> call, Response<List<State>> response) {
                subjects.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<State>> call, Throwable t) {
                subjects.postValue(null);
            }
        });
    }
}
