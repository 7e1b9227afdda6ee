/*
 * Checks that projects and portfolios can be added, edited and deleted through the shared flow on
 * card row 5. It also checks the link rule: a text that is not a web address is refused with an
 * error on the link field, and nothing reaches the server.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import mm.com.myjobs.R;

import org.junit.Test;

/** Projects and portfolios: added from their card, edited and deleted from their list; the link rule. */
public class PortfolioAddEditFragmentTest extends ProfileTestBase {

    @Test
    public void portfolioIsAddedEditedAndDeleted() {
        // Only the title changes in the edit step. The predicate then confirms that the server
        // holds the new title "Jobs app" rather than "Job app".
        addEditDelete(5, PortfolioAddEditFragment.class, ProfileListFragment2.class, "portfolios", R.id.fragment_portfolio_add_edit_save, form -> {
            setText(form, R.id.fragment_portfolio_add_edit_title, "Job app");
            setText(form, R.id.fragment_portfolio_add_edit_link, "https://example.com/job-app");
        }, "Job app", form -> setText(form, R.id.fragment_portfolio_add_edit_title, "Jobs app"),
                e -> "Jobs app".equals(e.get("title").getAsString()));
    }

    @Test
    public void linkMustBeAWebAddress() {
        openProfile(false);
        row(5).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(PortfolioAddEditFragment.class).getView();
        setText(form, R.id.fragment_portfolio_add_edit_title, "Job app");
        setText(form, R.id.fragment_portfolio_add_edit_link, "not a link");
        form.findViewById(R.id.fragment_portfolio_add_edit_save).performClick();
        // No wait comes before this check, so the link error must already be set on the field when
        // the save click returns.
        assertEquals("Please enter a valid web address, e.g. https://example.com.", error(form, R.id.fragment_portfolio_add_edit_link));
        // An empty portfolios section proves the refused form never posted an entry.
        assertEquals(0, section("portfolios").size());
    }
}
