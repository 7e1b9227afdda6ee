/*
 * Shows a maintenance screen whose close button turns notifications back on in AppPreferences and
 * finishes the activity.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class MaintenanceActivity extends AppCompatActivity {

    @Inject
    AppPreferences settings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((JobsApplication) getApplication()).getComponent().inject(this);

        setContentView(R.layout.activity_maintenance);

        Button closeButton = (Button) findViewById(R.id.close_application_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after onCreate has injected settings, so the field is set by the time
                // the button can be tapped.
                settings.setNotificationsEnabled(true);
                MaintenanceActivity.this.finish();
            }
        });
    }
}
