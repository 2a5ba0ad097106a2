/*
 * Supplies two animators that are returned unstarted, so the caller sets their duration and plays
 * them together.
 */
package com.fenbelix.sdk.widget.recyclerView.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades an item in while sliding it up a short way into place.
 */
public class DefaultAnimation implements AnimatorProvider {

    @Override
    public Animator[] createAnimators(View view) {
        // Starts a quarter of the view's height below its place (nothing when not yet measured).
        float offset = view.getMeasuredHeight() / 4f;
        // With a 200px measured height the item starts 50px low and fades from transparent to
        // opaque.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", offset, 0f)
        };
    }
}
