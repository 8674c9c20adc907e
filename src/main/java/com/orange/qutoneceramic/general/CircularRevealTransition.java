/*
 * A Transition that records each view's visibility before and after a scene change. It animates
 * only views that turn visible, using a circular reveal from the centre.
 */
package com.orange.qutoneceramic.general;

import android.animation.Animator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Reveals a view that becomes visible with a circle growing from its centre.
 */
public class CircularRevealTransition extends Transition {
    private static final String VISIBILITY = "circularReveal:visibility";

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put(VISIBILITY, transitionValues.view.getVisibility());
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put(VISIBILITY, transitionValues.view.getVisibility());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Returns no animator when either side was not captured, when the visibility did not
        // change, or when the view ends hidden or gone.
        if (startValues == null || endValues == null
                || startValues.values.get(VISIBILITY).equals(endValues.values.get(VISIBILITY))
                || !endValues.values.get(VISIBILITY).equals(View.VISIBLE)) {
            return null;
        }
        View view = endValues.view;
        // The radius is half the diagonal, so the circle just reaches the corners. For example, a
        // 200 by 100 view gives a centre of (100, 50) and a radius of about 111.8.
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, (float) Math.hypot(cx, cy));
    }
}
