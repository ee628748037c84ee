/*
 * Builds Android view animations for sliding panels and entrance or attention effects. toggleSlide
 * and hideSlide each start a TranslateAnimation on the view right away. buildAnimatorSet maps a
 * string name to an AnimatorSet of property animators on the target and returns it unstarted, with
 * no duration set, so the caller must set timing and call start. Many branches read the target's
 * current layout values (height, top, width, parent size), so the view should already be laid out;
 * otherwise those offsets are zero and the view animates in place. RotateIn instead takes its
 * pivot from values stored through PrefsHelper under "OriginalPivot_X" and "OriginalPivot_Y".
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import prefs.PrefsHelper;

public class ViewAnimations {

    /**
     * Slides the view down into place when isExpand is exactly "expand"; any other string slides
     * it up and out, and a null string throws on equals. Both directions run for 200 ms and share
     * one interpolator.
     */
    public static void toggleSlide(final View v, String isExpand){
        TranslateAnimation anim = null;
        if(isExpand.equals("expand")){
            // The view is made VISIBLE before the slide so that it is drawn while moving. A
            // TranslateAnimation only shifts drawing and never changes layout, so the view takes
            // its full space from the first frame.
            v.setVisibility(View.VISIBLE);
            // The view starts one full height above its resting place. For example, a height of
            // 120 gives a start offset of -120 that moves to 0.
            anim = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(),0.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        else {
            // Moves from the resting place to one full height above it. For example, a height of
            // 120 ends at -120.
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f,-v.getHeight());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting GONE at the end is what actually removes the view. A
                    // TranslateAnimation does not keep its end position by default, so without
                    // this line the view would snap back into view after the slide.
                    v.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        anim.setDuration(200);
        // AccelerateInterpolator computes t raised to 2×factor, so a factor of 0.5 gives t^1 and
        // the slide moves at an even speed.
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    // hides the view at once: zero-length slide up, then GONE
    public static void hideSlide(final View v, String isExpand){
        TranslateAnimation anim = null;
        // INVISIBLE hides the view on this frame while keeping its space. The end listener then
        // sets GONE, which frees that space.
        v.setVisibility(View.INVISIBLE);
        anim = new TranslateAnimation(0.0f, 0.0f, 0.0f,-v.getHeight());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A zero duration makes the animation end almost at once, so onAnimationEnd soon sets the
        // view to GONE.
        anim.setDuration(0);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    /**
     * Each branch fills the set with animators played together; when several values are given,
     * ObjectAnimator spaces them evenly across the duration. A name matching no branch returns an
     * empty set, and a null name throws on equals.
     */
    public static AnimatorSet buildAnimatorSet(String AnimName, View target, Activity activity){
        AnimatorSet animatorSet = new AnimatorSet();

        if(AnimName.equals("SlideInUp")){
            // dest is the distance from the target's top to the parent's bottom edge. For example,
            // a parent height of 800 and a top of 500 give 300, so the view starts just below the
            // parent.
            int dest = ((ViewGroup)target.getParent()).getHeight() - target.getTop();
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", (float)dest, 0));
        }

        else if(AnimName.equals("ZoomInUp")) {
            int dest = ((ViewGroup)target.getParent()).getHeight() - target.getTop();

            // The three keyframes grow the view from 10% to full size while it rises from dest
            // past 60 px above its place and settles back at 0.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "translationY", dest, -60.0f, 0.0f)
            );
        }
        else if(AnimName.equals("ZoomInDown")) {

            // The view starts above its place by its own bottom coordinate, dips 60 px below, then
            // settles.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 60.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f)
            );
        }
        else if(AnimName.equals("ZoomInLeft")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "translationX", -target.getRight(), 48.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f)
            );
        }
        else if(AnimName.equals("ZoomInRight")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1.0f),
                    ObjectAnimator.ofFloat(target, "translationX", target.getWidth() + target.getPaddingRight(), -48.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f)
            );
        }
        else if(AnimName.equals("Bounce")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", 0.0f, 0.0f ,-30.0f ,0.0f, -15.0f ,0.0f,0.0f)
            );
        }
        else if(AnimName.equals("BounceInUp")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), -30.0f, 10.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha",0f,1.0f,1.0f,1.0f)
            );
        }
        else if(AnimName.equals("BounceInDown")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha",0f,1.0f,1.0f,1.0f),
                    ObjectAnimator.ofFloat(target, "translationY",-target.getHeight(), 30.0f, -10.0f , 0.0f)

            );
        }
        else if(AnimName.equals("BounceInLeft")){
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 30.0f, -10.0f , 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha",0f,1.0f,1.0f,1.0f)
            );
        }
        else if(AnimName.equals("BounceInRight")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth() + target.getWidth(),-30.0f, 10.0f, 0.0f ),
                    ObjectAnimator.ofFloat(target, "alpha",0f,1.0f,1.0f,1.0f)
            );
        }
        else if(AnimName.equals("Flash")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f, 1.0f, 0.0f, 1.0f)
            );
        }
        else if(AnimName.equals("Pulse")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.1f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.1f, 1.0f)
            );
        }
        else if(AnimName.equals("RubberBand")){
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.25f, 0.75f, 1.15f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.75f, 1.25f, 0.85f, 1.0f)
            );
        }
        else if(AnimName.equals("Shake")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "translationX", 0.0f, 25.0f, - 25.0f, 25.0f, - 25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f)
            );
        }
        else if(AnimName.equals("StandUp")) {
            // The pivot is the horizontal centre of the content area. Integer division happens
            // before the conversion to float: with left padding 10, width 201 and right padding
            // 30, the content is 161 wide, 161/2 gives 80, and center_x is 90.
            float center_x = target.getPaddingLeft() + (target.getWidth() - target.getPaddingLeft() - target.getPaddingRight())/2;
            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x, center_x, center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y, max_y, max_y, max_y),
                    ObjectAnimator.ofFloat(target, "rotationX", 55.0f, -30.0f, 15.0f, -15.0f, 0.0f)
            );
        }

        else if(AnimName.equals("Swing")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", 0.0f, 10.0f, -10.0f, 6.0f, -6.0f, 3.0f, -3.0f, 0.0f)
            );
        }

        else if(AnimName.equals("Tada")){
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1.0f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1.0f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f),
                    ObjectAnimator.ofFloat(target, "rotation", 0.0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0.0f)
            );
        }

        else if(AnimName.equals("Wave")){
            // This uses the same bottom-centre pivot as StandUp, so the rotation swings from 12 to
            // -12 degrees and then dies out around the bottom edge.
            float center_x = target.getPaddingLeft() + (target.getWidth() - target.getPaddingLeft() - target.getPaddingRight())/2;

            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", 12f, -12f, 3f, -3f, 0.0f),
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x, center_x, center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y, max_y, max_y, max_y)
            );
        }

        // fading entrance

        else if(AnimName.equals("FadeIn")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
            );
        }
        else if(AnimName.equals("FadeInLeft")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", -target.getWidth()/4, 0.0f)
            );
        }
        else if(AnimName.equals("FadeInRight")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", target.getWidth()/4, 0.0f)
            );
        }

        else if(AnimName.equals("FadeInUp")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY",target.getHeight()/4, 0.0f)
            );
        }

        else if(AnimName.equals("FadeInDown")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", -target.getHeight()/4, 0.0f)
            );
        }

        // flippers

        else if(AnimName.equals("FlipInX")) {

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotationX",90.0f ,-15.0f ,15.0f ,0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1f)
            );
        }
        else if(AnimName.equals("FlipInY")) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotationY",90.0f ,-15.0f ,15.0f ,0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1f)
            );
        }

        else if(AnimName.equals("RotateIn")) {
            // set pivot for pref value
            float center_x = PrefsHelper.getFloat(activity,"OriginalPivot_X", 0);
            // If nothing is stored, the default is 0 for both pivot coordinates, so the rotation
            // turns around the view's top-left corner.
            float center_y = PrefsHelper.getFloat(activity,"OriginalPivot_Y", 0);

            // The pivot is set directly on the view rather than animated, so it stays in effect
            // after the animation ends and affects later scale or rotation on this view.
            target.setPivotX(center_x);
            target.setPivotY(center_y);

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation",-200.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f)
            );

        }
        else if(AnimName.equals("RotateInDownLeft")) {
            // The pivot sits at the bottom-left corner of the content area. The paired equal
            // keyframes below hold it there while the view turns from -90 degrees.
            float center_x = target.getPaddingLeft();
            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", -90.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f),
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y)
            );

        }
        else if(AnimName.equals("RotateInDownRight")) {
            // The pivot sits at the bottom-right corner inside the padding, and the view turns in
            // from +90 degrees.
            float center_x = target.getWidth() - target.getPaddingRight();
            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", 90.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f),
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y)
            );
        }
        else if(AnimName.equals("RotateInUpLeft")) {
            // The pivot is at the bottom-left, as in RotateInDownLeft, but the rotation starts at
            // +90 degrees, so the view swings in from the other side.
            float center_x = target.getPaddingLeft();
            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", 90.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f),
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y)
            );

        }
        else if(AnimName.equals("RotateInUpRight")) {
            // The pivot is at the bottom-right, as in RotateInDownRight, with the start angle
            // reversed to -90 degrees.
            float center_x = target.getWidth()-target.getPaddingRight();
            float max_y = target.getHeight() - target.getPaddingBottom();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", -90.0f, 0.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f,  1.0f),
                    ObjectAnimator.ofFloat(target, "pivotX", center_x, center_x),
                    ObjectAnimator.ofFloat(target, "pivotY", max_y, max_y)
            );

        }
        else if(AnimName.equals("SlideInUp")) {
            int dest = ((ViewGroup)target.getParent()).getHeight() - target.getTop();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", dest, 0.0f)
            );
        }
        // slide entrance
        else if(AnimName.equals("SlideInDown")) {
            // For example, a top of 100 and a height of 50 give a start offset of -150, which
            // places the view's bottom edge at the parent's top.
            int dest = target.getTop()+target.getHeight();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", -dest, 0.0f)
            );
        }
        else if(AnimName.equals("SlideInLeft")) {
            // The offset is the parent width minus the view's left edge. For example, a parent
            // 1080 wide and a left of 40 give a start offset of -1040.
            int dest = ((ViewGroup)target.getParent()).getWidth() - target.getLeft();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", -dest, 0.0f)
            );
        }

        else if(AnimName.equals("SlideInRight")) {
            // This uses the same distance as SlideInLeft but a positive offset, so the view starts
            // off to the right.
            int dest = ((ViewGroup)target.getParent()).getWidth() - target.getLeft();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", dest, 0.0f)
            );

        }

        // Specials

        else if(AnimName.equals("Landing")) {
            // Glider.glide gives each animator a QuintEaseOut easing computed for a 1000 ms span
            // and returns that same animator. The set should therefore run for about 1000 ms for
            // the curve to match, with scale shrinking from 150% while the view fades in.
            animatorSet.playTogether(
                    Glider.glide(Skill.QuintEaseOut, 1000, ObjectAnimator.ofFloat(target, "scaleX",1.5f, 1.0f)),
                    Glider.glide(Skill.QuintEaseOut, 1000, ObjectAnimator.ofFloat(target, "scaleY",1.5f, 1.0f)),
                    Glider.glide(Skill.QuintEaseOut, 1000, ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f))
            );
        }


        else if(AnimName.equals("ZoomIn")) {
            // The view grows from 45% to full size on both axes while fading in from fully
            // transparent.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX",0.45f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY",0.45f, 1.0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f)
            );
        }

        return animatorSet;
    }
}
