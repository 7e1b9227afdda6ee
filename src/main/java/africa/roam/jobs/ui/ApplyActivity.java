/*
 * Screen for applying to one job listing. It resolves the listing from the launching intent, fills
 * the job header and profile views, and collects the CV choice, a cover letter and answers to any
 * additional questions. The apply button runs a series of checks (every question saved,
 * validateForm, digital profile completeness, the listing's first match status) before
 * submitApplication posts an ApplyRequestEvent or a StartAssessmentEvent on the EventBus. Results
 * come back as bus events handled on the main thread, which finish the screen, open the assessment
 * web view, or show an error and clear the loading state. The activity is registered on the bus
 * only between onResume and onPause, so results posted while another screen is on top rely on
 * sticky events, as the PermissionDeniedEvent check in onResume shows.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.ApplyErrorEvent;
import africa.roam.jobs.eventbus.events.ApplyRequestEvent;
import africa.roam.jobs.eventbus.events.AssessmentEmailEvent;
import africa.roam.jobs.eventbus.events.CancelEvent;
import africa.roam.jobs.eventbus.events.DeleteCvEvent;
import africa.roam.jobs.eventbus.events.EnquirySentEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.PermissionDeniedEvent;
import africa.roam.jobs.eventbus.events.ProfileDataEvent;
import africa.roam.jobs.eventbus.events.ProfileDeletedEvent;
import africa.roam.jobs.eventbus.events.ProfileFetchErrorEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.ResumeUploadEvent;
import africa.roam.jobs.eventbus.events.SalaryApplyErrorEvent;
import africa.roam.jobs.eventbus.events.StartAssessmentEvent;
import africa.roam.jobs.model.BaseApiObject;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.FileContentReader;
import africa.roam.jobs.support.FileInfo;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.NotificationHelper;
import africa.roam.jobs.support.PermissionHelper;
import africa.roam.jobs.ui.adapters.holders.CvViewHolder;
import africa.roam.jobs.ui.base.InputListener;
import africa.roam.jobs.ui.profile.ApplicationFormState;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the job to apply for, lets the user choose which CV to use, add a cover letter
 * and answers to additional questions, and apply.
 */

public class ApplyActivity extends BaseActivity implements
        View.OnClickListener,
        InputListener,
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Set only by onNewIntent, either deserialized from the "extra_listing" extra or looked up by
     * the "listing_id" string; nearly every handler reads it, so onNewIntent must run before
     * refreshUi.
     */
    Listing listing;
    /**
     * Reassigned from profileRepository on each refreshUi call; the apply checks and the
     * summary-link setup in onCreate read its completeness percentage.
     */
    ProfileViewModel profile;
    AppPreferences applyRepository;
    ProfileSession profileRepository;
    ApiService resumeRepository;
    Tracker analytics;

    /**
     * Holds the listing plus three strings that round-trip through the saved instance state: the
     * note (cover letter text), the reason (saved under "resumeId") and the comment (saved under
     * "resumeTitle").
     */
    private ApplicationFormState applicationDraft;

    private LinearLayout progressBar;
    private TextView progressMessage;
    private TextInputEditText coverLetterInput;
    private RelativeLayout applyButton;
    private RelativeLayout incompleteFooter;

    private TextView jobTitle;
    private TextView employerName;
    private TextView jobFunction;
    private TextView infoLine;
    private TextView firstName;
    private TextView careerTitle;

    /**
     * Uri of the document picked in the file picker; it is kept here so the CV title dialog can
     * send it with the ResumeUploadEvent after the user types a title.
     */
    private Uri resumeUri;
    private CvViewHolder physicalCvView;
    private CheckBox coverLetterCheckBox;
    private TextInputLayout coverLetterLayout;
    /**
     * Mirrors the cover letter checkbox; getCoverLetterText sends an empty string while this is
     * false, even if the input holds text.
     */
    private boolean coverLetterEnabled = false;
    private RadioGroup cvRadioGroup;

    private LinearLayout digitalCvView;
    private TextView digitalCvSummary;
    private TextView completeProfileLink, editSalaryLink;
    private TextView salaryText;
    private LinearLayout salaryParent;
    private LinearLayout dynamicLayout;
    private LinearLayout additionalQuestionsLayout;
    /**
     * Saved answers keyed by the additional-question key. onClick compares its size with the
     * listing's question count, so an answer counts only after its save button is pressed.
     */
    private HashMap<Integer, String> answers = new HashMap<>();


    /**
     * True while the digital CV radio option is chosen; submitApplication then sends a null CV id
     * and validateForm skips the uploaded-CV check.
     */
    private boolean digitalCvSelected = true;

    /**
     * Request code that routes the picker result to the document branch of onActivityResult.
     */
    private static final int DOCUMENT_PICK_REQUEST = 300;


    /**
     * Puts only the "listing_id" extra, so onNewIntent takes the lookup path through
     * findListingById rather than deserializing a Listing.
     */
    public static Intent createIntent(Context context, String listingId) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("listing_id", listingId);

        return intent;
    }

    private void openFilePicker() {
        // Both branches use the same request code, so onActivityResult handles the result the same
        // way whatever picker was used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Document picker from KitKat onwards, plain content picker before
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/rtf"});
            startActivityForResult(intent, DOCUMENT_PICK_REQUEST);
        } else {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, DOCUMENT_PICK_REQUEST);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code used whenever OverviewActivity is opened from this screen, so returning
        // from any profile edit redraws the form from the updated profile.
        if (requestCode == 700) {
            refreshUi();
        }

        if (requestCode == DOCUMENT_PICK_REQUEST) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the document Uri is read from the result intent and its metadata is
                // gathered into a FileInfo, which hasPermission then judges.
                resumeUri = data.getData();
                FileInfo info = new FileInfo();
                FileContentReader.queryMetadata(this, resumeUri, info);

                if (applyRepository.hasPermission(info)) {
                    showCvTitleDialog();
                } else {
                    // The snackbar action reopens the picker so the user can choose another file
                    // straight away.
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            String.format(getString(R.string.error_resume), 10L), Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.delete_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openFilePicker();
                        }
                    });
                    snackbar.show();

                    // Posted sticky because the activity is unregistered from the bus while the
                    // picker is on top; onResume fetches the sticky event and handles it once
                    // registered again.
                    EventBus.getDefault().postSticky(new PermissionDeniedEvent());
                }
            } else {
                // A cancelled or failed pick takes the same path as a rejected file, ending in a
                // refreshUi through the PermissionDeniedEvent handler.
                EventBus.getDefault().postSticky(new PermissionDeniedEvent());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            coverLetterEnabled = true;
            coverLetterLayout.setVisibility(View.VISIBLE);
        } else {
            coverLetterEnabled = false;
            coverLetterLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {

        if (v == applyButton) {
            // Example: a listing with three questions and two saved answers gives 2 != 3, so the
            // missing-answers dialog shows and nothing is submitted. Listings without questions
            // skip this check because the question map is null.
            if (listing.getAdditionalQuestions() != null && answers.size() != listing.getAdditionalQuestions().size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.missing_answers);
                builder.setMessage(R.string.missing_answer_body);
                builder.setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else if (listing.checkAssessmentIdExists() && validateForm()) {
                // Example: a completeness of 75 with the digital CV chosen opens the warning whose
                // positive button edits the profile; the same 75 with an uploaded CV chosen moves
                // on to the match status checks.
                if (digitalCvSelected && profile.getCompletenessPercentage() < 80) {
                    showDigitalCvWarning(R.string.error_with_digital_cv_percent, R.string.error_with_digital_cv_percent_message, R.string.edit_my_digital_profile, android.R.string.cancel, false);
                } else if ((!getMatchStatus().isEmpty()) && getMatchStatus().equals("outdated_profile")) {
                    showApplyWarning(R.string.your_digital_profile, R.string.update_profile_message, R.string.six_months_old, true);
                } else if ((!getMatchStatus().isEmpty()) && getMatchStatus().equals("low_matching_score")) {
                    showApplyWarning(R.string.review_profile, R.string.no_match_message, R.string.no_match_profile, true);
                } else if (getMatchStatus().isEmpty()) {
                    // The assessment path asks for confirmation first; the header combines the
                    // employer name and job title currently shown on screen.
                    final Dialog dialog = new Dialog(ApplyActivity.this,R.style.AssessmentCustomDialog);
                    dialog.setContentView(R.layout.dialog_start_assessment);
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.close_dialog);
                    Button proceedAssessment = (Button) dialog.findViewById(R.id.assessment_proceed);
                    TextView assessmentHeaderText = dialog.findViewById(R.id.assessment_header_message);
                    assessmentHeaderText.setText(String.format(getString(R.string.assessment_header_message),employerName.getText(),jobTitle.getText()));
                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    proceedAssessment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // submitApplication validates again and, because an assessment id
                            // exists, posts a StartAssessmentEvent.
                            submitApplication();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else if (!listing.checkAssessmentIdExists() && validateForm()) {
                //check digital CV
                if (digitalCvSelected && profile.getCompletenessPercentage() < 80) {
                    // Same checks as the assessment path, but the warnings pass false so their
                    // proceed button keeps its default label, and a clean status submits at once
                    // without a confirmation dialog.
                    showDigitalCvWarning(R.string.error_with_digital_cv_percent, R.string.error_with_digital_cv_percent_message, R.string.edit_my_digital_profile, android.R.string.cancel, false);
                } else if ((!getMatchStatus().isEmpty()) && getMatchStatus().equals("outdated_profile")) {
                    showApplyWarning(R.string.your_digital_profile, R.string.update_profile_message, R.string.six_months_old, false);
                } else if ((!getMatchStatus().isEmpty()) && getMatchStatus().equals("low_matching_score")) {
                    showApplyWarning(R.string.review_profile, R.string.no_match_message, R.string.no_match_profile, false);
                } else if (getMatchStatus().isEmpty()) {
                    submitApplication();
                }
            }
        } else if (v == incompleteFooter) {
            // The footer and the salary link open the overview with true, the profile link with
            // false; all three use request code 700 so the screen refreshes on return.
            startActivityForResult(OverviewActivity.createIntent(this, true), 700);
        } else if (v == digitalCvSummary) {
            startActivity(new Intent(this, DigitalCVSummaryActivity.class));
        } else if (v == completeProfileLink) {
            startActivityForResult(OverviewActivity.createIntent(this, false), 700);
        } else if (v == editSalaryLink) {
            startActivityForResult(OverviewActivity.createIntent(this, true), 700);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_apply);

        // Views are looked up once here; refreshUi and the event handlers only rewrite their
        // contents.
        progressBar = findViewById(R.id.activity_apply_progress_bar);
        progressMessage = findViewById(R.id.progress_bar_loading_message);

        jobTitle = findViewById(R.id.activity_apply_job_title);
        employerName = findViewById(R.id.activity_apply_employer_name);
        jobFunction = findViewById(R.id.activity_apply_job_function);
        infoLine = findViewById(R.id.activity_apply_info_line);

        firstName = findViewById(R.id.activity_apply_first_name);
        careerTitle = findViewById(R.id.activity_apply_career_title);

        // The physical CV card is bound with this activity, which also acts as its InputListener
        // (onQueryChanged, onDismiss, onValueSelected).
        physicalCvView = new CvViewHolder(findViewById(R.id.activity_apply_physical_cv_view));
        coverLetterCheckBox = findViewById(R.id.activity_apply_add_cover_letter);
        coverLetterLayout = findViewById(R.id.activity_apply_cover_letter_parent);

        cvRadioGroup = findViewById(R.id.cv_radio_group);

        physicalCvView.bind(this);
        dynamicLayout = findViewById(R.id.activity_apply_dynamic_layout);
        additionalQuestionsLayout = findViewById(R.id.activity_apply_additional_questions_parent);


        salaryText = findViewById(R.id.activity_apply_salary_expectation);
        editSalaryLink = findViewById(R.id.activity_apply_edit_salary_expectation);
        salaryParent = findViewById(R.id.activity_apply_salary_expectation_parent);
        // The salary row shows only when the profile has a salary expectation, with the formatted
        // amount in bold after the label; otherwise the whole row is hidden and the edit link
        // never gets a listener.
        if (!TextUtils.isEmpty(profileRepository.getProfileViewModel().getSalaryExpectation())) {
            setBoldSuffix(profileRepository.getProfileViewModel().getSalaryDisplay(), getString(R.string.your_salary_expectation), salaryText);
            editSalaryLink.setOnClickListener(ApplyActivity.this);
        } else {
            salaryParent.setVisibility(View.GONE);
        }

        digitalCvView = findViewById(R.id.activity_apply_digital_cv_view);
        digitalCvSummary = digitalCvView.findViewById(R.id.digital_cv_summary);
        completeProfileLink = digitalCvView.findViewById(R.id.digital_complete_profile);

        // Both listeners are attached before refreshUi runs, so the setChecked(true) it makes for
        // a required cover letter reaches onCheckedChanged.
        cvRadioGroup.setOnCheckedChangeListener(this);
        coverLetterCheckBox.setOnCheckedChangeListener(this);


        completeProfileLink.setOnClickListener(this);

        coverLetterInput = findViewById(R.id.activity_apply_cover_letter);
        applyButton = findViewById(R.id.activity_apply_apply_button);
        incompleteFooter = findViewById(R.id.activity_apply_incomplete_footer);

        // Prefilled with getCoverLetter(); refreshUi later replaces it with a restored draft note
        // when one exists.
        if (!TextUtils.isEmpty(applyRepository.getCoverLetter())) {
            // The cover letter stored by validateForm on an earlier attempt is put back into the
            // input.
            coverLetterInput.setText(applyRepository.getCoverLetter());
        }

        Toolbar mToolbar = findViewById(R.id.activity_apply_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.apply);

        // onNewIntent resolves the listing and the draft is created next; both must exist before
        // refreshUi, which stores the listing in the draft and reads it back for the title.
        onNewIntent(getIntent());
        applicationDraft = new ApplicationFormState();

        // Keys match onSaveInstanceState; the restored note reaches the input through refreshUi,
        // overriding the prefill above.
        if (savedInstanceState != null) { //restore draft on global save/restore
            applicationDraft.setNote(savedInstanceState.getString("coverLetter"));
            applicationDraft.setReason(savedInstanceState.getString("resumeId"));
            applicationDraft.setComment(savedInstanceState.getString("resumeTitle"));
        }

        // refreshUi draws from the cached profile, loadProfile posts a LoadProfileEvent and shows
        // the spinner, and the final setLoading(false) hides it again before onCreate returns; the
        // profile result events also clear it.
        setLoading(true);
        refreshUi();
        loadProfile();
        setLoading(false);

        // The digital CV summary link is clickable only at 80 percent completeness or above; below
        // that it is only tinted with the transparent accent colour.
        if (profile != null && profile.getCompletenessPercentage() >= 80) {
            digitalCvSummary.setOnClickListener(this);
        } else {
            digitalCvSummary.setTextColor(
                    ContextCompat.getColor(this, R.color.colorAccentTransparent));
        }

        // One inflated row per question, each with its own answer field and save button, added to
        // the dynamic layout in the question map's iteration order.
        if (listing != null && listing.getAdditionalQuestions() != null) {
            for (final Map.Entry<Integer, String> entry : listing.getAdditionalQuestions().entrySet()) {
                // A one-element array so the anonymous watcher and click listener can both flip
                // the same flag, since captured locals must be effectively final.
                final boolean[] isAnswered = {false};
                LayoutInflater layoutInflater =
                        (LayoutInflater) getLayoutInflater();
                LinearLayout layout = (LinearLayout) layoutInflater
                        .inflate(R.layout.additional_question_layout, dynamicLayout, false);
                final Button saveAnswer = layout.findViewById(R.id.button_save);
                final EditText answer = layout.findViewById(R.id.edit_answer);
                TextView textQuestion = layout.findViewById(R.id.text_question);
                textQuestion.setText(entry.getValue());

                answer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit after saving drops the stored answer and resets the button, so
                        // the count check in onClick fails until the user saves again.
                        if (isAnswered[0]) {
                            answers.remove(entry.getKey());
                            styleAnswerButton(saveAnswer, R.color.white, R.drawable.black_radius_button, R.string.save_answer);
                            isAnswered[0] =false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                saveAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank field is refused with an inline error instead of storing an
                        // empty answer.
                        if (!TextUtils.isEmpty(answer.getText())) {
                            answers.put(entry.getKey(), answer.getText().toString());
                            isAnswered[0] = true;
                            styleAnswerButton(saveAnswer, R.color.black_80, R.drawable.bg_white_with_black_border, R.string.answer_saved);
                        } else {
                            answer.setError(getString(R.string.question_not_answered));
                        }
                    }
                });
                dynamicLayout.addView(layout);

            }

        } else {
            additionalQuestionsLayout.setVisibility(View.GONE);
            // With no questions the map is emptied, so nothing left over from earlier is sent with
            // the request.
            answers = new HashMap<>();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnquirySentEvent event) {
            // A sent enquiry is tracked as a success and closes the screen with RESULT_OK for the
            // caller.
            analytics.trackEnquiry("leads", "send_email_enquiry_listing", "success", listing.getListingId(), event.getLabel());
            setResult(RESULT_OK, null);
            finish();
    }

    private void refreshUi() {
        // A missing profile ends the screen at once with a toast, so every line below can read
        // profile without a null check.
        this.profile = profileRepository.getProfileViewModel();
        if (profile == null) {
            Logger.log(Log.ERROR, "ApplyActivity", "Profile or user was null");
            Toast.makeText(ApplyActivity.this, R.string.error_profile_user, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        profileRepository.setUpdating(true);
        applicationDraft.setListing(listing);

        jobTitle.setText(applicationDraft.getListingTitle());

        if (!TextUtils.isEmpty(listing.getAdvertiserTitle())) {
            employerName.setText(listing.getAdvertiserTitle());
        } else {
            employerName.setText(R.string.anonymous_employer);
        }

        jobFunction.setText(listing.getCategories());

        // A required cover letter forces the checkbox on and hides it, so the user cannot switch
        // the input off.
        if(listing.isRequireCoverLetter()) {
            coverLetterCheckBox.setChecked(true);
            coverLetterCheckBox.setVisibility(View.GONE);
        } else {
            coverLetterCheckBox.setVisibility(View.VISIBLE);
        }

        // Each empty field falls back to the confidential text; for example an empty salary with a
        // location and work type set gives "<location> | <work type> | " followed by that text.
        String location = listing.getLocation().isEmpty() ? getString(R.string.confidential) : listing.getLocation();
        String jobType = listing.getWorkType().isEmpty() ? getString(R.string.confidential) : listing.getWorkType();
        String salary = listing.getSalary().isEmpty() ? getString(R.string.confidential) : listing.getSalary();

        infoLine.setText(String.format("%s | %s | %s",
                location, jobType, salary));

        firstName.setText(profile.getFullName());
        careerTitle.setText(profile.getCurrentJobFunctionName());

        physicalCvView.bind(this);

        // Only a non-empty draft note replaces the text, so an empty draft keeps whatever the
        // input already holds.
        if (!TextUtils.isEmpty(applicationDraft.getNote())) {
            coverLetterInput.setText(applicationDraft.getNote());
        }

        // Until the summary step is complete the apply button gets the grey background and the
        // footer offering to finish the profile is shown; only the complete case attaches the
        // apply click listener here.
        if (profile.isSummaryStepComplete()) {
            incompleteFooter.setVisibility(View.GONE);
            applyButton.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.bg_accent_solid_round_corners));
            applyButton.setOnClickListener(this);
        } else {
            applyButton.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.bg_grey_solid_round_corners));
            incompleteFooter.setVisibility(View.VISIBLE);
            incompleteFooter.setOnClickListener(this);
        }

    }

    private boolean validateForm() {
        // Whitespace-only text counts as empty for a required cover letter. Otherwise, if the
        // input is visible, its text is stored through saveCoverLetter, so onCreate can prefill it
        // next time.
        if (listing.isRequireCoverLetter() && TextUtils.isEmpty(coverLetterInput.getText().toString().trim())) {
            coverLetterInput.requestFocus();
            showError(getString(R.string.cover_letter_hint));
            return false;
        } else if(coverLetterInput.getVisibility() == View.VISIBLE) {
            applyRepository.saveCoverLetter(coverLetterInput.getText().toString());
        }

        // Choosing an uploaded CV with none on the profile fails here, which also lets
        // submitApplication read profileCv.id safely.
        if (profileRepository.getCv() == null && !digitalCvSelected) {
            showError(String.format(getString(R.string.error_resume), 10L));
            return false;
        }
        return true;
    }


    private String getCoverLetterText() {
        // Example: text typed while the checkbox is unchecked is sent as "" because
        // coverLetterEnabled is false.
        return coverLetterEnabled ? coverLetterInput.getText().toString() : "";
    }

    @Override
    public void onQueryChanged(String cvId) {
        // The CV card reports a CV id through this callback, and the user must confirm before a
        // delete is requested.
        showDeleteConfirm(cvId);
    }

    private void showDeleteConfirm(final String cvId) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(String.format(
                getString(R.string.confirm_delete), getString(R.string.cv)));
        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both outcomes are posted sticky; the CancelEvent handler below redraws the
                // screen.
                EventBus.getDefault().postSticky(new DeleteCvEvent(cvId));
                dialog.dismiss();
            }
        });

        b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().postSticky(new CancelEvent());
                dialog.dismiss();
            }
        });

        b.create().show();
    }

    @Override
    public void onDismiss() {
        // Request code 600 links this check to onRequestPermissionsResult, which opens the picker
        // once the user grants access.
        if (PermissionHelper.checkOrRequestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 600)) {
            openFilePicker();
        }
    }

    /**
     * Validates the form and posts either an application or an assessment request.
     */
    private void submitApplication() {
        // validateForm runs again because the warning and confirmation dialogs call this later,
        // after the user may have changed the form.
        if (validateForm()) {
            BaseApiObject profileCv = profileRepository.getCv();

            String coverLetter = getCoverLetterText(); // cover letter
            // The digital CV is sent as a null id; an uploaded CV is sent as its numeric id turned
            // into a string.
            String cvId = digitalCvSelected ? null : String.valueOf(profileCv.id);

            // Both events carry the same fields; the one chosen depends only on whether the
            // listing has an assessment id, and the assessment path shows its own loading message.
            if (!listing.checkAssessmentIdExists()) {
                setLoading(true);
                EventBus.getDefault().post(new ApplyRequestEvent(coverLetter, cvId, listing.getId(),answers));
            } else {
                setLoadingWithMessage(true, R.string.fetching_assessment);
                EventBus.getDefault().post(new StartAssessmentEvent(coverLetter,cvId,listing.getId(),answers));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionDeniedEvent event) {
        // The sticky event is removed first so onResume does not handle it again on the next
        // resume.
        EventBus.getDefault().removeStickyEvent(event);
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDataEvent event) {
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 event) {
        // A refreshed profile ends the loading state and redraws the form from the new profile.
        setLoading(false);
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileFetchErrorEvent event) {
        // The spinner is cleared but the form keeps the previously loaded profile.
        setLoading(false);
        showError(getString(R.string.error_fetch_profile));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDeletedEvent event) {
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelEvent event) {
        refreshUi();
    }

    private void showCvTitleDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);

        final EditText titleInput = new EditText(this);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Converts 16dp to pixels for the side margins; at a density of 2.0 this gives 32px.
        int intPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        layout.setMargins(intPX, 0, intPX ,0);

        titleInput.setLayoutParams(layout);
        titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
        b.setMessage(getString(R.string.title));
        b.setTitle(getString(R.string.cv_title));
        b.setView(titleInput);
        b.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = titleInput.getText().toString();
                // An empty title is refused with a toast, and the upload is posted only for a
                // non-empty title.
                if (!title.isEmpty()) {
                    EventBus.getDefault().post(new ResumeUploadEvent(title, resumeUri));
                    dialog.dismiss();
                } else {
                    Toast.makeText(ApplyActivity.this, getString(R.string.cv_title_validation), Toast.LENGTH_SHORT).show();
                }
            }
        });
        b.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling is treated like a refused file, so the screen redraws through the
                // sticky PermissionDeniedEvent.
                EventBus.getDefault().postSticky(new PermissionDeniedEvent());
            }
        });
        b.show();
    }

    private void showError(String message) {
        // An empty message falls back to the generic API problem text; any other message is shown
        // as given.
        String currentMessage = TextUtils.isEmpty(message) ? getString(R.string.error_api_problem) : null;

        Toast.makeText(this, currentMessage != null ? currentMessage : message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switching options swaps which CV view is visible and sets the flag that
        // submitApplication and validateForm read.
        if (checkedId == R.id.activity_apply_digital_radio) {
            physicalCvView.setCardVisible(false);
            digitalCvView.setVisibility(View.VISIBLE);
            digitalCvSelected = true;
        } else if (checkedId == R.id.activity_apply_physical_radio) {
            physicalCvView.setCardVisible(true);
            digitalCvView.setVisibility(View.GONE);
            digitalCvSelected = false;
        }
    }

    private void loadProfile() {
        // The profile request is posted on the bus; ProfileRefreshEvent2 or ProfileFetchErrorEvent
        // later clear the loading state.
        EventBus.getDefault().post(new LoadProfileEvent());
        setLoading(true);
    }

    private void setLoading(boolean visible) {
        setLoadingWithMessage(visible, R.string.loading);
    }

    private void setLoadingWithMessage(boolean visible, int messageId) {
        // The apply button cannot be clicked or focused while the spinner shows, which keeps a
        // second request from being posted during one in flight.
        applyButton.setFocusable(!visible);
        applyButton.setClickable(!visible);

        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressMessage.setText(messageId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyErrorEvent ignored) {
        // Tracked as a failure with an empty label; clearing the loading state makes the apply
        // button clickable again for a retry.
        analytics.trackEnquiry("leads", "send_email_enquiry_listing", "failure", listing.getListingId(), "");
        setLoading(false);
        // The text read through getApplyError(), trimmed, is shown as the error; blank falls back
        // to the generic apply error.
        String currentMessage = TextUtils.isEmpty(applyRepository.getApplyError().trim()) ? getString(R.string.error_apply_job) : applyRepository.getApplyError();
        showError(currentMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssessmentEmailEvent event) {
        setLoading(false);
        analytics.trackEnquiry("leads", "send_email_enquiry_listing", "success", listing.getListingId(), event.getLabel());
        // The value from getAssessmentUrl() selects the outcome. Matching apply_assessment_error shows
        // a no-email error, and matching already_applied_assessment shows the completed dialog.
        // Any other non-empty value opens the assessment web view, and an empty one shows the
        // generic error.
        if (applyRepository.getAssessmentUrl().equals(getString(R.string.apply_assessment_error))) {
            showError(getString(R.string.no_assessment_email));
        } else if (applyRepository.getAssessmentUrl().equals(getString(R.string.already_applied_assessment))) {
            final Dialog dialog = new Dialog(ApplyActivity.this, R.style.AssessmentCustomDialog);
            dialog.setContentView(R.layout.dialog_already_completed_assessment);
            Button gotIt = dialog.findViewById(R.id.got_it);
            gotIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the listing id through addAppliedId before closing.
                    applyRepository.addAppliedId(listing.getId());
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else if (!TextUtils.isEmpty(applyRepository.getAssessmentUrl())) {
            // The web view gets the listing id under the same "listing_id" key that createIntent
            // uses, and this screen closes behind it.
            Intent intent = new Intent(ApplyActivity.this,AssessmentWebViewActivity.class);
            intent.putExtra("listing_id",listing.getId());
            startActivity(intent);
            finish();
        } else {
            showError(getString(R.string.error_apply_job));
        }
    }

    @Override
    void trackScreen() {
        // Screen tracking uses the listing id, so it needs listing already resolved.
        analytics.trackListingItem("ApplyActivity", listing.getListingId());
    }


    /**
     * Shared by the completeness check and the salary error; the positive button opens
     * OverviewActivity with editProfile and request code 700, so the form refreshes when the user
     * returns.
     */
    public void showDigitalCvWarning(int title, int message, int positive , int negative,final boolean editProfile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(OverviewActivity.createIntent(ApplyActivity.this,editProfile),700);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A full Listing passed in the launching intent takes priority; otherwise the listing is
        // looked up by the "listing_id" string.
        if (getIntent().hasExtra("extra_listing")) {
            listing = (Listing) getIntent().getSerializableExtra("extra_listing");

            // When the launch came from a notification, that notification is cancelled using the
            // listing's integer id.
            if (intent.hasExtra("com.brightermonday.FROM_NOTIFICATION") && intent.getBooleanExtra("com.brightermonday.FROM_NOTIFICATION", false)) {
                NotificationHelper.cancelNotification(getBaseContext(), listing.getIdAsInt());
            }
        } else {
            listing = applyRepository.findListingById(intent.getStringExtra("listing_id"));
        }
    }


    @Override
    public void onPause() {
        // Unregistering here means bus events posted while paused are missed unless posted sticky.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 600 from onDismiss is handled; a denied or cancelled request just redraws
        // the screen.
        switch (requestCode) {
            case 600: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    refreshUi();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The subscriber methods are not marked sticky, so register does not deliver sticky
        // events; the pending PermissionDeniedEvent is fetched and handled by hand.
        PermissionDeniedEvent event = EventBus.getDefault().getStickyEvent(PermissionDeniedEvent.class);
        if (event != null) {
            onEvent(event);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current text of the input is saved, not the draft note, so unsaved typing survives a
        // restore.
        outState.putString("coverLetter", coverLetterInput.getText().toString());
        outState.putString("resumeTitle", applicationDraft.getComment());
        outState.putString("resumeId", applicationDraft.getReason());
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalaryApplyErrorEvent event) {
        analytics.trackEnquiry("leads", "send_email_enquiry_listing", "failure", listing.getListingId(), "");
        setLoading(false);
        // The specific salary error opens the fix-salary warning, which sends editProfile as true;
        // any other message is shown as text, and an empty one falls back to the generic apply
        // error.
        if (event.getMessage().equals(getString(R.string.error_with_salary_apply_job))) {
            showDigitalCvWarning(R.string.error_with_salary_apply_job,R.string.error_with_salary_apply_job_fix_message, R.string.fix_now,android.R.string.cancel, true);
        } else {
            String currentMessage = !TextUtils.isEmpty(event.getMessage()) ? event.getMessage() : getString(R.string.error_apply_job);
            showError(currentMessage);
        }
    }

    /**
     * Toggles an answer button between its saved and unsaved looks in one call.
     */
    public void styleAnswerButton(Button button, int color, int background, int text) {
        button.setTextColor(
                ContextCompat.getColor(ApplyActivity.this, color));
        button.setBackground(
                ContextCompat.getDrawable(ApplyActivity.this, background));
        button.setText(text);
    }

    public void showApplyWarning(int title, int subBody, int body, Boolean startAssessment) {
        Dialog dialog = new Dialog(ApplyActivity.this, R.style.AssessmentCustomDialog);
        dialog.setContentView(R.layout.apply_warning_dialog);
        TextView cancelDialog = dialog.findViewById(R.id.cancel_warning);
        Button assessmentButton = dialog.findViewById(R.id.apply_anyway_warning);
        Button editProfileWarning = dialog.findViewById(R.id.edit_profile_warning);
        TextView applyWarningHeader = dialog.findViewById(R.id.apply_warning_header);
        TextView applyWarningBody = dialog.findViewById(R.id.apply_warning_body);
        TextView applyWarningSubBody = dialog.findViewById(R.id.apply_warning_sub_body);
        applyWarningHeader.setText(title);
        applyWarningBody.setText(body);
        applyWarningSubBody.setText(subBody);
        // The flag only relabels the proceed button; submitApplication still picks the assessment
        // or the plain apply from the listing itself.
        if (startAssessment) {
            assessmentButton.setText(R.string.continue_to_assessment);
        }

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        assessmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before submitting, so the loading overlay appears on the form
                // itself.
                dialog.dismiss();
                submitApplication();
            }
        });

        editProfileWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProfile = new Intent(ApplyActivity.this,OverviewActivity.class);
                // The draft is passed as an extra so the overview screen receives the listing and
                // form state being edited.
                editProfile.putExtra("EDIT_PROFILE",applicationDraft);
                startActivity(editProfile);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public String getMatchStatus() {
        // Only the first entry matters; an empty analysis list yields "", which onClick treats as
        // no warning.
        return listing.getMatchAnalysis().isEmpty() ? "" : listing.getMatchAnalysis().get(0);
    }


    public void setBoldSuffix(String suffix, String text, TextView textView) {
        // Only the suffix is bolded: for a label of 10 characters and a suffix of 5, the span
        // covers positions 10 to 15 of the combined text.
        SpannableString ss = new SpannableString(text + suffix);
        ss.setSpan(new StyleSpan(Typeface.BOLD), text.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    @Override
    public void onValueSelected(String value) {
        Intent browser = new Intent(Intent.ACTION_VIEW);
        // The value is parsed as a Uri and handed to any app that can view it.
        browser.setData(Uri.parse(value));
        try {
            startActivity(browser);
        } catch (ActivityNotFoundException e) {
            // Nothing can open this value, so it is ignored.
        }
    }
}
