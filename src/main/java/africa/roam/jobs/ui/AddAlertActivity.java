/*
 * Screen for creating or editing a job alert. Picker fields open ChoiceDialogFragment with type
 * codes 0, 4, 6 and 15, and the answer returns through onChoiceSelected into applyJobValue, which
 * stores the value on jobAlert and shows it in the field. The form is prefilled from the category
 * counts kept in AppPreferences, or from a stored alert when editing. Saving validates the form
 * and then posts SubmitAlertEvent. The activity waits for AddAlertSavedEvent or
 * AddAlertFailedEvent on the main thread, and it is subscribed only between onResume and onPause.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.AddAlertFailedEvent;
import africa.roam.jobs.eventbus.events.AddAlertSavedEvent;
import africa.roam.jobs.eventbus.events.SubmitAlertEvent;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.model.Category;
import africa.roam.jobs.model.Industry;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.Location;
import africa.roam.jobs.model.WorkType;
import africa.roam.jobs.support.FilterType;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAlertActivity extends BaseActivity implements ChoiceDialogFragment.ChoiceListener, View.OnClickListener
{

    /**
     * A layout used as a button; onClick tells it apart from the input fields by reference
     * comparison.
     */
    private RelativeLayout saveButton;
    private RelativeLayout progressBar;

    private TextInputEditText titleInput;
    private TextInputEditText locationInput;
    private TextInputEditText jobFunctionInput;
    private TextInputEditText workTypeInput;
    private TextInputEditText industryInput;

    /**
     * The alert being built. Each picker writes into it, validateForm copies the title into it,
     * and it is the object sent with SubmitAlertEvent.
     */
    private JobAlert jobAlert;

    AppPreferences dataManager;

    Tracker analytics;

    @Override
    void trackScreen() {
        analytics.trackLinkout("AddAlertActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);

        setContentView(R.layout.activity_add_alert);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        progressBar  = findViewById(R.id.fragment_education_add_edit_progress_bar);
        saveButton = findViewById(R.id.activity_add_alert_save);
        saveButton.setOnClickListener(this);

        titleInput = findViewById(R.id.activity_add_alert_title);
        locationInput = findViewById(R.id.activity_add_alert_location);
        jobFunctionInput = findViewById(R.id.activity_add_alert_job_function);
        workTypeInput = findViewById(R.id.activity_add_alert_work_type);
        industryInput = findViewById(R.id.activity_add_alert_industry);

        // These four fields act as buttons that open choice dialogs instead of taking typed text.
        makePickerField(locationInput);
        makePickerField(jobFunctionInput);
        makePickerField(workTypeInput);
        makePickerField(industryInput);

        // A fresh alert starts with no selections, which is why validateForm and the pickers test
        // each list for null before using it.
        jobAlert = new JobAlert();

        setTitle(getString(R.string.title_activity_add_alert));

        // Runs before the stored-alert check below, so in edit mode the prefilled values are
        // dropped when jobAlert is replaced by the stored alert and the fields are rewritten.
        applyIfPresent(FilterType.LOCATION_ENUM, "location", locationInput, R.string.choice_location);
        applyIfPresent(FilterType.FUNCTION_ENUM, "job_function", jobFunctionInput, R.string.choice_job_function);
        applyIfPresent(FilterType.INDUSTRY_ENUM, "industry", industryInput, R.string.choice_industry);
        applyIfPresent(FilterType.WORK_TYPE_ENUM, "work_type", workTypeInput, R.string.choice_work_type);

        // Edit: ShowAlertDetailActivity passes "alert_id". The form then shows the stored alert, and
        // its id makes the save an update.
        JobAlert storedAlert = getIntent().hasExtra("alert_id") ? dataManager.findJobAlertById(getIntent().getLongExtra("alert_id", 0)) : null;
        if(storedAlert != null)
        {
            jobAlert = storedAlert;
            titleInput.setText(jobAlert.getTitle());
            // The stored values are joined with " - " for display, and an empty result falls back
            // to the placeholder string.
            setFieldText(JobAlert.getJobValuesAsStrings(FilterType.LOCATION_ENUM, jobAlert.getLocations(), " - "), locationInput, R.string.choice_location);
            setFieldText(JobAlert.getJobValuesAsStrings(FilterType.FUNCTION_ENUM, jobAlert.getCategories(), " - "), jobFunctionInput, R.string.choice_job_function);
            setFieldText(JobAlert.getJobValuesAsStrings(FilterType.INDUSTRY_ENUM, jobAlert.getIndustries(), " - "), industryInput, R.string.choice_industry);
            setFieldText(JobAlert.getJobValuesAsStrings(FilterType.WORK_TYPE_ENUM, jobAlert.getWorkTypes(), " - "), workTypeInput, R.string.choice_work_type);
        }
    }

    private void showSnackbar(int msg, int size)
    {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, size);
        snackbar.show();
    }

    /**
     * Each call builds a fresh one-element list from the id resolved by dataManager, then
     * redisplays whatever jobAlert holds for that filter type after the set.
     */
    private void applyJobValue(FilterType filterType, int resourceId, TextInputEditText field, int stringRes)
    {
        ArrayList resources = new ArrayList<>();
        resources.add(dataManager.resolveValue(filterType, resourceId));

        // Save the value
        jobAlert.setResourcesForAlerts(filterType, resources);

        // Display the chosen item.
        setFieldText(JobAlert.getJobValuesAsStrings(filterType, jobAlert.getResourcesForAlerts(filterType), " - "), field, stringRes);
    }

    /**
     * An empty or null value shows the given string resource as a placeholder instead of blank
     * text.
     */
    private void setFieldText(String value, TextInputEditText field, int stringRes)
    {
        if(TextUtils.isEmpty(value))
        {
            field.setText(stringRes);
        }
        else
        {
            field.setText(value);
        }
    }

    /**
     * The category counts map is keyed by filter name. For example, {"location": 12} leads to
     * applyJobValue(LOCATION_ENUM, 12, ...). The value is cast to Integer, and a missing key
     * leaves the field untouched.
     */
    private void applyIfPresent(FilterType filterType, String key, TextInputEditText field, int stringRes)
    {
        if(!dataManager.getCategoryCounts().containsKey(key) || dataManager.getCategoryCounts().size() <= 0)
        {
            return;
        }
        int locationId = (Integer) dataManager.getCategoryCounts().get(key);
        applyJobValue(filterType, locationId, field, stringRes);
    }

    private void makePickerField(TextInputEditText field)
    {
        // Not focusable, so a tap neither shows the keyboard nor places a cursor, and the click
        // reaches onClick instead.
        field.setFocusable(false);
        field.setClickable(true);
        field.setOnClickListener(this);
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one snackbar shows at a
     * time. Industry is not checked, so an alert can be saved without it.
     */
    private boolean validateForm()
    {
        // The title is copied from the input before it is checked, so getTitle() reflects what was
        // typed.
        jobAlert.setTitle(titleInput.getText().toString());

        // Title
        if(TextUtils.isEmpty(jobAlert.getTitle()))
        {
            showSnackbar(R.string.error_choose_title, Snackbar.LENGTH_SHORT);
            return false;
        }

        // Location
        if(jobAlert.getLocations() == null || jobAlert.getLocations().getData().size() == 0)
        {
            showSnackbar(R.string.error_choose_location, Snackbar.LENGTH_SHORT);
            return false;
        }

        // Job function
        if(jobAlert.getCategories() == null || jobAlert.getCategories().getData().size() == 0)
        {
            showSnackbar(R.string.error_choose_job_function, Snackbar.LENGTH_SHORT);
            return false;
        }

        // Work Type
        if(jobAlert.getWorkTypes() == null || jobAlert.getWorkTypes().getData().size() == 0)
        {
            showSnackbar(R.string.choice_work_type, Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onChoiceSelected(int type, String value, String title, int position, String key) {
        switch (type)
        {
            case 0:
                applyJobValue(FilterType.LOCATION_ENUM, Integer.valueOf(value), locationInput, R.string.location_hint);
                break;
            case 6:
                applyJobValue(FilterType.FUNCTION_ENUM, Integer.valueOf(value), jobFunctionInput, R.string.choice_job_function);
                break;
            case 4:
                applyJobValue(FilterType.WORK_TYPE_ENUM, Integer.valueOf(value), workTypeInput, R.string.choice_work_type);
                break;
            case 15:
                applyJobValue(FilterType.INDUSTRY_ENUM, Integer.valueOf(value), industryInput, R.string.choice_industry);
                break;
        }
    }

    public void pickLocation()
    {
        hideKeyboard();
        long itemId = -1; // Set an invalid resource id number before checking for a valid one.
        // The first stored location is passed as the preselected item; when there is none, -1 is
        // sent.
        if(jobAlert.getLocations() != null && jobAlert.getLocations().getData() != null && !jobAlert.getLocations().getData().isEmpty() && jobAlert.getLocations().getData().get(0) != null )
        {
            itemId = ((Location) jobAlert.getLocations().getData().get(0)).id; // There could be multiple values
        }

        // Type 0 marks the location dialog, and its answer comes back to onChoiceSelected through
        // this activity as listener.
        ChoiceDialogFragment.show(getSupportFragmentManager(), 0, String.valueOf(itemId), 0, "", this);
    }

    public void pickWorkType()
    {
        hideKeyboard();
        long itemId = -1; // Set an invalid resource id number before checking for a valid one.
        if(jobAlert.getWorkTypes() != null)
        {
            itemId = ((WorkType) jobAlert.getWorkTypes().getData().get(0)).id; // There could be multiple values

        }
        ChoiceDialogFragment.show(getSupportFragmentManager(), 4, String.valueOf(itemId), 0, "", this);
    }

    public void pickCategory()
    {
        hideKeyboard();
        long itemId = -1; // Set an invalid resource id number before checking for a valid one.
        if(jobAlert.getCategories() != null)
        {
            itemId = ((Category) jobAlert.getCategories().getData().get(0)).id; // There could be multiple values

        }
        ChoiceDialogFragment.show(getSupportFragmentManager(), 6, String.valueOf(itemId), 0, "", this);
    }

    public void pickIndustry()
    {
        hideKeyboard();
        long itemId = -1; // Set an invalid resource id number before checking for a valid one.
        if(jobAlert.getIndustries() != null && !jobAlert.getIndustries().getData().isEmpty())
        {
            itemId = ((Industry) jobAlert.getIndustries().getData().get(0)).id; // There could be multiple values

        }
        ChoiceDialogFragment.show(getSupportFragmentManager(), 15, String.valueOf(itemId), 0, "", this);
    }

    /**
     * A layout without the progress view yields null from findViewById, so the check lets this run
     * on such layouts.
     */
    public void setProgressVisible(boolean visible)
    {
        if(progressBar != null)
        {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == saveButton)
        {
            // Nothing is saved here: the posted event is handled outside this class, and the
            // outcome arrives as one of the two events below while the progress view stays up.
            if(validateForm())
            {
                setProgressVisible(true);
                EventBus.getDefault().post(new SubmitAlertEvent(jobAlert));
            }
        }
        else if(v == locationInput)
        {
            pickLocation();
        }
        else if(v == industryInput)
        {
            pickIndustry();
        }
        else if(v == jobFunctionInput)
        {
            pickCategory();
        }
        else if(v == workTypeInput)
        {
            pickWorkType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAlertSavedEvent event)
    {
        // Emptying the category counts stops the next add form from being prefilled with these
        // choices.
        analytics.trackAction("subscription", "submit_email_alert_subscription_form", "");
        dataManager.setCategoryCounts(new HashMap<>());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAlertFailedEvent event)
    {
        // jobAlert keeps the user's entries, so saving again resubmits the same alert. The
        // indefinite snackbar stays until it is dismissed.
        setProgressVisible(false);
        showSnackbar(R.string.error_add_alert, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause means a save result posted while the screen is paused
        // reaches no subscriber here, because these subscriptions are not sticky.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
