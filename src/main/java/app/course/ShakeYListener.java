/*
 * Continues the Y-axis shake that ShakeAnimator.shakeY starts with a -10 px move and step 1. Each
 * time a move ends, this listener queues the next move on the same view and advances
 * ShakeAnimator.stepY. The offset goes -10, +10, -10, then back to 0. After the fourth move the
 * default branch clears runningY and resets the step so a new shake can start.
 */
package app.course;

import android.animation.Animator;

public final class ShakeYListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (ShakeAnimator.stepY) {
            case 1:
                ShakeAnimator.animTargetY.animate().translationYBy(20.0F);
                ShakeAnimator.advanceY();
                break;
            case 2:
                ShakeAnimator.animTargetY.animate().translationYBy(-20.0F);
                ShakeAnimator.advanceY();
                break;
            case 3:
                ShakeAnimator.animTargetY.animate().translationYBy(10.0F);
                ShakeAnimator.advanceY();
                break;
            default:
                ShakeAnimator.runningY = false;
                ShakeAnimator.setStepY(0);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
