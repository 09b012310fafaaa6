package app.network;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Switches a screen between its loading, content, error and empty views: the view of the current
 * state is shown and the others are hidden. Views the builder did not get are skipped. An optional
 * additional view is a fifth state a screen shows for its own case (checkout, room list, ...).
 */
public class StateLayoutManager {

    private final View loadingView;
    private final View contentView;
    private final View errorView;
    private final View emptyView;
    private final View additionalView;
    private final int inAnimation;
    private final int outAnimation;
    private final boolean animated;

    /** The view shown last, null before the first show call or after {@link #reset()}. */
    private View current;

    private StateLayoutManager(Builder builder) {
        loadingView = builder.loadingView;
        contentView = builder.contentView;
        errorView = builder.errorView;
        emptyView = builder.emptyView;
        additionalView = builder.additionalView;
        inAnimation = builder.inAnimation;
        outAnimation = builder.outAnimation;
        animated = builder.animated;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showAdditional() {
        show(additionalView);
    }

    /** Leaves the loading state for the content; another state shown meanwhile is kept. */
    public void hideLoading() {
        if (current == loadingView) {
            showContent();
        }
    }

    public boolean isLoading() {
        return current != null && current == loadingView;
    }

    public boolean isContentShown() {
        return current != null && current == contentView;
    }

    /** Forgets the current state, so the next show call switches views even to the same state. */
    public void reset() {
        current = null;
    }

    private void show(View target) {
        if (target == null || target == current) {
            return;
        }
        View[] all = {loadingView, contentView, errorView, emptyView, additionalView};
        for (View view : all) {
            if (view != null && view != target && view.getVisibility() == View.VISIBLE) {
                hide(view);
            }
        }
        target.clearAnimation();
        target.setVisibility(View.VISIBLE);
        if (current != null) {
            animate(target, inAnimation);
        }
        current = target;
    }

    /** Hides the view, after its out animation when there is one. */
    private void hide(View view) {
        view.clearAnimation();
        Animation animation = animate(view, outAnimation);
        if (animation == null) {
            view.setVisibility(View.GONE);
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // A state shown meanwhile may have made this view current again.
                if (view != current) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }

    private Animation animate(View view, int animationRes) {
        if (!animated || animationRes == 0) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationRes);
        view.startAnimation(animation);
        return animation;
    }

    public static class Builder {

        private View loadingView;
        private View contentView;
        private View errorView;
        private View emptyView;
        private View additionalView;
        private int inAnimation;
        private int outAnimation;
        private boolean animated = true;

        public Builder loadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder contentView(View view) {
            contentView = view;
            return this;
        }

        public Builder errorView(View view) {
            errorView = view;
            return this;
        }

        public Builder emptyView(View view) {
            emptyView = view;
            return this;
        }

        public Builder additionalView(View view) {
            additionalView = view;
            return this;
        }

        /** Animation resource played on the view that appears. */
        public Builder inAnimation(int animationRes) {
            inAnimation = animationRes;
            return this;
        }

        /** Animation resource played on the view that goes. */
        public Builder outAnimation(int animationRes) {
            outAnimation = animationRes;
            return this;
        }

        /** Animations run by default; false switches views without them. */
        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }
    }
}
