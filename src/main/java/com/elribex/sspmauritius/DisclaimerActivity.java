/*
 * Fetches the about text through RetrofitClient's ApiInterface each time the screen is created and
 * puts the response body into the about view when the answer arrives.
 */
package com.elribex.sspmauritius;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elribex.sspmauritius.retrofitapi.ApiInterface;
import com.elribex.sspmauritius.retrofitapi.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the about text from about_api.php.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);

        TextView about = findViewById(R.id.about);
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getAboutData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // runOnUiThread makes setText run on the main thread, whichever thread delivers
                // the callback; a null body leaves the view empty.
                runOnUiThread(() -> about.setText(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
