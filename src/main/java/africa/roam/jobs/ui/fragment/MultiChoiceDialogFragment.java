/*
 * Shows a dialog where the user checks several options of one kind: work types, categories or
 * locations, chosen by choiceType 0, 1 or 2 from AppPreferences. onCreate reads the arguments and
 * builds choiceKeys, choiceLabels and checkedStates as arrays indexed by list position, plus
 * selectedIds, so onCreate has to run before onCreateDialog. A header toggle checks or clears
 * every choice, and a positive maxCheckCount limits how many can be checked. OK sends the selected
 * ids to the listener and to the target fragment.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.model.BaseApiObject;
import africa.roam.jobs.support.LongArrayUtils;
import africa.roam.jobs.support.MapSorter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class MultiChoiceDialogFragment extends LoggingFragment implements DialogInterface.OnMultiChoiceClickListener {

    @Inject
    AppPreferences userRepository;
    private CharSequence[] choiceLabels;
    /**
     * Ids of the checked choices, kept in step with checkedStates by setAllChecked and onClick. It
     * is sent on OK.
     */
    private ArrayList<Long> selectedIds;
    private List<Integer> choiceKeys;
    private long[] preselectedIds;
    private long alertId;
    private int choiceType;
    /**
     * Only values above zero act as a limit. The value is replaced by the max_check_count argument
     * whenever arguments are present.
     */
    private int maxCheckCount = -1;
    private ChoiceSelectionListener choiceListener;
    private AppCompatDialog dialog;
    private CheckBox allToggle;
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    private boolean[] checkedStates;

    /**
     * Linear scan. The int id is widened to long for the comparison.
     */
    private boolean containsId(int id, long[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (id == ids[i]) {
                return true;
            }
        }
        return false;
    }

    public static MultiChoiceDialogFragment newInstance(Long alertId, int choiceType, long[] preselectedChoices, int maxCount, ChoiceSelectionListener listener) {
        MultiChoiceDialogFragment instance = new MultiChoiceDialogFragment();
        Bundle args = new Bundle();
        // putLong unboxes alertId, so a null alertId throws here.
        args.putLong("alert_id", alertId);
        args.putInt("choice_type", choiceType);
        args.putInt("max_check_count", maxCount);
        args.putLongArray("selected_ids", preselectedChoices);
        instance.setArguments(args);
        // The listener is kept in a field, not in the arguments, so it is lost when the fragment
        // is recreated. onAttach then falls back to the host context.
        instance.setChoiceListener(listener);
        return instance;
    }

    private void setAllChecked(boolean checked) {
        // Relies on the dialog built by AlertDialog.Builder in onCreateDialog. List position i
        // corresponds to checkedStates[i] and choiceKeys.get(i).
        ListView listView = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, checked);
            checkedStates[i] = checked;
        }
        // selectedIds is rebuilt rather than patched: it is emptied, then filled with every key in
        // sorted order when checking all.
        selectedIds.clear();
        if (checked) {
            for (int choiceKey : choiceKeys) {
                selectedIds.add((long) choiceKey);
            }
        }
    }

    private void setChoiceListener(ChoiceSelectionListener listener) {
        this.choiceListener = listener;
    }

    private void loadChoices(Map<Integer, ? extends BaseApiObject> choiceMap, long[] preselectedIds) {
        int count = choiceMap.size();
        Integer key;
        // Keys are ordered by their values, and that order becomes the order of the list in the
        // dialog.
        choiceKeys = MapSorter.sortKeysByValue(choiceMap);
        // preselectedIds must not be null: its length is read here.
        selectedIds = new ArrayList<>(preselectedIds.length);
        choiceLabels = new CharSequence[count];
        checkedStates = new boolean[count];
        for (int i = 0; i < count; i++) {
            key = choiceKeys.get(i);
            choiceLabels[i] = choiceMap.get(key).title;
            // For example, with sorted keys [3, 7] and preselected [7], the labels are [title of
            // 3, title of 7], checkedStates is [false, true] and selectedIds is [7].
            boolean preChecked = containsId(key, preselectedIds);
            if (preChecked) {
                selectedIds.add((long) key);
            }
            checkedStates[i] = preChecked;
        }
    }

    public static void show(FragmentManager manager, Fragment parent, Long alertId, int choiceType, long[] preselectedIds, int maxCheckCount, ChoiceSelectionListener listener) {
        MultiChoiceDialogFragment instance = MultiChoiceDialogFragment.newInstance(alertId, choiceType, preselectedIds, maxCheckCount, listener);
        if (parent != null) {
            // With a target set, the OK button also casts the parent to ChoiceSelectionListener,
            // so the parent must implement it.
            instance.setTargetFragment(parent, 0);
        }
        instance.show(manager, "BMLogTag");
    }

    private void readArguments() {
        // Missing keys read as 0, and as null for the array.
        if (getArguments() != null) {
            alertId = getArguments().getLong("alert_id");
            choiceType = getArguments().getInt("choice_type");
            maxCheckCount = getArguments().getInt("max_check_count");
            preselectedIds = getArguments().getLongArray("selected_ids");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobsApplication application = (JobsApplication) getActivity().getApplication();
        application.getComponent().inject(this);
        readArguments();
        Map<Integer, ? extends BaseApiObject> choiceMap;
        switch (choiceType) {
            case 0:
                choiceMap = userRepository.getWorkTypes();
                break;
            case 1:
                choiceMap = userRepository.getCategories();
                break;
            case 2:
                choiceMap = userRepository.getLocations();
                break;
            default:
                // For any other type no choices are loaded.
                return;
        }
        loadChoices(choiceMap, preselectedIds);
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read again here as well as in onCreate.
        readArguments();
        View titleView = getActivity().getLayoutInflater().inflate(R.layout.multi_select_title, null);
        allToggle = titleView.findViewById(R.id.dialog_all_toggle);
        // The toggle starts checked only when every choice is preselected, for example 3 of 3. It
        // is set before its listener is attached, so setAllChecked is not triggered.
        if (selectedIds.size() == checkedStates.length) {
            allToggle.setChecked(true);
        }
        checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setAllChecked(true);
                } else {
                    setAllChecked(false);
                }
            }
        };
        // When there is a limit, the "all" toggle is hidden and never wired, so choices can only
        // be checked one by one through onClick, which enforces the limit.
        if (maxCheckCount > 0) {
            allToggle.setVisibility(View.GONE);
        } else {
            allToggle.setOnCheckedChangeListener(checkChangeListener);
        }
        TextView titleText = titleView.findViewById(R.id.dialog_title);
        int titleRes = titleForChoiceType(choiceType);
        titleText.setText(titleRes);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BMAlertDialogTheme);
        builder.setView(titleView);
        builder.setMultiChoiceItems(choiceLabels, checkedStates, this);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ids are sent in the order they were checked, or in sorted order after "all" was
                // used.
                long[] selectedChoiceIds = LongArrayUtils.toPrimitive(selectedIds);
                if (choiceListener != null) {
                    // Both the listener and the target fragment are notified when both exist.
                    choiceListener.onChoicesSelected(alertId, choiceType, selectedChoiceIds);
                }
                Fragment parent = getTargetFragment();
                if (parent != null) {
                    ((ChoiceSelectionListener) parent).onChoicesSelected(alertId, choiceType, selectedChoiceIds);
                }
            }
        });
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        choiceListener = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        long choiceId = choiceKeys.get(which);
        if (isChecked) {
            if (maxCheckCount > 0) {
                // For example, with a limit of 2 and two ids already selected, a third check is
                // undone in both checkedStates and the list view, and selectedIds is unchanged.
                if (selectedIds.size() < maxCheckCount) {
                    if (!selectedIds.contains(choiceId)) {
                        selectedIds.add(choiceId);
                    }
                } else {
                    checkedStates[which] = false;
                    ListView view = ((AlertDialog) dialog).getListView();
                    view.setItemChecked(which, false);
                }
            } else {
                if (!selectedIds.contains(choiceId)) {
                    selectedIds.add(choiceId);
                }
            }
        } else {
            // The listener is detached while the toggle is cleared, so that setAllChecked(false)
            // does not wipe the remaining selections. It is then attached again.
            allToggle.setOnCheckedChangeListener(null);
            allToggle.setChecked(false);
            allToggle.setOnCheckedChangeListener(checkChangeListener);
            // The long is boxed, so this removes by value, not by index.
            selectedIds.remove(choiceId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed in newInstance takes priority over the host context.
        if (choiceListener == null && context instanceof ChoiceSelectionListener) {
            choiceListener = (ChoiceSelectionListener) context;
        }
    }

    private int titleForChoiceType(int type) {
        int result;
        switch (type) {
            case 0:
                result = R.string.choice_worktype;
                break;
            case 1:
                result = R.string.choice_job_function;
                break;
            case 2:
                result = R.string.choice_location;
                break;
            default:
                result = R.string.choice_any_option;
                break;
        }
        return result;
    }

    public interface ChoiceSelectionListener {
        void onChoicesSelected(long alertId, int type, long[] selectedIDs);
    }
}
