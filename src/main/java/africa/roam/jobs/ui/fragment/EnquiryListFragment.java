/*
 * Shows the user's enquiries in a RecyclerView, with a logged-out layout offering login instead.
 * newInstance turns the list into a JSON string in the arguments, and onCreate parses it back into
 * the inherited item list after dependency injection. onCreateView binds the layout and the
 * activity's shared search bar, then displays any items already held. While resumed, EventBus
 * events redisplay the items or show an error toast. Tapping an enquiry opens either the job
 * listing or the assessment web view.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.callbacks.ActionHost;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.EnquiriesLoadedEvent;
import africa.roam.jobs.eventbus.events.EnquiryErrorEvent;
import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.support.FilterBuilder;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.ui.AssessmentWebViewActivity;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.adapters.BaseListAdapter;
import africa.roam.jobs.ui.adapters.EnquiryAdapter;
import africa.roam.jobs.ui.view.NoResultsView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnquiryListFragment extends SearchableListFragment<Enquiry> implements View.OnClickListener, EnquiryAdapter.EnquiryListener{

    private static final String TAG = EnquiryListFragment.class.getSimpleName();

    /**
     * One shared Gson instance both writes the list in newInstance and reads it back in
     * loadEnquiriesFromArguments.
     */
    private static final  com.google.gson.Gson GSON = new com.google.gson.Gson();

    @Inject AppPreferences userSession;
    private RecyclerView recyclerView;
    private EnquiryAdapter adapter;
    private NoResultsView noResultsView;
    private LinearLayout loggedOutLayout;
    private RelativeLayout loggedInLayout;
    private TextView loginPromptText;
    private Button loginButton;
    private EditText searchBar;

    /**
     * Returns without changing items when there are no arguments, the string is empty, or parsing
     * gives null. Parsing gives null for the string "null", which is what newInstance stores for a
     * null list. Malformed JSON is logged and also leaves items unchanged.
     */
    private void loadEnquiriesFromArguments() {
        Bundle args = getArguments();

        if(args == null) {
            return;
        }

        String enquiriesJson = args.getString("enquiries");
        if(TextUtils.isEmpty(enquiriesJson)) {
            return;
        }

        try {
            Enquiry[] enquiries = GSON.fromJson(enquiriesJson, Enquiry[].class);
            if(enquiries == null) {
                return;
            }

            // Arrays.asList gives a fixed-size list backed by the parsed array.
            setItems(Arrays.asList(enquiries));
        } catch (com.google.gson.JsonSyntaxException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }
    }

    public static EnquiryListFragment newInstance(List<Enquiry> enquiries) {
        EnquiryListFragment fragment = new EnquiryListFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable, but the value is a String, so getString reads it back under
        // the same key.
        args.putSerializable("enquiries", GSON.toJson(enquiries));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JobsApplication application = (JobsApplication)getActivity().getApplication();
        // Injection happens before super.onCreate and before the arguments are parsed, so
        // userSession is set for every later lifecycle method.
        application.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        loadEnquiriesFromArguments();
    }

    @Override
    public void onEnquiryOpened(String sessionCookie) {
        // The received string is stored as the assessment URL in preferences before the web view
        // activity starts; the listing_id extra is explicitly null.
        userSession.setAssessmentUrl(sessionCookie);

        Intent intent = new Intent(getContext(), AssessmentWebViewActivity.class);
        intent.putExtra("listing_id", (String)null);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_applications, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_job_applications_recyclerview);
        noResultsView = (NoResultsView) view.findViewById(R.id.fragment_job_applications_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        loggedInLayout = (RelativeLayout)view.findViewById(R.id.user_logged_in);
        loggedOutLayout = (LinearLayout)view.findViewById(R.id.user_not_logged_in);
        loginButton = (Button)view.findViewById(R.id.login_in_user);
        loginPromptText = (TextView)view.findViewById(R.id.login_to_view_message);
        // The search bar belongs to the activity rather than this fragment's view, so the text
        // watcher added here is removed in onDestroyView.
        searchBar = (EditText)getActivity().findViewById(R.id.search_bar);
        loginButton.setOnClickListener(this);
        searchBar.addTextChangedListener(this);

        ((LoadingListener)getActivity()).setSearchHint(R.string.find_your_application);

        // Any leftover query is cleared after the watcher is attached, so the clear also passes
        // through this fragment's text watcher.
        if(!TextUtils.isEmpty(searchBar.getText())) {
            searchBar.setText("");
        }

        // Items stay null when nothing was parsed from the arguments, and then neither the empty
        // state nor the list is touched.
        if (getItems() != null) {
            setEmptyState(getItems().isEmpty());
            showEnquiries(getItems());
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if(searchBar != null) {
            searchBar.removeTextChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onEnquirySelected(String listingId) {
        FilterBuilder filterBuilder = new FilterBuilder(userSession);
        // The intent carries the category titles from a FilterBuilder and the current domain. It
        // is started from the activity with request code 102, so the result goes to the activity.
        Intent intent = ShowJobListingActivity.createIntent(getActivity(), listingId, filterBuilder.getCategoryTitles(),
                userSession.getCurrentDomain());
        getActivity().startActivityForResult(intent, 102);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        EventBus.getDefault().register(this);

        // The shared search bar may still hold another screen's query or click listener, so both
        // are cleared and it is made typeable again.
        if(!TextUtils.isEmpty(searchBar.getText())) {
            searchBar.setText("");
        }

        if(searchBar.hasOnClickListeners()) {
            searchBar.setOnClickListener(null);
        }

        searchBar.setFocusableInTouchMode(true);
    }

    @Override
    public BaseListAdapter<Enquiry> createAdapter() {
        adapter = new EnquiryAdapter(getContext(), this);
        return adapter;
    }

    @Override
    public BaseListAdapter<Enquiry> getAdapter() {
        return adapter;
    }

    /**
     * An empty list returns early and keeps the current adapter. Otherwise a new EnquiryAdapter
     * replaces both the field returned by getAdapter and the RecyclerView's adapter.
     */
    public void showEnquiries(List<Enquiry> enquiries){
        if(enquiries.isEmpty()) {
            return;
        }

        adapter = new EnquiryAdapter(getActivity(), this);
        adapter.setEnquiries(enquiries);
        recyclerView.setAdapter(adapter);
    }

    public void updateLoginState(){
        if(userSession.isLoggedIn()){
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            // The prompt is built from a format string filled in with the applications label.
            loginPromptText.setText(String.format(getString(R.string.login_or_sign_up_hint_favourites),
                    getString(R.string.applications_jobs)));
        }
    }

    public void setEmptyState(boolean show) {
        // The list is shown exactly when the empty view is hidden.
        noResultsView.setVisibility(show ? View.VISIBLE : View.GONE);
        if(noResultsView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Login is only requested when the host activity implements ActionHost; otherwise the
            // tap does nothing.
            if(getActivity() instanceof ActionHost) {
                ((ActionHost)getActivity()).onLoginRequested();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnquiriesLoadedEvent event) {
        // Uses the inherited item list rather than reading the event, and updates the empty state
        // before showing the items.
        setEmptyState(getItems().isEmpty());
        showEnquiries(getItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnquiryErrorEvent event) {
        Toast.makeText(getContext(), getString(R.string.application_api_error), Toast.LENGTH_LONG).show();
    }
}
