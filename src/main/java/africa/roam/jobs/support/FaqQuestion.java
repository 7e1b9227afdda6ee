/*
 * Lists the FAQ entries, each pairing an answer string resource with a question string resource.
 * The constructor takes the answer first and the question second, which is the order to keep when
 * adding an entry.
 */
package africa.roam.jobs.support;

import androidx.annotation.StringRes;

import mm.com.myjobs.R;

public enum FaqQuestion {

    FAQ_QUESTION_1(R.string.faq_answer_one, R.string.faq_question_one),
    FAQ_QUESTION_2(R.string.faq_answer_two, R.string.faq_question_two),
    FAQ_QUESTION_3(R.string.faq_answer_three, R.string.faq_question_three),
    FAQ_QUESTION_4(R.string.faq_answer_four, R.string.faq_question_four),
    FAQ_QUESTION_5(R.string.faq_answer_five, R.string.faq_question_five),
    FAQ_QUESTION_6(R.string.faq_answer_six, R.string.faq_question_six),
    FAQ_QUESTION_7(R.string.faq_answer_seven, R.string.faq_question_seven);

    //answers
    private final int answerRes;
    //questions
    private final int questionRes;

    FaqQuestion(@StringRes final int answerRes, @StringRes final int questionRes) {
        this.answerRes = answerRes;
        this.questionRes = questionRes;
    }

    public int getAnswerRes() {
        return answerRes;
    }

    public int getQuestionRes() {
        return questionRes;
    }
}
