package africa.roam.jobs.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import mm.com.myjobs.R;

/**
 * Empty state of a list: a centred message shown in place of the rows when there is nothing to
 * show. A layout may give its own android:text; otherwise the generic "no results" message is used.
 */
public class NoResultsView extends AppCompatTextView {

    public NoResultsView(Context context) {
        this(context, null);
    }

    public NoResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.no_results);
        }
    }
}
