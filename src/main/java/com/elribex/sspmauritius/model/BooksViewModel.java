/*
 * Fetches the City list from the books endpoint into LiveData that the ViewModel keeps across
 * configuration changes. The first getBooks call creates the holder and starts the asynchronous
 * request, and the callback later posts the parsed body into it. Later calls return the same
 * holder and send no new request.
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

public class BooksViewModel extends ViewModel {
    private MutableLiveData<List<City>> books;

    public LiveData<List<City>> getBooks(){
        if(books == null) {
            books = new MutableLiveData<List<City>>();
            loadBooks();
        }

        return books;
    }

    /**
     * Call this only after getBooks, because the callbacks post into the holder created there.
     * Each call builds a fresh Call, since Retrofit runs a Call only once.
     */
    public void loadBooks(){

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getBooksData().enqueue(new Callback<List<City>>() {
            @Override
            public void onResponse(Call<List<City>> call, Response<List<City>> response) {
                books.postValue(response.body());
            }

            // A failed request sends null, as a non-2xx status does.
            @Override
            public void onFailure(Call<List<City>> call, Throwable t) {
                books.postValue(null);
            }
        });
    }
}
