package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.support.CountryHelper;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.Test;

/**
 * The country pick of the start. Remote Config enables only "mm", the country of this build's
 * default domain: the start asks for no country and keeps "mm", and the picker has none to offer.
 */
public class CountryPickTest extends AppTestBase {

    @Test
    public void onlyMyanmarIsEnabledSoTheStartAsksForNoCountryAndKeepsIt() {
        SplashActivity splash = launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
        assertEquals("[mm]", Arrays.toString(splash.userSession.getSupportedDomains()));
        assertNull(CountryHelper.getValidCountries(app, splash.userSession));

        waitFor("the onboarding screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        assertEquals(0, splash.getSupportFragmentManager().getFragments().size());
        assertNull(CountryHelper.showCountryPicker(splash, splash.userSession, splash.getSupportFragmentManager()));
        assertEquals("mm", splash.userSession.getCurrentDomain());
        assertEquals("mm", PreferenceManager.getDefaultSharedPreferences(app).getString("CurrentDomain", "mm"));
    }
}
