package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Projects and portfolios: added from their card, edited and deleted from their list. */
public class PortfolioAddEditFragmentTest extends ProfileTestBase {

    @Test
    public void portfolioIsAddedEditedAndDeleted() {
        openProfile(false);
        row(5).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(PortfolioAddEditFragment.class).getView();
        setText(form, R.id.fragment_portfolio_add_edit_title, "Job app");
        setText(form, R.id.fragment_portfolio_add_edit_link, "https://example.com/job-app");
        form.findViewById(R.id.fragment_portfolio_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject added = section("portfolios").get(0).getAsJsonObject();
        assertEquals("https://example.com/job-app", added.get("link").getAsString());
        waitFor("the new entry on its card", () -> holds(row(5), "Job app"));

        row(5).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment2.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        form = waitForChild(PortfolioAddEditFragment.class).getView();
        setText(form, R.id.fragment_portfolio_add_edit_title, "Jobs app");
        form.findViewById(R.id.fragment_portfolio_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        waitFor("the edit on the server", () -> section("portfolios").size() == 1
                && "Jobs app".equals(section("portfolios").get(0).getAsJsonObject().get("title").getAsString()));

        row(5).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment2.class);
        deleteFirstRow("portfolios");
    }

    @Test
    public void linkMustBeAWebAddress() {
        openProfile(false);
        row(5).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(PortfolioAddEditFragment.class).getView();
        setText(form, R.id.fragment_portfolio_add_edit_title, "Job app");
        setText(form, R.id.fragment_portfolio_add_edit_link, "not a link");
        form.findViewById(R.id.fragment_portfolio_add_edit_save).performClick();
        assertEquals("Please enter a valid web address, e.g. https://example.com.",
                ((android.widget.EditText) form.findViewById(R.id.fragment_portfolio_add_edit_link)).getError().toString());
        assertEquals(0, section("portfolios").size());
    }
}
