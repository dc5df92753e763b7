/*
 * Checks MainActivity's button and menu and the two screens that load their text from StandIn's
 * API. Each start is read back from the main activity's shadow, and the FAQ and Disclaimer checks
 * poll until the network answers have reached the views.
 */
package com.elribex.sspmauritius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen, the shared menu and the FAQ and Disclaimer screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // FAQActivity and DisclaimerActivity fetch from the API, so it must be running first.
        StandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void browseButtonOpensResources() {
        main.findViewById(R.id.browse).performClick();
        assertEquals(ResourcesActivity.class.getName(), started());
    }

    @Test
    public void menuOpensFaqDisclaimerFeedbackAndUpCloses() {
        shadowOf(main).clickMenuItem(R.id.faq);
        assertEquals(FAQActivity.class.getName(), started());
        shadowOf(main).clickMenuItem(R.id.disclaimer);
        assertEquals(DisclaimerActivity.class.getName(), started());

        shadowOf(main).clickMenuItem(R.id.feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Robolectric records the intent without needing a mail app, so only its action and
        // mailto: data are checked.
        assertEquals("mailto:" + main.getString(R.string.email), mail.getDataString());

        shadowOf(main).clickMenuItem(android.R.id.home);
        // Up calls finish(), which marks the activity as finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void faqListsEachQuestionWithItsAnswer() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ViewGroup list = faq.findViewById(R.id.faqlist);
        // The observer replaces all rows on each emission, so the row count settles at the list
        // size, here two.
        StandIn.waitFor(() -> list.getChildCount() == 2);

        assertEquals("Who can use the app?", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Every pupil and teacher.", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void disclaimerShowsTheAboutText() throws Exception {
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        TextView about = disclaimer.findViewById(R.id.about);
        // The text view stays empty until the about request answers.
        StandIn.waitFor(() -> about.getText().length() > 0);

        assertEquals("Learning resources for schools, shared for educational use only.", about.getText().toString());
    }
}
