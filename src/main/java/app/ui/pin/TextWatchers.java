/*
 * Builds a PIN pad view in code. It holds an optional logo, a disabled password field, three rows
 * of digit keys, a row with a spacer, zero and backspace, and an optional logout link. Digit keys
 * go through onClick, which appends their text while the field holds fewer than PIN_LENGTH
 * characters; backspace trims one character. The nested PinTextWatcher sees each change and, at
 * PIN_LENGTH characters, passes the code to the checker from setOnCodeEnteredListener; a false
 * result clears the field 200 ms later. The windowed flag sets a fixed height and windowed key
 * styling, and drops the background, logo and logout link.
 */
package app.ui.pin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.views.PinDigitButton;
import com.mirotra.customer.core.common.views.PinSpacerView;
import com.mirotra.customer.core.common.views.PinBackspaceButton;
import com.yumasoft.ypos.aist.customer.R;

import app.common.util.DimensionUtils;
import app.common.util.StringResources;
import app.network.ThemeUtils;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class TextWatchers extends LinearLayout implements View.OnClickListener {

    /**
     * Both the most characters onClick will append and the length at which the watcher fires.
     */
    public static final int PIN_LENGTH = 4;

    private PinTextWatcher textWatcher;
    private ImageView logoImage;
    private TextView logoutView;

    private EditText input;
    private Action0 logoutListener;
    /**
     * Boxed, and null when built by the XML constructors; null is treated the same as false
     * everywhere.
     */
    private Boolean windowed;

    /**
     * Only afterTextChanged acts, and it does nothing until a listener has been set.
     */
    public static class PinTextWatcher implements TextWatcher {

        Action1<CharSequence> listener;

        public PinTextWatcher() {
        }

        public PinTextWatcher(Action1<CharSequence> listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change that leaves at least PIN_LENGTH characters, passing only the
            // first PIN_LENGTH. For example, reaching "1234" fires with "1234", while a backspace
            // to "123" does not.
            if (s.length() >= PIN_LENGTH && listener != null) {
                listener.call(s.subSequence(0, PIN_LENGTH));
            }
        }

        public void setListener(Action1<CharSequence> listener) {
            this.listener = listener;
        }
    }

    public TextWatchers(Context context, Boolean windowed) {
        super(context);
        this.windowed = windowed;
        setupLayout(context, windowed);
    }

    public TextWatchers(Context context, AttributeSet attrs) {
        super(context, attrs);
        // this.windowed is still null at this point, since only the Context/Boolean constructor
        // sets it, so these constructors build the full-screen layout.
        setupLayout(context, this.windowed);
    }

    public TextWatchers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context, this.windowed);
    }

    public TextWatchers(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLayout(context, this.windowed);
    }

    private Button createKey(Context context, String text, Boolean windowed) {
        PinDigitButton b = new PinDigitButton(context);
        // Width 0 with weight 1 and WRAP_CONTENT (-2) height makes the three keys in a row split
        // its width equally.
        LinearLayout.LayoutParams params = new LayoutParams(0, -2, 1);
        params.bottomMargin = (int) DimensionUtils.dpToPx(context, 4);
        params.topMargin = (int) DimensionUtils.dpToPx(context, 4);
        params.leftMargin = (int) DimensionUtils.dpToPx(context, 4);
        params.rightMargin = (int) DimensionUtils.dpToPx(context, 4);
        b.setLayoutParams(params);
        b.setText(text);
        if (windowed != null && windowed) {
            b.setBackgroundResource(R.drawable.pin_button_windowed);
            b.setTextAppearance(context, R.style.PinButtonTextAppearenceWindowed);
        } else {
            b.setBackgroundResource(R.drawable.pin_button);
            b.setTextAppearance(context, R.style.PinButtonTextAppearence);
        }

        // Every digit key routes to onClick, which reads the button's text as the digit to append.
        b.setOnClickListener(this);
        return b;
    }

    private void setupLayout(Context context, Boolean windowed) {
        setClickable(true);
        // Windowed mode uses a fixed 360 dp height; otherwise the view fills its parent.
        int height = windowed != null && windowed ? (int) DimensionUtils.dpToPx(context, 360) : LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(rootParams);
        setOrientation(LinearLayout.VERTICAL);
        if (windowed == null || !windowed) {
            setBackgroundResource(R.drawable.app_bg_blured);
        }
        setGravity(Gravity.CENTER);

        if (windowed == null || !windowed) {
            logoImage = new ImageView(context);
            LayoutParams p1 = new LayoutParams((int) DimensionUtils.dpToPx(context, 220), (int) DimensionUtils.dpToPx(context, 92));
            p1.bottomMargin = (int) DimensionUtils.dpToPx(context, 4);
            logoImage.setLayoutParams(p1);
            logoImage.setImageDrawable(ThemeUtils.getDrawableFromAttr(context, R.attr.yp_app_logo));
            addView(logoImage);
        }

        input = new EditText(context);
        input.setSingleLine();
        LayoutParams p = new LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.pin_text_width), LayoutParams.WRAP_CONTENT);
        p.bottomMargin = (int) DimensionUtils.dpToPx(context, 16);
        input.setLayoutParams(p);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setGravity(Gravity.CENTER);
        // Disabled so the field changes only through the on-screen keys and backspace.
        input.setEnabled(false);
        input.setTextAppearance(context, ThemeUtils.getResourceIdFromAttr(context, R.attr.yp_auth_edit_text_style));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.pin_text_size));
        // mutate() gives this field its own background drawable before tinting it white, so other
        // views sharing that drawable keep their colour.
        input.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        input.setHint(R.string.passcode_hint);
        // Created without a listener. setOnCodeEnteredListener fills it in later, and a full code
        // reached before then is ignored.
        this.textWatcher = new PinTextWatcher();
        input.addTextChangedListener(this.textWatcher);
        addView(input);

        LinearLayout levarRowTwo = new LinearLayout(context);
        float pinRowMaxWidth = windowed != null && windowed ? DimensionUtils.dpToPx(context, 210) : DimensionUtils.dpToPx(context, 230);
        // One params object is shared by all four rows, so a change to it affects every row.
        LayoutParams pinRowTwoLayoutParams = new LayoutParams((int) pinRowMaxWidth, LayoutParams.WRAP_CONTENT);

        levarRowTwo.setLayoutParams(pinRowTwoLayoutParams);
        levarRowTwo.setOrientation(LinearLayout.HORIZONTAL);
        levarRowTwo.setGravity(Gravity.CENTER);
        levarRowTwo.addView(createKey(context, "1", windowed));
        levarRowTwo.addView(createKey(context, "2", windowed));
        levarRowTwo.addView(createKey(context, "3", windowed));
        addView(levarRowTwo);

        LinearLayout levarRowThree = new LinearLayout(context);
        levarRowThree.setOrientation(LinearLayout.HORIZONTAL);
        levarRowThree.setLayoutParams(pinRowTwoLayoutParams);
        levarRowThree.addView(createKey(context, "4", windowed));
        levarRowThree.addView(createKey(context, "5", windowed));
        levarRowThree.addView(createKey(context, "6", windowed));
        addView(levarRowThree);

        LinearLayout levarRowFour = new LinearLayout(context);
        levarRowFour.setOrientation(LinearLayout.HORIZONTAL);
        levarRowFour.setLayoutParams(pinRowTwoLayoutParams);
        levarRowFour.addView(createKey(context, "7", windowed));
        levarRowFour.addView(createKey(context, "8", windowed));
        levarRowFour.addView(createKey(context, "9", windowed));
        addView(levarRowFour);

        LinearLayout levarRowFive = new LinearLayout(context);
        levarRowFive.setOrientation(LinearLayout.HORIZONTAL);
        levarRowFive.setLayoutParams(pinRowTwoLayoutParams);
        levarRowFive.setGravity(Gravity.CENTER_VERTICAL);

        PinSpacerView spacerView = new PinSpacerView(context);
        // The spacer takes the left cell so the zero key sits under the middle column.
        LayoutParams spacerParams = new LayoutParams(0, -2, 1);
        spacerView.setLayoutParams(spacerParams);

        // Margins set after setLayoutParams still apply because the spacer holds this same params
        // object.
        spacerParams.bottomMargin = (int) DimensionUtils.dpToPx(context, 4);
        spacerParams.topMargin = (int) DimensionUtils.dpToPx(context, 4);
        spacerParams.leftMargin = (int) DimensionUtils.dpToPx(context, 4);
        spacerParams.rightMargin = (int) DimensionUtils.dpToPx(context, 4);

        levarRowFive.addView(spacerView);
        levarRowFive.addView(createKey(context, "0", windowed));

        // Backspace is built apart from createKey and gets its own listener, so onClick never sees
        // it and it never appends text.
        Button b = new PinBackspaceButton(context);
        LayoutParams backspaceParams = new LayoutParams(0, -2, 1);
        b.setLayoutParams(backspaceParams);

        backspaceParams.bottomMargin = (int) DimensionUtils.dpToPx(context, 4);
        backspaceParams.topMargin = (int) DimensionUtils.dpToPx(context, 4);
        backspaceParams.leftMargin = (int) DimensionUtils.dpToPx(context, 4);
        backspaceParams.rightMargin = (int) DimensionUtils.dpToPx(context, 4);
        if (windowed != null && windowed) {
            b.setBackgroundResource(R.drawable.pin_button_windowed);
            b.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
        } else {
            b.setBackgroundResource(R.drawable.pin_button);
            b.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back_white, 0, 0, 0);
        }

        b.setOnClickListener(view -> onBackspace(view));

        levarRowFive.addView(b);
        addView(levarRowFive);

        // Only non-windowed views get the logout link; in windowed mode logoutView stays null.
        if (windowed == null || !windowed) {
            logoutView = new TextView(context);
            logoutView.setTextAppearance(context, R.style.PinLogoutTextAppearence);
            LayoutParams logoutParams = new LayoutParams(-2, -2);
            logoutParams.topMargin = (int) DimensionUtils.dpToPx(context, 16);
            logoutView.setLayoutParams(logoutParams);
            logoutView.setGravity(Gravity.CENTER);
            logoutView.setBackground(ThemeUtils.getDrawableFromAttr(context, com.facebook.login.R.attr.selectableItemBackground));
            logoutView.setPadding((int) DimensionUtils.dpToPx(context, 8), (int) DimensionUtils.dpToPx(context, 8), (int) DimensionUtils.dpToPx(context, 8), (int) DimensionUtils.dpToPx(context, 8));
            logoutView.setOnClickListener(v -> onLogoutClick(v));
            logoutView.setText(R.string.passcode_logout);
            addView(logoutView);
        }
    }

    private void onBackspace(View v) {
        Editable text = input.getText();
        if (text.length() > 0) {
            // Drops the last character. The setText runs the watcher, which stays silent because
            // the text is now shorter than PIN_LENGTH.
            CharSequence subSequence = text.subSequence(0, text.length() - 1);
            input.setText(subSequence);
        }
    }

    private void onLogoutClick(View v) {
        invokeLogout();
    }

    private void clearInput() {
        // Setting an empty string runs the watcher too, but below PIN_LENGTH it does not fire.
        input.setText("");
        StringResources.shake(input, 2.0f, 0);
    }


    private void checkCode(Func1<CharSequence, Boolean> checker, CharSequence code) {
        final boolean valid = checker.call(code);
        if (!valid) {
            // A wrong code clears the field 200 ms later through a Handler on the calling thread's
            // looper. A correct code leaves the digits in place.
            new Handler().postDelayed(() -> clearInput(), 200L);
        }
    }

    private void invokeLogout() {
        // Does nothing until setOnLogoutPressedListener has supplied a listener.
        if (this.logoutListener != null) {
            this.logoutListener.call();
        }
    }

    public void setOnCodeEnteredListener(Func1<CharSequence, Boolean> checker) {
        // Replaces any earlier checker; the lambda parameter shadows the input field but holds the
        // code passed by the watcher.
        this.textWatcher.setListener((CharSequence input) -> checkCode(checker, input));
    }

    public void setOnLogoutPressedListener(Action0 listener) {
        this.logoutListener = listener;
    }

    public void animateHide() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        // Over 200 ms the view moves down 180 dp and fades to alpha 0; the alpha end value goes
        // through dpToPx, but 0 scaled by any density is still 0.
        set.playTogether(ObjectAnimator.ofFloat(this, "translationY", new float[]{DimensionUtils.dpToPx(getContext(), 180.0f)}), ObjectAnimator.ofFloat(this, "alpha", new float[]{DimensionUtils.dpToPx(getContext(), 0.0f)}));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the visibility changes here, so translationY and alpha stay at their end
                // values.
                setVisibility(GONE);
            }
        });
        set.start();
    }

    @Override
    public void onClick(View v) {
        // Appends only while the field is under PIN_LENGTH. With "123", pressing 4 gives "1234"
        // and fires the watcher; later presses are ignored until backspace.
        if (v instanceof Button && this.input.getText().length() < PIN_LENGTH) {
            this.input.append(((Button) v).getText());
        }
    }
}
