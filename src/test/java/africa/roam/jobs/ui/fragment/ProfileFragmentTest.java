package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The profile overview: avatar row, completeness, summary and the section cards. */
public class ProfileFragmentTest extends ProfileTestBase {

    @Test
    public void overviewShowsTheServersProfile() {
        openProfile(false);
        View picture = row(1);
        assertEquals("Android developer", ((TextView) picture.findViewById(R.id.profile_picture_layout_occupation)).getText().toString());
        assertEquals("60%", ((TextView) row(2).findViewById(R.id.profile_progress_percentage_layout_progress_bar_value)).getText().toString());
        assertEquals("Five years of mobile work.", ((TextView) row(3).findViewById(R.id.career_summary_layout_summary)).getText().toString());
        for (int i = 4; i < 12; i++) row(i);
    }
}
