/*
 * Full-screen blocking screen shown when there is no network, with a retry button that stays
 * dimmed and disabled until connectivity returns. onCreate inflates the layout, reads optional
 * intent extras that override the title, message and button text, hides any action bar and starts
 * the button disabled. While the activity is resumed a broadcast receiver listens for connectivity
 * changes and enables or disables the button to match NetworkHelper's check. The receiver is
 * registered in onResume and unregistered in onPause, so each unregister is paired with an earlier
 * register. Back presses are swallowed, so the user cannot leave by going back.
 */
package za.co.lorrono.library.nonetworklauncher;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NoNetworkActivity extends AppCompatActivity {

    /**
     * One receiver instance is kept for the activity's lifetime because unregisterReceiver must be
     * given the same object that was registered.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    private Button retryButton;
    private Bundle extras;

    public static Intent createIntent(Context context) {
        return new Intent(context, NoNetworkActivity.class);
    }

    @Override
    public void onBackPressed() {
        // We will not take default action
    }

    /**
     * Both the platform and the support action bar are hidden, each only if present, since either
     * getter can return null.
     */
    private void setupActionBar() {
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    // Dims the button while it is disabled
    private void updateButtonState() {
        // Enabled gives full opacity 1.0, disabled gives 0.1.
        float alpha = this.retryButton.isEnabled() ? 1.0f : 0.1f;
        retryButton.setAlpha(alpha);
    }

    private void readExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.extras = intent.getExtras();
        }
    }

    /**
     * Must run after setContentView so the views exist; a missing or empty extra leaves the
     * layout's default text in place.
     */
    private void showMessage() {
        if (this.extras != null) {
            TextView titleView = (TextView) this.findViewById(ViewIds.titleViewId);
            TextView messageText = (TextView) this.findViewById(ViewIds.messageViewId);
            if (this.extras.containsKey("title_key")) {
                String title = this.extras.getString("title_key");
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
            if (this.extras.containsKey("message_key")) {
                String message = this.extras.getString("message_key");
                if (!TextUtils.isEmpty(message)) {
                    messageText.setText(message);
                }
            }
        }
    }

    private void setupButton() {
        this.retryButton = (Button) this.findViewById(ViewIds.retryButtonId);
        if (this.extras != null) {
            if (this.extras.containsKey("action_text_key")) {
                String button = this.extras.getString("action_text_key");
                if (!TextUtils.isEmpty(button)) {
                    this.retryButton.setText(button);
                }
            }
        }
        // The button begins disabled whatever the current state and is enabled only when a
        // connectivity broadcast reports a network.
        this.retryButton.setEnabled(false);
        updateButtonState();
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoNetworkActivity.this.onRetryClick(view);
            }
        });
    }

    private void onRetryClick(View view) {
        NetworkHelper.retry(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupButton and showMessage, which look up views in it.
        this.setContentView(LayoutIds.activityLayoutId);
        this.readExtras();
        this.setupActionBar();
        // retryButton is assigned here, before onResume registers the receiver, so onReceive never
        // sees it null.
        this.setupButton();
        this.showMessage();
    }

    @Override
    protected void onPause() {
        this.unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with a null or empty action are ignored; only the connectivity action
            // updates the button.
            if (!TextUtils.isEmpty(action)) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    boolean connected = NetworkHelper.isNetworkAvailable(NoNetworkActivity.this);
                    NoNetworkActivity.this.retryButton.setEnabled(connected);
                    NoNetworkActivity.this.updateButtonState();
                }
            }
        }
    }

}
