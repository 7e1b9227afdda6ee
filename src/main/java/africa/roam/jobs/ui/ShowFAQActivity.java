/*
 * Builds an FAQ screen with one collapsible row for each FaqQuestion constant, in declaration
 * order. Tapping a question's body toggles its answer with a slide animation and turns the
 * indicator arrow.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.support.FaqQuestion;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class ShowFAQActivity extends BaseActivity {

    LinearLayout faqContainer;

    @Inject Tracker tracker;

    @Override void trackScreen() {
        tracker.trackLinkout("ShowFAQActivity");
    }

    /**
     * The choice rests on isShown, which is true only when the answer and all its ancestors are
     * visible.
     */
    public void toggleAnswer(TextView answer, ImageView questionIndicator) {
        if (answer.isShown()) {
            answer.setAnimation(hideAnswer(answer, questionIndicator));
        } else {
            answer.setAnimation(showAnswer(answer, questionIndicator));
        }
    }

    /**
     * The answer is made visible before the slide-down starts so the animation has something to
     * draw, and the indicator turns to 180 degrees.
     */
    public Animation showAnswer(TextView answer, ImageView questionIndicator) {
        answer.setVisibility(View.VISIBLE);
        questionIndicator.setRotation(180);
        Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        if (a != null) {
            a.reset();
            answer.clearAnimation();
            answer.startAnimation(a);
        }

        return a;
    }

    /**
     * The answer stays visible while it slides up and is set to GONE only in onAnimationEnd. The
     * indicator goes back to 360 degrees, which looks the same as its starting angle.
     */
    public Animation hideAnswer(final TextView answer, final ImageView questionIndicator) {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        questionIndicator.setRotation(360);
        if (a != null) {
            a.reset();
            if (answer != null) {
                answer.clearAnimation();
                answer.startAnimation(a);
            }
        }
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                answer.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        return a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JobsApplication component = (JobsApplication) getApplication();
        component.getComponent().inject(this);

        setContentView(R.layout.activity_faq);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        faqContainer = (LinearLayout) findViewById(R.id.dynamic_faq_view);
        for (FaqQuestion question : FaqQuestion.values()) {
            // The row is inflated with attachToRoot set to false, so it takes the container's
            // layout params without being added yet; it is added explicitly at the end of the
            // loop.
            LinearLayout questionView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_faq_layout, faqContainer, false);
            TextView questionTextView = (TextView) questionView.findViewById(R.id.faq_question);
            final TextView answerTextView = (TextView) questionView.findViewById(R.id.faq_answer);
            final ImageView indicator = (ImageView) questionView.findViewById(R.id.faq_question_indicator);
            answerTextView.setText(getString(question.getAnswerRes()));
            RelativeLayout questionContainer = (RelativeLayout) questionView.findViewById(R.id.faq_question_body);
            questionContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toggleAnswer(answerTextView, indicator);
                }
            });

            questionTextView.setText(getString(question.getQuestionRes()));
            faqContainer.addView(questionView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
