/*
 * Startup screen that checks the resource cache and decides whether MyClassService must fetch data
 * before MainActivity opens. With a cache, MainActivity opens after three seconds and the service
 * refreshes stale data in the background. Without one, the service is started when online, and the
 * "data_action" local broadcast opens MainActivity. The receiver listens only between onResume and
 * onPause.
 */
package com.elribex.sspmauritius;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.elribex.sspmauritius.Services.MyClassService;
import com.elribex.sspmauritius.model.Resource;

import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    List<Resource> resources;
    AppHelper storage;

    /**
     * Fires on the "data_action" broadcast that onResume registers for, and starts the same
     * delayed switch to MainActivity.
     */
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openMainAfterDelay();
        }
    };

    /**
     * Posts a 3000 ms delay on the main thread, then opens MainActivity and finishes so back does
     * not return to the splash.
     */
    private void openMainAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();


            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage = new AppHelper(this);
        // The no-title window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        LinearLayout noDataLayout = findViewById(R.id.dataloading);
        TextView loadingText = findViewById(R.id.loading);

        Long now = new Date().getTime();
        // The "headerimgtime" preference is read as epoch milliseconds. When missing or empty it
        // counts as 0, which makes the age very large, so any existing cache is treated as stale.
        Long lastRefresh = storage.getStringPref("headerimgtime")!=null && !storage.getStringPref("headerimgtime").equals("")?Long.parseLong(storage.getStringPref("headerimgtime")):0L;
        Long age = now-lastRefresh;
        resources = storage.loadResources("resourcesdata_"+storage.getResourceVersion());
        //check cached data
        if (resources == null)
        {
            //no data in cache
            noDataLayout.setVisibility(View.VISIBLE);
            // With no cache and no network, only the snackbar appears and nothing leaves this
            // screen until a broadcast arrives.
            loadingText.setVisibility(View.INVISIBLE);
            //start service
            if (storage.isNetworkConnected())
                startService(new Intent(this, MyClassService.class));
            else
                Snackbar.make(noDataLayout, "Check Internet Connectivity.", Snackbar.LENGTH_LONG).show();

        } else {

            noDataLayout.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.VISIBLE);

            // refresh the cached data in the background when it is at least 10 minutes old
            if(age >= 600000L)
                startService(new Intent(this, MyClassService.class));

            //go to next activity
            openMainAfterDelay();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the receiver again.
        if (dataReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataReceiver != null)
            LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver,
                    new IntentFilter("data_action"));

    }
}
