/*
 * Base for app screens that reports the screen through the subclass's trackScreen on every resume.
 * It maps the toolbar's up arrow to back navigation and offers a helper that hides the soft
 * keyboard.
 */
package africa.roam.jobs.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    abstract void trackScreen();

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }
}
