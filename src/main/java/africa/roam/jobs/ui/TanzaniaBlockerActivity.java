/*
 * Screen whose only action re-enables notifications, logs the user out, and restarts the app at
 * SplashActivity before finishing itself.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class TanzaniaBlockerActivity extends  AppCompatActivity  {
    @Inject
    AppPreferences userSession;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_tanzania_blocker);

        Button logOutButton = findViewById(R.id.log_out_of_tanzania);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifications are switched back on before logOut runs, and the splash then
                // starts fresh with the new session state.
                userSession.setNotificationsEnabled(true);
                userSession.logOut();
                Intent closeWindow = new Intent(TanzaniaBlockerActivity.this, SplashActivity.class);
                startActivity(closeWindow);
                finish();
            }
        });
    }
}
