/*
 * Hosts the profile screens in one container and swaps child fragments in as the list adapters
 * report clicks. Each listener callback either opens an editor or view fragment through
 * showFragment, or wraps one item in a list and shows a confirmation dialog. That dialog's buttons
 * post a delete event or a cancel event on the default EventBus. Resume upload runs in steps:
 * onDismiss checks the storage-read permission, launchFilePicker starts a picker with request code
 * 300, onActivityResult stores the chosen Uri in resumeUri and checks its metadata, and
 * showTitleDialog posts a ResumeUploadEvent. Cancel and rejection paths call
 * listingRepository.setUpdating(true).
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.AddSkillEvent;
import africa.roam.jobs.eventbus.events.AssociationDeleteCancelledEvent;
import africa.roam.jobs.eventbus.events.CancelEvent;
import africa.roam.jobs.eventbus.events.DeleteAssociationEvent;
import africa.roam.jobs.eventbus.events.DeleteCertificationEvent;
import africa.roam.jobs.eventbus.events.DeleteCvEvent;
import africa.roam.jobs.eventbus.events.DeleteEducationEvent;
import africa.roam.jobs.eventbus.events.DeleteExperienceEvent;
import africa.roam.jobs.eventbus.events.DeleteLanguageEvent;
import africa.roam.jobs.eventbus.events.DeletePortfolioEvent;
import africa.roam.jobs.eventbus.events.EducationDeleteCancelledEvent;
import africa.roam.jobs.eventbus.events.LanguageDeleteCancelledEvent;
import africa.roam.jobs.eventbus.events.PermissionDeniedEvent;
import africa.roam.jobs.eventbus.events.ProfileChangeEvent;
import africa.roam.jobs.eventbus.events.ProfileLoadRequestEvent;
import africa.roam.jobs.eventbus.events.ProfileLoadedEvent;
import africa.roam.jobs.eventbus.events.ProfileReloadEvent;
import africa.roam.jobs.eventbus.events.RemoveSkillEvent;
import africa.roam.jobs.eventbus.events.ResumeUploadEvent;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.profile.Association;
import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.model.profile.Skill;
import africa.roam.jobs.support.FileContentReader;
import africa.roam.jobs.support.FileInfo;
import africa.roam.jobs.support.PermissionHelper;
import africa.roam.jobs.ui.adapters.AssociationsAdapter;
import africa.roam.jobs.ui.adapters.CertificationsAdapter;
import africa.roam.jobs.ui.adapters.EducationAdapter;
import africa.roam.jobs.ui.adapters.ExperiencesAdapter;
import africa.roam.jobs.ui.adapters.LanguagesAdapter;
import africa.roam.jobs.ui.adapters.PortfoliosAdapter;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends AnalyticsFragment implements
        ProfileAdapter.ProfileListener,
        ExperiencesAdapter.ExperienceListener,
        EducationAdapter.EducationListener,
        AssociationsAdapter.AssociationListener,
        CertificationsAdapter.CertificationListener,
        LanguagesAdapter.LanguageListener,
        PortfoliosAdapter.PortfolioListener {

    /**
     * LAUNCH_EDIT is read once by showListingContent and removed after use; PROFILE_LISTING holds
     * an optional Serializable Listing that is passed to the summary child.
     */
    private static final String ARG_LAUNCH_EDIT = "LAUNCH_EDIT";
    private static final String ARG_PROFILE_LISTING = "PROFILE_LISTING";
    /**
     * Kept from onCreateView only as the anchor view for the rejected-file Snackbar in
     * onActivityResult.
     */
    private FrameLayout profileContainer;

    /**
     * Package-visible so ProfileFieldSetter can assign them; onCreate fills them through the
     * application component before super.onCreate.
     */
    @Inject
    AppPreferences profileService;
    @Inject
    ProfileSession listingRepository;
    /**
     * Set in onActivityResult when the picker returns a file and read later by the title dialog's
     * save button, so it must be set before showTitleDialog is called.
     */
    private Uri resumeUri;

    /**
     * Replaces whatever child currently fills the profile container. The transaction is not added
     * to the back stack here, and commit schedules it rather than running it at once.
     */
    private void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(4097);
        fragmentTransaction.replace(R.id.fragment_profile_container, f);
        fragmentTransaction.commit();
    }

    /**
     * Unlike showDeleteConfirm, both buttons here post sticky events, so EventBus keeps the last
     * DeleteCvEvent or CancelEvent and hands it to subscribers that register later. Only the
     * cancel path also sets the repository's updating flag.
     */
    private void confirmDelete(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(String.format(getString(R.string.confirm_delete), getString(R.string.cv)));

        //Set yes action
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().postSticky(new DeleteCvEvent(id));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().postSticky(new CancelEvent());
                dialog.dismiss();
                listingRepository.setUpdating(true);
            }
        });

        builder.create().show();
    }

    /**
     * Both events share the type parameter, so T is inferred as a common ProfileChangeEvent
     * supertype and any delete event can be paired with any cancel event. The events are posted
     * without stickiness, so only subscribers registered at the moment of the click receive them.
     * displayText, for example the education string, fills the confirm_delete format to build the
     * title.
     */
    private <T extends ProfileChangeEvent> void showDeleteConfirm(String displayText, final T deleteEvent, final T cancelEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(String.format(getString(R.string.confirm_delete), displayText));

        //Set yes action
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearPending();
                EventBus.getDefault().post(deleteEvent);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(cancelEvent);
                dialog.dismiss();
                listingRepository.setUpdating(true);
            }
        });

        builder.create().show();
    }

    /**
     * Stores only the launch-edit flag; no listing is stored, so getSerializable returns null and
     * showListingContent passes null to ProfileFragment2.
     */
    public static ProfileFragment newInstance(boolean editList) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_LAUNCH_EDIT, editList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also stores the Listing, which showListingContent later hands to
     * ProfileFragment2.
     */
    public static ProfileFragment newInstanceWithListing(boolean editList, Listing obj) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_LAUNCH_EDIT, editList);
        bundle.putSerializable(ARG_PROFILE_LISTING, obj);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks for a CV title in a non-cancelable dialog, so neither back nor an outside touch closes
     * it; only Save or Cancel ends it.
     */
    private void showTitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final EditText input = new EditText(getActivity());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 16 dp to pixels for the side margins; on a screen with density 2.0 this gives
        // 32 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        lp.setMargins(px, 0, px, 0);
        input.setLayoutParams(lp);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setMessage(getString(R.string.title));
        builder.setTitle(getString(R.string.cv_title));
        builder.setCancelable(false);
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input2 = input.getText().toString();
                // An empty title shows a toast, brings the card back and sends no ResumeUploadEvent. A title made
                // of spaces is not empty, so it passes.
                if (!input2.isEmpty()) {
                    clearPending();

                    EventBus.getDefault().post(new ResumeUploadEvent(input2, resumeUri));
                    dialog.dismiss();
                } else {
                    listingRepository.setUpdating(true);
                    EventBus.getDefault().postSticky(new PermissionDeniedEvent());
                    Toast.makeText(getActivity(), getString(R.string.cv_title_validation), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel drops the upload: no ResumeUploadEvent is posted, and resumeUri keeps its value.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().postSticky(new PermissionDeniedEvent());
                listingRepository.setUpdating(true);
            }
        });

        builder.show();
    }

    /**
     * Injection must run before super.onCreate so that the injected services exist for the rest of
     * the lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        profileContainer = (FrameLayout) rootView.findViewById(R.id.fragment_profile_container);
        return rootView;
    }

    /**
     * This and the following section callbacks only swap in a new, argument-free list fragment for
     * that section.
     */
    @Override
    public void onEditProfilePicture() {
        showFragment(ProfileListFragment.newInstance());
    }

    @Override
    public void onEditCareerSummary() {
        showFragment(ProfileListFragment5.newInstance());
    }

    @Override
    public void onEditSkills() {
        showFragment(ProfileListFragment4.newInstance());
    }

    @Override
    public void onEditSummary() {
        showFragment(ProfileListFragment3.newInstance());
    }

    @Override
    public void onAddCareerSummary() {
        showFragment(ProfileListFragment2.newInstance());
    }

    @Override
    public void onAddSkill() {
        showFragment(ProfileListFragment6.newInstance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showListingContent();
    }

    @Override
    public void onEditClicked(Association data) {
        showFragment(AssociationAddEditFragment.newInstance(data));
    }

    /**
     * Wraps the single association in a one-element list because the delete event carries a list;
     * the matching cancel event is posted if the user declines.
     */
    @Override
    public void onDeleteClicked(Association data) {
        List<Association> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.association), new DeleteAssociationEvent(list), new AssociationDeleteCancelledEvent());
    }

    /**
     * Treats the string as a CV id and asks for confirmation before posting a sticky DeleteCvEvent
     * for it.
     */
    @Override
    public void onQueryChanged(String query) {
        confirmDelete(query);
    }

    /**
     * Passing null opens the association editor with no existing entry.
     */
    @Override
    public void onAddClicked2() {
        showFragment(AssociationAddEditFragment.newInstance(null));
    }

    /**
     * Shows a delete confirmation for this certification; on cancel a ProfileLoadedEvent is posted
     * as the cancel event.
     */
    @Override
    public void onEditClicked(Certification data) {
        List<Certification> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.certs_and_awards), new DeleteCertificationEvent(list), new ProfileLoadedEvent());
    }

    @Override
    public void onViewCertification(Certification data) {
        showFragment(CertificationEditFragment.newInstance(data));
    }

    @Override
    public void onCertificationSelected(Certification data) {
        showFragment(CertificationEditFragment.newInstance(data));
    }

    /**
     * The new Certification gets id -1 before the editor opens, the same value onAddPortfolio
     * gives a new Portfolio.
     */
    @Override
    public void onAddClicked3() {
        Certification data = new Certification();
        data.id = -1;
        showFragment(CertificationEditFragment.newInstance(data));
    }

    /**
     * Shows a delete confirmation for this education entry; declining posts
     * EducationDeleteCancelledEvent, which makes the education list reload.
     */
    @Override
    public void onEditClicked(Education data) {
        List<Education> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.education), new DeleteEducationEvent(list), new EducationDeleteCancelledEvent());
    }

    @Override
    public void onAddClicked() {
        Education data = new Education();
        showFragment(EducationEditFragment.newInstance(data));
    }

    /**
     * Opens the education editor for this entry instead of deleting it.
     */
    @Override
    public void onDeleteClicked(Education data) {
        showFragment(EducationEditFragment.newInstance(data));
    }

    @Override
    public void onSaveProfile() {
        showFragment(ProfileEditFragment.newInstance());
    }

    @Override
    public void onEditLanguage(Language data) {
        showFragment(LanguageEditFragment.newInstance(data));
    }

    @Override
    public void onLanguageSelected(Language data) {
        showFragment(LanguageEditFragment.newInstance(data));
    }

    @Override
    public void onAddLanguage() {
        Language data = new Language();
        showFragment(LanguageEditFragment.newInstance(data));
    }

    @Override
    public void onEditPortfolio(Portfolio data) {
        showFragment(PortfolioAddEditFragment.newInstance(data));
    }

    /**
     * One-element list for the delete event; declining posts LanguageDeleteCancelledEvent.
     */
    @Override
    public void onDeleteLanguage(Language data) {
        List<Language> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.language), new DeleteLanguageEvent(list), new LanguageDeleteCancelledEvent());
    }

    /**
     * Shows a delete confirmation for this experience; declining posts a ProfileReloadEvent.
     */
    @Override
    public void onEditExperience(Experience data) {
        List<Experience> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.experience), new DeleteExperienceEvent(list), new ProfileReloadEvent());
    }

    @Override
    public void onAddExperience() {
        showFragment(ExperienceEditFragment.newInstance(new Experience()));
    }

    /**
     * Opens the experience editor for the given entry, the same as onExperienceSelected.
     */
    @Override
    public void onDeleteExperience(Experience data) {
        showFragment(ExperienceEditFragment.newInstance(data));
    }

    @Override
    public void onExperienceSelected(Experience data) {
        showFragment(ExperienceEditFragment.newInstance(data));
    }

    @Override
    public void onProfileChanged(ProfileViewModel item) {
        showFragment(ProfileSummaryFragment.newInstance());
    }

    /**
     * Uri.parse does not validate its input, so any string becomes a Uri; whether anything opens
     * it depends on the installed apps.
     */
    @Override
    public void onValueSelected(String value) {
        //Call intent with url
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(value));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can open this value, so it is ignored.
        }
    }

    /**
     * Builds a Skill with id -1 from the given name and posts it in an AddSkillEvent. It then
     * hides the soft keyboard for the focused view; with no focused view or no input service, that
     * step is skipped.
     */
    @Override
    public void onSkillRemoved(String skill) {
        Skill mSkill = new Skill(-1, skill);

        List<Skill> list = new ArrayList<>(1);
        list.add(mSkill);

        EventBus.getDefault().post(new AddSkillEvent(list));
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        clearPending();
    }

    /**
     * Pops the child back stack down to the entry named root_fragment while keeping that entry
     * (flag 0), then puts ProfileFragment2 in the container. getArguments() is dereferenced
     * directly, so the fragment must come from one of the factory methods.
     */
    public void showListingContent() {
        getChildFragmentManager().popBackStack("root_fragment", 0);

        FragmentTransaction data = getChildFragmentManager().beginTransaction();
        data.replace(R.id.fragment_profile_container,
                ProfileFragment2.newInstance((Listing) getArguments().getSerializable(ARG_PROFILE_LISTING)));
        data.commit();

        // The flag is removed before the editor opens, so a later call, such as on view
        // re-creation, shows only the summary. Both transactions are committed in order, so the
        // editor replaces the summary.
        if (getArguments().containsKey(ARG_LAUNCH_EDIT) && getArguments().getBoolean(ARG_LAUNCH_EDIT)) {
            getArguments().remove(ARG_LAUNCH_EDIT);
            showFragment(ProfileEditFragment.newInstance());
        }
    }

    @Override
    public void onEducationSelected(Education education) {
        showFragment(EducationEditFragment.newInstance(education));
    }

    @Override
    public void onAssociationSelected(Association details) {
        showFragment(AssociationAddEditFragment.newInstance(details));
    }

    /**
     * The new Portfolio gets id -1 before the editor opens.
     */
    @Override
    public void onAddPortfolio() {
        Portfolio data = new Portfolio();
        data.id = -1;
        showFragment(PortfolioAddEditFragment.newInstance(data));
    }

    /**
     * Shows a delete confirmation for this portfolio; declining posts a ProfileLoadRequestEvent.
     */
    @Override
    public void onDeletePortfolio(Portfolio data) {
        List<Portfolio> list = new ArrayList<>(1);
        list.add(data);

        showDeleteConfirm(getString(R.string.projects_portfolios_title), new DeletePortfolioEvent(list), new ProfileLoadRequestEvent());
    }

    @Override
    public void onPortfolioSelected(Portfolio info) {
        showFragment(PortfolioAddEditFragment.newInstance(info));
    }

    /**
     * Sends a Skill carrying only the given id, with a null name, inside a RemoveSkillEvent.
     */
    @Override
    public void onSectionChanged(int id) {
        Skill skillOtherJobTitle = new Skill(id, null);

        List<Skill> list = new ArrayList<>(1);
        list.add(skillOtherJobTitle);

        EventBus.getDefault().post(new RemoveSkillEvent(list));
        clearPending();
    }

    /**
     * Starts the resume upload. The picker opens only when
     * PermissionHelper.checkOrRequestPermission returns true for read-storage; request code 600 is
     * handed to the helper.
     */
    @Override
    public void onDismiss() {

        if (PermissionHelper.checkOrRequestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 600))
            launchFilePicker();
    }

    /**
     * Handles only request code 300, the code launchFilePicker uses, and reads resultData only on
     * RESULT_OK. The file's metadata goes into a FileInfo, and profileService.hasPermission
     * decides whether to continue to the title dialog or reject with a Snackbar whose action
     * reopens the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {

                resumeUri = resultData.getData();

                //Get size
                FileInfo info = new FileInfo();
                FileContentReader.queryMetadata(getActivity(), resumeUri, info);

                if (profileService.hasPermission(info)) {

                    showTitleDialog();
                } else {

                    //Flag error
                    Snackbar snackbar = Snackbar.make(profileContainer, String.format(getString(R.string.error_resume), 10L), Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.delete_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchFilePicker();
                        }
                    });

                    snackbar.show();
                    listingRepository.setUpdating(true);
                    EventBus.getDefault().postSticky(new PermissionDeniedEvent());
                }
            } else {

                // Any result other than RESULT_OK, such as backing out of the picker, is handled
                // like a rejection: the updating flag is set and a sticky PermissionDeniedEvent is
                // posted.
                listingRepository.setUpdating(true);
                EventBus.getDefault().postSticky(new PermissionDeniedEvent());
            }
        }
    }

    // Intentionally empty
    private void clearPending() {
    }

    /**
     * Before KitKat the picker is limited to PDF by its type alone. From KitKat on, the type is a
     * wildcard and EXTRA_MIME_TYPES narrows it to PDF, Word and RTF. If no app resolves the
     * intent, nothing starts and onActivityResult is never called.
     */
    public void launchFilePicker() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, 300);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "text/rtf",
            });

            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, 300);
            }
        }
    }
}
