/*
 * Loads the Country list from the classes endpoint into a lazily created LiveData that survives
 * configuration changes. getClasses creates the holder and starts the load only on first use. The
 * Retrofit callback then posts the body, which is null on a non-2xx status, or posts null after a
 * network or parse failure.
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

public class ClassesViewModel extends ViewModel {
    private MutableLiveData<List<Country>> classes;

    public LiveData<List<Country>> getClasses(){
        if(classes == null) {
            classes = new MutableLiveData<List<Country>>();
            loadClasses();
        }

        return classes;
    }

    /**
     * This can be called again to refresh, but the holder must already exist.
     */
    public void loadClasses(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getClassesData().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                classes.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
                classes.postValue(null);
            }
        });
    }
}
