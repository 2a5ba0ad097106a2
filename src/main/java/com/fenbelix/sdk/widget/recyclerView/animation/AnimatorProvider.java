/*
 * Interface through which a caller supplies the animators to run on a given view.
 */
package com.fenbelix.sdk.widget.recyclerView.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
