/*
 * Abstract form fragment whose subclasses must implement validateInput; dismissOnBack starts
 * false.
 */
package africa.roam.jobs.ui.fragment;

public abstract class ValidatedFormFragment extends AnalyticsFragment {
    public boolean dismissOnBack = false;

    public abstract boolean validateInput();

}
