/*
 * An AutoCompleteTextView that shows a clear icon at its left or right edge while it has focus and
 * holds text. Tapping the icon empties the field and notifies the ClearListener. The view
 * registers itself as its own touch and focus listener; a listener set from outside is kept in a
 * field and called after the view's own handling. The icon is shown or hidden by putting clearIcon
 * into, or taking it out of, the compound drawable slot chosen by loc.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.yumasoft.ypos.aist.customer.R;

import app.network.ResourceUtils;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements View.OnTouchListener, View.OnFocusChangeListener, ClearTextWatcher.TextChangeListener {

	private IconLocation loc = IconLocation.RIGHT;
	private Drawable clearIcon;
	private ClearListener listener;
	private View.OnFocusChangeListener focusListener;
	private View.OnTouchListener touchListener;

	public interface ClearListener {
		void didClearText();
	}

	public enum IconLocation {
		/**
		 * The numbers are indexes into getCompoundDrawables, whose order is left, top, right,
		 * bottom.
		 */
		LEFT(0), RIGHT(2);

		final int idx;

		IconLocation(int idx) {
			this.idx = idx;
		}
	}

	private Drawable getDisplayedDrawable() {
		return loc != null ? getCompoundDrawables()[loc.idx] : null;
	}

	public ClearableAutoCompleteTextView(Context context) {
		super(context);
		init();
	}

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Goes to super because the overridden setters only store listeners set from outside.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(new ClearTextWatcher(this, this));
		initIcon();
		setClearIconVisible(false);
	}

	private void initIcon() {
		clearIcon = null;
		// A drawable already in the slot becomes the clear icon; otherwise a tinted default is
		// used.
		if (loc != null)
			clearIcon = getCompoundDrawables()[loc.idx];
		if (clearIcon == null) {
			clearIcon = ResourceUtils.getTintedDrawable(R.drawable.ic_clear_black_24dp, R.color.icon_color_primary);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// The minimum height grows to fit the icon plus the top and bottom padding. For example,
		// padding of 8 and 8 with a 24 px icon needs 40.
		int height = this.getPaddingTop() + clearIcon.getIntrinsicHeight() + this.getPaddingBottom();
		if (this.getSuggestedMinimumHeight() < height) {
			this.setMinimumHeight(height);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(!TextUtils.isEmpty(getText()));
		} else {
			setClearIconVisible(false);
		}

		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public void onTextChanged(EditText view, String text) {
		if (isFocused()) {
			setClearIconVisible(!TextUtils.isEmpty(text));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getDisplayedDrawable() != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Hit box for RIGHT: a width of 300, right padding of 16 and an icon of 24 give x from
			// 260 to 300. For LEFT the box runs from 0 to the left padding plus the icon width.
			int left = (loc == IconLocation.LEFT) ? 0 : (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
			int right = loc == IconLocation.LEFT ? getPaddingLeft() + clearIcon.getIntrinsicWidth() : getWidth();
			boolean tappedX = x >= left && x <= right && y >= 0 && y <= (getBottom() - getTop());
			// Every event inside the box is consumed so it does not reach the text, but the text
			// is cleared only on ACTION_UP.
			if (tappedX) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setText("");
					if (listener != null) {
						listener.didClearText();
					}
				}
				return true;
			}
		}

		if (touchListener != null)
			return touchListener.onTouch(v, event);
		else
			return false;
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable[] cd = getCompoundDrawables();
		boolean wasVisible = (getDisplayedDrawable() != null);
		if (visible != wasVisible) {
			Drawable d = visible ? clearIcon : null;
			// Goes to super because the overridden setCompoundDrawables reruns initIcon. While the
			// icon is hidden, initIcon would find an empty slot and replace clearIcon with the
			// default.
			super.setCompoundDrawables(
					loc == IconLocation.LEFT ? d : cd[0],
					cd[1],
					loc == IconLocation.RIGHT ? d : cd[2],
					cd[3]);
		}
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
		// A drawable set from outside into the icon slot becomes the new clear icon.
		initIcon();
	}

	public void setIconLocation(IconLocation loc) {
		this.loc = loc;
		initIcon();
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		focusListener = l;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		this.touchListener = l;
	}

}
