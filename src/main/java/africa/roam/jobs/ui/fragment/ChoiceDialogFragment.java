/*
 * Shows a single-choice list dialog and reports the picked key and label to a ChoiceListener; the
 * list comes from a map chosen by an integer choice type. Callers go through show or
 * showChoiceDialogFor, which call newInstance to put the type, preselected key, section id and
 * item id into the arguments Bundle. onCreate injects the stores, reads those arguments and fills
 * parallel key and label lists. onCreateDialog then builds the list from them, and onClick maps a
 * tapped position back to its key. The listener is either set directly or adopted from the host in
 * onAttach, and it is cleared in onDetach.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.BaseApiObject;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

public class ChoiceDialogFragment extends LoggingFragment implements DialogInterface.OnClickListener {
    private AppCompatDialog dialog;
    private ChoiceListener listener;
    /**
     * Package-visible because ChoiceDialogMembersInjector assigns them directly; onCreate's switch
     * reads both right after injection.
     */
    AppPreferences sessionStore;
    ProfileSession choiceRepository;
    /**
     * Compared as one whole key against each map key, ignoring case; it is not split into parts.
     */
    private String selectedIds;
    private int choiceType;
    private CharSequence[] choiceLabels;
    private ArrayList<String> choiceKeys;
    private int selectedIndex = -1;
    private int sectionId;
    private String itemId;

    /**
     * Passes the listener straight in, so it is kept over any host activity listener, since
     * onAttach only fills an empty listener.
     */
    public static void show(FragmentManager fragmentManager, int choiceType, String selectedIds, int sectionId, String itemId, ChoiceListener listener) {
        newInstance(choiceType, listener, selectedIds, sectionId, itemId).show(fragmentManager, "BMLogTag");
    }

    /**
     * Passes no listener, so the only listener is the host activity when it implements
     * ChoiceListener, adopted in onAttach; the target fragment is set only when non-null.
     */
    public static void showChoiceDialogFor(FragmentManager fragmentManager, Fragment targetFragment, int choiceType, String selectedIds, int sectionId, String itemId) {
        ChoiceDialogFragment choiceDialogFragment = newInstance(choiceType, null, selectedIds, sectionId, itemId);
        if (targetFragment != null) {
            choiceDialogFragment.setTargetFragment(targetFragment, 0);
        }
        choiceDialogFragment.show(fragmentManager, "BMLogTag");
    }

    /**
     * choiceKeys and choiceLabels are filled in the map's iteration order, so a dialog item
     * position indexes both. selectedIndex takes the last key equal to selectedIds, ignoring case.
     * For {"a":"A","b":"B"} and selectedIds "B", it is 1. If nothing matches, including a null
     * selectedIds, it keeps its prior value (-1 on first use, so no item is checked).
     */
    private void populateChoices(Map<String, String> map) {
        List<CharSequence> values = new ArrayList<>(map.size());
        choiceKeys = new ArrayList<>(map.size());
        int index = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key.equalsIgnoreCase(selectedIds)) selectedIndex = index;
            choiceKeys.add(key);
            values.add(entry.getValue());
            index++;
        }
        choiceLabels = values.toArray(new CharSequence[values.size()]);
    }

    /**
     * Guarded so a fragment without arguments keeps field defaults: choiceType 0 then loads
     * locations, sectionId is 0 and both string ids stay null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            choiceType = getArguments().getInt("choice_type");
            selectedIds = getArguments().getString("selected_ids");
            sectionId = getArguments().getInt("section_id");
            itemId = getArguments().getString("item_id");
        }
    }

    /**
     * The Bundle holds only the plain values and is restored with the fragment, so readArguments
     * recovers them after recreation; the listener is a plain field and is not kept that way.
     */
    public static ChoiceDialogFragment newInstance(int choiceType, ChoiceListener listener, String selectedIds, int sectionId, String itemId) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("choice_type", choiceType);
        args.putString("selected_ids", selectedIds);
        args.putInt("section_id", sectionId);
        args.putString("item_id", itemId);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        readArguments();

        Map<String, String> choiceSource;
        switch (choiceType) {
            // Types 0 and 14 share the location map and also share the same title.
            case 0:
            case 14:
                choiceSource = choiceRepository.getLocations();
                break;
            case 1:
                choiceSource = choiceRepository.getCategories();
                break;
            case 2:
                choiceSource = choiceRepository.getQualificationLevels();
                break;
            case 3:
                choiceSource = choiceRepository.getAvailabilities();
                break;
            case 4:
                choiceSource = choiceRepository.getWorkTypes();
                break;
            case 5:
                choiceSource = choiceRepository.getCurrencies();
                break;
            // Type 6 loads the same categories as type 1 but gets a different title in
            // labelResForType.
            case 6:
                choiceSource = choiceRepository.getCategories();
                break;
            case 7:
                choiceSource = choiceRepository.getExperienceLengths();
                break;
            case 8:
                choiceSource = choiceRepository.getDobDays();
                break;
            case 9:
                choiceSource = choiceRepository.getDobMonths();
                break;
            case 10:
                choiceSource = choiceRepository.getDobYears();
                break;
            case 11:
                choiceSource = choiceRepository.getGenders();
                break;
            case 12:
                choiceSource = choiceRepository.getLanguages();
                break;
            case 13:
                choiceSource = choiceRepository.getLanguageLevels();
                break;
            case 15:
                choiceSource = sessionStore.getFilters();
                break;
            case 16:
                // Builds at most one entry from the profile CV, keyed by its id as text; with no
                // CV the map is empty and the dialog lists no items.
                choiceSource = new HashMap<>();
                BaseApiObject cvObject = choiceRepository.getCv();
                if (cvObject != null) {
                    choiceSource.put(String.valueOf(cvObject.id), cvObject.title);
                }
                break;
            case 17:
                choiceSource = choiceRepository.getJobLevels();
                break;
            case 18:
                choiceSource = choiceRepository.getCountries();
                break;
            case 19:
                choiceSource = choiceRepository.getYears();
                break;
            case 20:
                choiceSource = choiceRepository.getCertificationTypes();
                break;
            case 21:
                choiceSource = sessionStore.getRequestHeaders();
                break;
            case 22:
                choiceSource = choiceRepository.getNationalities();
                break;
            case 23:
                choiceSource = sessionStore.getExpatRepatFilters();
                break;
            default:
                // Unknown types return before populateChoices, so on first creation choiceKeys and
                // choiceLabels stay null and onCreateDialog passes a null item array.
                return;
        }
        populateChoices(choiceSource);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so a detached fragment cannot call back into the old host; after
        // reattaching, onAttach can only restore it from the new context.
        listener = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // While the activity is finishing, the tap is ignored and the dialog stays. Otherwise
        // which is a position indexing both choiceKeys and choiceLabels, and the dialog is
        // dismissed even with no listener.
        if (!getActivity().isFinishing()) {
            if (listener != null) {
                listener.onChoiceSelected(choiceType, choiceKeys.get(which), choiceLabels[which].toString(), sectionId, itemId);
            }
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills an empty listener, so one set through newInstance is kept.
        if (listener == null && context instanceof ChoiceListener) {
            listener = (ChoiceListener) context;
        }
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        // choiceLabels and selectedIndex come from onCreate, which runs before this. With no
        // matching key, no item shows as selected.
        readArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BMAlertDialogTheme);
        builder.setTitle(labelResForType(choiceType));
        builder.setSingleChoiceItems(choiceLabels, selectedIndex, this);
        dialog = builder.create();
        return dialog;
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Types 17, 18, 21 and 22 have no case here and get the generic choice_one_option title; type
     * 19 reuses the date-of-birth year title.
     */
    private int labelResForType(int type) {
        switch (type) {
            case 0:
            case 14:
                return R.string.radio_choice_location;
            case 1:
                return R.string.radio_choice_function;
            case 2:
                return R.string.radio_choice_qualificationLevels;
            case 3:
                return R.string.radio_choice_availabilities;
            case 4:
                return R.string.radio_choice_workTypes;
            case 5:
                return R.string.radio_choice_currencies;
            case 6:
                return R.string.choice_job_function;
            case 7:
                return R.string.radio_choice_experienceLengths;
            case 8:
                return R.string.radio_choice_dobDays;
            case 9:
                return R.string.radio_choice_dobMonths;
            case 10:
                return R.string.radio_choice_dobYears;
            case 11:
                return R.string.radio_choice_genders;
            case 12:
                return R.string.radio_choice_languages;
            case 13:
                return R.string.radio_choice_language_levels;
            case 15:
                return R.string.industry;
            case 16:
                return R.string.radio_choice_cvs;
            case 19:
                return R.string.radio_choice_dobYears;
            case 20:
                return R.string.choice_type;
            case 23:
                return R.string.expat_repat_slash_separator;
            default:
                return R.string.choice_one_option;
        }
    }

    /**
     * value is the map key at the chosen position and label is its display text; sectionId and
     * itemId are echoed unchanged from the arguments.
     */
    public interface ChoiceListener {
        void onChoiceSelected(int choiceType, String value, String label, int sectionId, String itemId);
    }
}
