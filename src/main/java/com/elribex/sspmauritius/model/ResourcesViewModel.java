/*
 * Fetches the Resource list that ResourcesAdapter shows and holds it in LiveData owned by the
 * ViewModel. getResources starts the request on first use. The callback posts the body, or null
 * after a failure or an error status, so the list must be checked for null before it reaches the
 * adapter.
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

public class ResourcesViewModel extends ViewModel {
    private MutableLiveData<List<Resource>> resources;

    public LiveData<List<Resource>> getResources(){
        if(resources == null) {
            resources = new MutableLiveData<List<Resource>>();
            loadResources();
        }

        return resources;
    }

    public void loadResources(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getResourcesData().enqueue(new Callback<List<Resource>>() {
            @Override
            public void onResponse(Call<List<Resource>> call, Response<List<Resource>> response) {
                resources.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<Resource>> call, Throwable t) {
                resources.postValue(null);
            }
        });
    }
}
