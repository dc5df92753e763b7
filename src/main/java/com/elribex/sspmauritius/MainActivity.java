/*
 * Entry screen after the splash: it sets the toolbar as the action bar, opens ResourcesActivity
 * from the browse button and routes the menu_refresh items to the feedback mail, the disclaimer,
 * the FAQ or closing the screen.
 */
package com.elribex.sspmauritius;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Main screen: a toolbar with the shared menu and a button into the resources screen.
 */
public class MainActivity extends AppCompatActivity {

    AppHelper storage;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Held for the feedback item, which needs a Context to start the mail intent.
        storage = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.browse).setOnClickListener(v ->
                startActivity(new Intent(MainActivity.this, ResourcesActivity.class)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.feedback:
                storage.sendFeedback(getResources().getString(R.string.email));
                return true;
            case R.id.disclaimer:
                Intent disclaimerIntent = new Intent(MainActivity.this, DisclaimerActivity.class);
                startActivity(disclaimerIntent);
                return true;
            case R.id.faq:
                Intent faqIntent = new Intent(MainActivity.this, FAQActivity.class);
                startActivity(faqIntent);
                return true;
            // The home (up) button closes this screen and returns to whatever started it.
            case android.R.id.home:
                finish();
                return true;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
