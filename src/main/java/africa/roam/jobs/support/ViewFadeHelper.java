/*
 * Swaps two views with a fade. When showView is true, hiddenView becomes visible and fadeView
 * fades to transparent; when false, hiddenView becomes GONE and fadeView fades back in.
 */
package africa.roam.jobs.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewFadeHelper {
	
	public static void crossFade(final boolean showView, final View hiddenView, final View fadeView) {
		// The duration is the platform's short animation time.
		int shortAnimTime = fadeView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		
		fadeView.setVisibility(showView ? View.INVISIBLE : View.VISIBLE);
		fadeView.animate().setDuration(shortAnimTime)
				.alpha(showView ? 0 : 1)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Sets the target visibility again at the end, since the animation itself
						// only changes alpha.
						fadeView.setVisibility(showView ? View.INVISIBLE : View.VISIBLE);
					}
				});
		
		hiddenView.setVisibility(showView ? View.VISIBLE : View.GONE);
	}
}
