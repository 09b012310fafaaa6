package app.client.base.core;

import com.yumasoft.ypos.aist.customer.R;

/**
 * The app's styleable attribute arrays, as the custom views read them.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final class Styleable {
        public static final int[] CircleView = R.styleable.CircleView;

        private Styleable() {
        }
    }
}
