package app.network;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import rx.functions.Action0;

/**
 * Shows and hides single views (buttons, price lines, hint labels), optionally with an animation,
 * and runs an action once the view has arrived or gone.
 */
public final class LoadingIndicators {

    private LoadingIndicators() {
    }

    /** Makes the view visible and runs the action (null: none). */
    public static void show(View view, Action0 action) {
        show(view, action, 0);
    }

    /** Makes the view visible with the animation (0: none) and runs the action (null: none) when it ends. */
    public static void show(View view, Action0 action, int animationRes) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        play(view, animationRes, action);
    }

    /** Hides the view (GONE) and runs the action (null: none). */
    public static void hide(View view, Action0 action) {
        hide(view, action, 0);
    }

    /** Plays the animation (0: none), then hides the view (GONE) and runs the action (null: none). */
    public static void hide(View view, Action0 action, int animationRes) {
        view.clearAnimation();
        // A view that is not on screen has nothing to animate out.
        int animation = view.getVisibility() == View.VISIBLE ? animationRes : 0;
        play(view, animation, () -> {
            view.setVisibility(View.GONE);
            if (action != null) {
                action.call();
            }
        });
    }

    /** Shows the string resource in the label with the animation. */
    public static void showInfo(TextView label, int animationRes, int textRes) {
        label.setText(textRes);
        show(label, null, animationRes);
    }

    private static void play(View view, int animationRes, Action0 onEnd) {
        if (animationRes == 0) {
            if (onEnd != null) {
                onEnd.call();
            }
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (onEnd != null) {
                    onEnd.call();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
