/*
 * Callbacks for a query-driven input: text changes, value selection and dismissal.
 */
package africa.roam.jobs.ui.base;

public interface InputListener {

    void onQueryChanged(String query);

    void onValueSelected(String value);

    void onDismiss();
}
