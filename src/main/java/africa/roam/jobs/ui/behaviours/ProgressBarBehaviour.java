/*
 * Lifts a ProgressBar in a CoordinatorLayout clear of a Snackbar by the part of the snackbar that
 * is on screen, tracking only Snackbar layouts as dependencies.
 */
package africa.roam.jobs.ui.behaviours;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class ProgressBarBehaviour extends CoordinatorLayout.Behavior<ProgressBar> {
    public ProgressBarBehaviour(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ProgressBar child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ProgressBar child, View dependency) {
        // The offset never goes positive: a 120 px snackbar at translation 0 lifts the bar by 120,
        // at 40 by 80, and at 120 or more by 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
