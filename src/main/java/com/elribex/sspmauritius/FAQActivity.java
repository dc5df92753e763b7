/*
 * Observes the FAQ list held by FaqViewModel and rebuilds one two-line row per entry each time the
 * list changes. ViewModelProvider keeps the same model while the activity is recreated, so a
 * rotation reuses the list already loaded.
 */
package com.elribex.sspmauritius;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elribex.sspmauritius.model.FaqItem;
import com.elribex.sspmauritius.model.FaqViewModel;

/**
 * Lists each question from faq_api.php with its answer below it.
 */
public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);

        LinearLayout list = findViewById(R.id.faqlist);
        FaqViewModel model = new ViewModelProvider(this).get(FaqViewModel.class);
        model.getFaqs().observe(this, faqs -> {
            // Clearing first makes each new list replace the rows instead of adding to them, and a
            // null list leaves the screen empty.
            list.removeAllViews();
            if (faqs == null)
                return;
            for (FaqItem faq : faqs) {
                // Passing list as parent with attachToRoot false gives the row layout params that
                // suit the list, and addView attaches it.
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, list, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(faq.getQuestion());
                ((TextView) row.findViewById(android.R.id.text2)).setText(faq.getAnswer());
                list.addView(row);
            }
        });
    }
}
