/*
 * Lets the user pick up to five job-search filters (location, industry, work type, job function,
 * expat/repat), each shown in a non-editable field with a clear icon beside it. Tapping a field
 * opens ChoiceDialogFragment for that category, and the choice comes back through
 * onChoiceSelected. Choices are kept in selectedIds (key to id) and selectedValues (key to filter
 * value), and the id map is written to AppPreferences after each choice. A clear icon rotated to
 * 45 degrees marks an armed field, and clearFilter acts only on such icons. Search saves
 * selectedValues and returns RESULT_OK, close returns RESULT_CANCELED, and clear wipes the stored
 * filters.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.model.ExpatRepatType;
import africa.roam.jobs.support.FilterType;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class FilterActivity extends BaseActivity implements ChoiceDialogFragment.ChoiceListener, View.OnClickListener {
  @Inject Tracker analytics;
  @Inject AppPreferences searchPreferences;

  private TextInputEditText locationInput;
  private TextInputEditText functionInput;
  private TextInputEditText expatRepatInput;
  private TextInputEditText industryInput;
  private TextInputEditText workTypeInput;
  private ImageView clearLocation;
  private ImageView clearIndustry;
  private ImageView clearWork;
  private ImageView clearFunction;
  private ImageView clearExpatRepat;

  /**
   * Keys are "location", "job_function", "work_type", "industry" and "expat_repat". This map is
   * saved as the filters when search is pressed.
   */
  private HashMap<String,String> selectedValues;
  /**
   * Holds the chosen category id per key and is mirrored to preferences through setCategoryCounts.
   */
  private HashMap<String,Integer> selectedIds;

  @Override void trackScreen() {
    analytics.trackLinkout("FilterActivity");
  }

  /**
   * The expat/repat row is visible only for the "mm" domain and only when at least one expat type
   * is configured. A null map counts as none.
   */
  private void updateExpatRepatVisibility() {
    Map<Integer, ExpatRepatType> expatRepatMap = searchPreferences.getExpatTypes();
    View expatRepatView =  findViewById(R.id.expat_repat_layout);
    if (searchPreferences.getCurrentDomain().equals("mm") && expatRepatMap != null && expatRepatMap.size() >= 1) {
      expatRepatView.setVisibility(View.VISIBLE);
    } else {
      expatRepatView.setVisibility(View.GONE);
    }
  }

  /**
   * One instance per field captures the dialog position number, the preferences key and that
   * field's clear icon. This lets a single openChoiceDialog serve all five fields.
   */
  private class FilterClickListener implements View.OnClickListener {
    int position;
    String filterKey;
    ImageView clearIcon;

    private FilterClickListener(int position, String filterKey, ImageView clearIcon) {
      this.position = position;
      this.filterKey = filterKey;
      this.clearIcon = clearIcon;
    }

    @Override
    public void onClick(View v) {
      openChoiceDialog(position, filterKey, clearIcon);
    }
  }

  /**
   * Pre-selects the id stored for this key, or -1 when there is none, and passes it to the dialog
   * as text. The icon is rotated to 45 as soon as the dialog opens, which arms clearFilter for
   * this field even before a choice is made.
   */
  private void openChoiceDialog(int position, String key, ImageView cancelButton) {
    String selectedId = String.valueOf(-1);
    if(searchPreferences.getCategoryCounts().get(key) != null) {
      selectedId = String.valueOf(searchPreferences.getCategoryCounts().get(key));
    }
    ChoiceDialogFragment.show(getSupportFragmentManager(), position, selectedId, 0, "", FilterActivity.this);
    cancelButton.setRotation(45);
  }

  /**
   * onClick calls this once per clear icon for every click, and v == cancelButton picks out the
   * one field whose icon was tapped. It removes the key from both maps and writes them straight to
   * preferences, so the removal persists even if the screen is then closed. It also blanks the
   * text and resets the rotation to 0. An icon at rotation 0 ignores the tap.
   */
  public void clearFilter(View v,String key,ImageView cancelButton,TextInputEditText textInputEditText) {
    if(v == cancelButton) {
      if(cancelButton.getRotation() == 45) {
        selectedValues.remove(key);
        selectedIds.remove(key);
        searchPreferences.setFilters(selectedValues);
        searchPreferences.setCategoryCounts(selectedIds);
        textInputEditText.setText("");
        cancelButton.setRotation(0);
      }
    }
  }

  /**
   * The position numbers match those passed to bindFilterField in onCreate, mapping each dialog
   * back to its filter type, field and key. The array argument carries the chosen id as decimal
   * text, and key carries the label to display. Example: position 4 with array "12" stores
   * work_type -> 12 and shows key in workTypeInput. Integer.parseInt throws NumberFormatException
   * on non-numeric text.
   */
  @Override public void onChoiceSelected(int position, String array, String key, int value, String what) {
    FilterType type = null;
    TextInputEditText editText = null;
    String k = null;
    switch (position) {
      case 15:
        type = FilterType.INDUSTRY_ENUM;
        editText = industryInput;
        k = "industry";
        break;
      case 6:
        type = FilterType.FUNCTION_ENUM;
        editText = functionInput;
        k = "job_function";
        break;
      case 4:
        type = FilterType.WORK_TYPE_ENUM;
        editText = workTypeInput;
        k = "work_type";
        break;
      case 0:
        type = FilterType.LOCATION_ENUM;
        editText = locationInput;
        k = "location";
        break;
      case 23:
        type = FilterType.EXPAT_REPAT_ENUM;
        editText = expatRepatInput;
        k = "expat_repat";
        break;
    }
    selectedIds.put(k, Integer.parseInt(array));
    applyChoice(key, type, k, Integer.parseInt(array), editText);
  }

  /**
   * The field shows the dialog label. selectedValues instead takes whatever getFilterValue returns
   * for the type after storeValue has recorded the id. The id map is persisted last.
   */
  private void applyChoice(String value, FilterType type, String key, int id, TextInputEditText tv) {
    searchPreferences.resolveValue(type, id);
    searchPreferences.storeValue(type, id);
    tv.setText(value);
    selectedValues.put(key, searchPreferences.getFilterValue(type));
    searchPreferences.setCategoryCounts(selectedIds);
  }

  @Override public void onClick(View v) {
    clearFilter(v, "location", clearLocation, locationInput);
    clearFilter(v, "job_function", clearFunction, functionInput);
    clearFilter(v, "work_type", clearWork, workTypeInput);
    clearFilter(v, "industry", clearIndustry, industryInput);
    clearFilter(v, "expat_repat", clearExpatRepat, expatRepatInput);
  }


  /**
   * Looks up the display text for a stored id and falls back to the default string resource when
   * that text is empty.
   */
  private void setDefaultText(FilterType type, int id, TextInputEditText tv, int deflt) {
    setTextOrDefault(searchPreferences.resolveValue(type, id).toString(), tv, deflt);
  }

  /**
   * deflt is a string resource id, so setText(int) loads that resource. A null value counts as
   * empty here.
   */
  private void setTextOrDefault(String value, TextInputEditText tv, int deflt) {
    if (TextUtils.isEmpty(value)) {
      tv.setText(deflt);
    } else {
      tv.setText(value);
    }
  }



  /**
   * When the key has a stored id, the icon is armed at 45, the label is rebuilt from the id, and
   * the id is copied into selectedIds. Copying the id means a later choice or clear writes it back
   * along with the rest. Keys with no stored id leave the field as the layout defines it.
   */
  private void restoreFilter(FilterType type, String key, TextInputEditText editText, int defaultValue, ImageView clearIcon) {
    if(searchPreferences.getCategoryCounts().containsKey(key) && searchPreferences.getCategoryCounts().size() > 0) {
      clearIcon.setRotation(45);
      setDefaultText(type, searchPreferences.getCategoryCounts().get(key), editText, defaultValue);
      selectedIds.put(key, searchPreferences.getCategoryCounts().get(key));
    }
  }

  /**
   * An unfocusable but clickable field takes no typed input, so taps go to the choice dialog.
   * Restoring runs after the listeners are set.
   */
  private void bindFilterField(FilterType type, TextInputEditText editText, int position, String key,
                               int defaultValue, ImageView clearIcon) {
    editText.setFocusable(false);
    editText.setClickable(true);
    editText.setOnClickListener(new FilterClickListener(position, key, clearIcon));
    clearIcon.setOnClickListener(this);
    restoreFilter(type, key, editText, defaultValue, clearIcon);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((JobsApplication)getApplication()).getComponent().inject(this);
    setContentView(R.layout.activity_listing_filters);
    selectedValues = new HashMap<>();
    selectedIds = new HashMap<>();

    locationInput = (TextInputEditText) findViewById(R.id.filter_location_input);
    industryInput = (TextInputEditText) findViewById(R.id.filter_industry_input);
    workTypeInput = (TextInputEditText) findViewById(R.id.filter_work_type_input);
    functionInput = (TextInputEditText) findViewById(R.id.filter_function_input);
    expatRepatInput = (TextInputEditText) findViewById(R.id.filter_expat_repat_input);
    clearLocation = (ImageView) findViewById(R.id.clear_location);
    clearIndustry = (ImageView) findViewById(R.id.clear_industry);
    clearWork = (ImageView) findViewById(R.id.clear_work);
    clearFunction = (ImageView) findViewById(R.id.clear_function);
    clearExpatRepat = (ImageView) findViewById(R.id.clear_expat_repat);

    bindFilterField(FilterType.LOCATION_ENUM, locationInput,
        0, "location", R.string.choice_location, clearLocation);

    bindFilterField(FilterType.INDUSTRY_ENUM, industryInput,
        15, "industry", R.string.radio_choice_current_job_industry, clearIndustry);

    bindFilterField(FilterType.WORK_TYPE_ENUM, workTypeInput,
        4, "work_type", R.string.radio_choice_workTypes, clearWork);

    bindFilterField(FilterType.FUNCTION_ENUM, functionInput,
        6, "job_function", R.string.choice_job_function, clearFunction);

    bindFilterField(FilterType.EXPAT_REPAT_ENUM, expatRepatInput,23, "expat_repat",
            R.string.expat_repat_slash_separator,clearExpatRepat);

      /*
       * If filters were stored before, restore them; otherwise reset the stored ids.
       */

    if (searchPreferences.getSettings() == null || searchPreferences.getSettings().isEmpty()) {
      // This runs after bindFilterField has already restored the fields. Resetting the stored ids
      // here therefore leaves those fields and selectedIds as they were filled.
      searchPreferences.setCategoryCounts(new HashMap<String, Integer>());
    } else {
      // Seeding selectedValues from the stored settings means that pressing search without any
      // change saves the earlier filters back, rather than an empty map.
      selectedValues.putAll(searchPreferences.getSettings());
    }

    findViewById(R.id.activity_listing_filters_close_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        /*
         * Abort changes.
         */
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    });

    findViewById(R.id.search_filter_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        searchPreferences.setFilters(selectedValues);
        // The event label is the value map rendered by HashMap.toString, in the form {key=value,
        // ...} with no fixed key order.
        analytics.trackScreen("search", "floating_homepage_search", selectedValues.toString());
        // RESULT_OK here, versus RESULT_CANCELED from the close button, tells the caller whether
        // filters were saved.
        setResult(Activity.RESULT_OK);
        finish();
      }
    });

    /*
     * Clear every stored filter and close.
     */
    findViewById(R.id.clear_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Both stored maps are replaced with new empty ones. The local maps are then merged with
        // what preferences now return, and the screen closes with the same result code as a
        // search.
        searchPreferences.setFilters(new HashMap<String,String>());
        searchPreferences.setCategoryCounts(new HashMap<String, Integer>());
        selectedValues.putAll(searchPreferences.getSettings());
        selectedIds.putAll(searchPreferences.getCategoryCounts());
        searchPreferences.setFcmToken("");
        setResult(Activity.RESULT_OK);
        finish();
      }
    });

    // Runs last in onCreate, so the expat/repat row reflects the current domain and configured
    // types each time the screen is created.
    updateExpatRepatVisibility();
  }
}
