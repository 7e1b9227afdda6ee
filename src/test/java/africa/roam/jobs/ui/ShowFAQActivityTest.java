/*
 * Opens the FAQ from the main screen's drawer and checks that it builds seven question views with
 * every answer collapsed. Tapping a question's body must open only that answer, and a second tap
 * must close it again.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;

import mm.com.myjobs.R;

/** The FAQ, opened from the main screen's drawer: a question's answer opens and closes on a tap. */
public class ShowFAQActivityTest extends AppTestBase {

    @Test
    public void questionsExpandAndCollapse() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        AboutActivityTest.pick(find, R.id.action_faq);
        ShowFAQActivity faq = follow(find, ShowFAQActivity.class);

        LinearLayout questions = faq.findViewById(R.id.dynamic_faq_view);
        assertEquals(7, questions.getChildCount());
        assertTrue(shows(faq, app.getString(R.string.faq_question_two)));
        assertFalse(shows(faq, app.getString(R.string.faq_answer_two)));

        // Index 1 is the second question view, the one whose texts are the _two strings.
        View second = questions.getChildAt(1);
        second.findViewById(R.id.faq_question_body).performClick();
        assertTrue(shows(faq, app.getString(R.string.faq_answer_two)));
        // Opening the second answer leaves the first answer hidden.
        assertFalse(shows(faq, app.getString(R.string.faq_answer_one)));

        second.findViewById(R.id.faq_question_body).performClick();
        // The close takes effect only after main-looper time passes, so one second is idled before
        // the answer is checked as hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(faq, app.getString(R.string.faq_answer_two)));
    }
}
