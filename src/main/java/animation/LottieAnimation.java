package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

/**
 * One slide of the auto sliders: a Lottie animation from a raw JSON resource, with a listener told
 * of taps on the slide and of the end of the animation.
 */
public class LottieAnimation {

    private final LottieAnimationView animationView;
    private boolean autoPlay = true;
    private AnimationListener listener;

    public interface AnimationListener {
        default void onAnimationClick(LottieAnimation lottieAnimation) {
        }

        default void onAnimationEnd(LottieAnimation lottieAnimation) {
        }
    }

    public LottieAnimation(Context context) {
        animationView = new LottieAnimationView(context);
        animationView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAnimationClick(LottieAnimation.this);
                }
            }
        });
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(LottieAnimation.this);
                }
            }
        });
    }

    public View getView() {
        return animationView;
    }

    /** Loads the raw Lottie JSON resource; plays it at once when auto play is on. */
    public void setAnimation(int rawRes) {
        animationView.setAnimation(rawRes);
        if (autoPlay) {
            animationView.playAnimation();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnAnimationClickListener(AnimationListener listener) {
        this.listener = listener;
    }
}
