/*
 * Supplies FaqItem lists from the FAQ endpoint through LiveData held by the ViewModel, so a
 * recreated screen reuses the loaded list. The first getFaqs call starts the request. Both
 * callbacks use postValue, which delivers on the main thread and keeps only the latest value if
 * several arrive before it runs.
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

public class FaqViewModel extends ViewModel {
    private MutableLiveData<List<FaqItem>> faqs;

    public LiveData<List<FaqItem>> getFaqs(){
        if(faqs == null) {
            faqs = new MutableLiveData<List<FaqItem>>();
            loadFaqs();
        }

        return faqs;
    }

    public void loadFaqs(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getFAQsData().enqueue(new Callback<List<FaqItem>>() {
            @Override
            public void onResponse(Call<List<FaqItem>> call, Response<List<FaqItem>> response) {
                faqs.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<FaqItem>> call, Throwable t) {
                // The Throwable is not kept, so observers see only null, the same as for an error
                // status.
                faqs.postValue(null);
            }
        });
    }
}
