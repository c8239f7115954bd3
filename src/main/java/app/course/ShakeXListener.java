/*
 * Continues the X-axis shake that ShakeAnimator.shakeX starts with a -10 px move and step 1. Each
 * time a move ends, this listener queues the next move on the same view and advances
 * ShakeAnimator.stepX. The offset goes -10, +10, -10, then back to 0. After the fourth move the
 * default branch clears runningX and resets the step so a new shake can start.
 */
package app.course;

import android.animation.Animator;

public final class ShakeXListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (ShakeAnimator.stepX) {
            case 1:
                ShakeAnimator.animTargetX.animate().translationXBy(20.0F);
                ShakeAnimator.advanceX();
                break;
            case 2:
                ShakeAnimator.animTargetX.animate().translationXBy(-20.0F);
                ShakeAnimator.advanceX();
                break;
            case 3:
                ShakeAnimator.animTargetX.animate().translationXBy(10.0F);
                ShakeAnimator.advanceX();
                break;
            default:
                ShakeAnimator.runningX = false;
                ShakeAnimator.setStepX(0);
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
