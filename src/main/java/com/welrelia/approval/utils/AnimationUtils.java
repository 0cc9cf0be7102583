/*
 * Fades a view in or out with its property animator and applies the requested visibility when the
 * fade ends. A null view is ignored.
 */
package com.welrelia.approval.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationUtils {
    public static void animateView(final View view, final int toVisibility, float toAlpha, int duration) {
        if (view != null) {
            boolean show = toVisibility == View.VISIBLE;
            // When showing, alpha is reset to 0 so the fade rises to toAlpha. Otherwise the view
            // stays VISIBLE while it fades to 0 and only then takes toVisibility, such as GONE.
            if (show) {
                view.setAlpha(0);
            }
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .setDuration(duration)
                    .alpha(show ? toAlpha : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(toVisibility);
                        }
                    });
        }
    }
}
