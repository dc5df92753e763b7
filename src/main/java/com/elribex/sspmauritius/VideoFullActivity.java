/*
 * Plays one YouTube video and lists links to related ebooks, tests, audio and extra resources
 * beneath it. onCreate reads the video id and four comma-separated link lists from the intent,
 * then starts initialising the player fragment with an API key from resources. The player callback
 * later loads the video. populateLinks turns each non-empty list into tappable rows that open the
 * link in WebViewActivity.
 */
package com.elribex.sspmauritius;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class VideoFullActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    Toolbar toolbar;
    AppHelper storage;
    /**
     * All five come from intent extras. The four link fields hold comma-separated links that may
     * contain HTML.
     */
    String videoId,ebookIds,testIds,audioIds,extraLinks;


    /**
     * Strips HTML, splits on commas and inflates one row per piece, labelled with the type and a
     * 1-based number. For example, "a, b" as "PDF" gives rows "PDF 1" and "PDF 2". Any header and
     * text are made visible and hidden here respectively.
     */
    private void populateLinks(String ids,LinearLayout layout,String whichType, TextView header, TextView text)
    {
        // The section header is shown; text stays hidden.
        header.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        final String[] links = storage.stripHtml(ids).split(",");
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears old rows so a repeated call does not duplicate them.
        layout.removeAllViews();
        for (int i = 0; i < links.length; i++) {
            View singleRow = inflater.inflate(R.layout.single_doc, null);
            TextView docName = singleRow.findViewById(R.id.subject_name);
            ImageView img = singleRow.findViewById(R.id.image);
            // The icon depends on the exact type string; any other string keeps the icon from the
            // row layout.
            if(whichType.equals("PDF"))
                img.setImageDrawable(getResources().getDrawable(R.drawable.ic_document));
            else if(whichType.equals("Test"))
                img.setImageDrawable(getResources().getDrawable(R.drawable.ic_question));
            else if(whichType.equals("Audio"))
                img.setImageDrawable(getResources().getDrawable(R.drawable.ic_audio));
            else if(whichType.equals("Additional Resource"))
                img.setImageDrawable(getResources().getDrawable(R.drawable.ic_extrar));
            docName.setText(whichType+" "+(i+1));
            layout.addView(singleRow);
            // Final copy of the index so the click listener opens the link for its own row.
            final int position = i;
            singleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoFullActivity.this, WebViewActivity.class);
                    // Trimmed because links after a comma may carry leading spaces.
                    intent.putExtra("link", links[position].trim());
                    startActivity(intent);
                }
            });
        }

    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player kept its earlier state, so loading again would
        // restart the video.
        if (!wasRestored) {
            Log.d("DBG vivid",videoId);
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult error) {
        // Recoverable errors show the player library's dialog with request code 1. Other errors
        // only show a toast with the error text.
        if (error.isUserRecoverableError())
            error.getErrorDialog(this, 1).show();
        else {
            String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", error.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finishActivity();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videofull);

        storage = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        // The extras are read only when "vidid" is present; otherwise all five fields stay null.
        if (getIntent().hasExtra("vidid")) {
           videoId = extras.getString("vidid");
            ebookIds = extras.getString("ebooks");
            testIds = extras.getString("tests");
            audioIds = extras.getString("audio");
            extraLinks = extras.getString("extra");
        }
        Log.d("DBG v", videoId);
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Initialisation is asynchronous. The outcome arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerFragment.initialize(getResources().getString(R.string.you_api), this);

        final LinearLayout ebookLayout = findViewById(R.id.ebooklayout);
        final LinearLayout testLayout = findViewById(R.id.layout2);
        final LinearLayout audioLayout = findViewById(R.id.layout3);
        final LinearLayout extraLayout = findViewById(R.id.layout4);
        // Every header and text starts hidden; populateLinks shows a header only for a list that
        // has content.
        TextView ebooksHeader = findViewById(R.id.ebooks_h);
        ebooksHeader.setVisibility(View.GONE);
        TextView ebooksText = findViewById(R.id.ebooks);
        ebooksText.setVisibility(View.GONE);

        TextView testsHeader = findViewById(R.id.tests_h);
        testsHeader.setVisibility(View.GONE);
        TextView testsText = findViewById(R.id.tests);
        testsText.setVisibility(View.GONE);

        TextView audioHeader = findViewById(R.id.audio_h);
        audioHeader.setVisibility(View.GONE);
        TextView audioText = findViewById(R.id.audio);
        audioText.setVisibility(View.GONE);

        TextView extraHeader = findViewById(R.id.extra_h);
        extraHeader.setVisibility(View.GONE);
        TextView extraText = findViewById(R.id.extra);
        extraText.setVisibility(View.GONE);

        // ebookIds, testIds and audioIds are compared without a null check, so those extras must
        // be present, possibly as empty strings. extraLinks is checked for null first.
        if(!ebookIds.equals("")) {
            populateLinks(ebookIds,ebookLayout,"PDF",ebooksHeader,ebooksText);
            ebooksText.setVisibility(View.GONE);

        }
        if(!testIds.equals("")) {
            populateLinks(testIds,testLayout,"Test",testsHeader,testsText);
            testsText.setVisibility(View.GONE);

        }

        if(!audioIds.equals("")) {
            populateLinks(audioIds,audioLayout,"Audio",audioHeader,audioText);
            audioText.setVisibility(View.GONE);

        }

        if(extraLinks!=null && !extraLinks.equals("")) {
            populateLinks(extraLinks,extraLayout,"Additional Resource",extraHeader,extraText);
            extraText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Same menu actions as the resources screen; unmatched items go to the superclass.
        switch (item.getItemId()) {

            case R.id.feedback:
                storage.sendFeedback(getResources().getString(R.string.email));
                return true;
            case R.id.disclaimer:
                Intent disclaimerIntent = new Intent(VideoFullActivity.this, DisclaimerActivity.class);
                startActivity(disclaimerIntent);
                return true;
            case R.id.faq:
                Intent faqIntent = new Intent(VideoFullActivity.this, FAQActivity.class);
                startActivity(faqIntent);
                return true;
            case android.R.id.home:
                finishActivity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
