/*
 * Inflates circle_view into itself and tints the circle's background to show one of two states:
 * the accent color when on and a disabled color when off. The first tint follows the styled
 * "enabled" attribute, read once in the constructor. After that, setChecked sets the tint from the
 * checked flag.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yumasoft.ypos.aist.customer.R;

import app.client.base.core.Styleables;

public class CircleView extends FrameLayout {

	private View circleView;

	private boolean checked;
	private final boolean enabled;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.Styleable.CircleView,0, 0);
		try {
			// Index 0 is the first attribute of the CircleView styleable. If the attribute is
			// absent, the value is false.
			enabled = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}

		// Must run after enabled is read, because init tints the circle from it.
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.circle_view, this);

		circleView = root.findViewById(R.id.circle);

		circleView.getBackground().setTint(getResources().getColor(enabled ? R.color.accent : R.color.modifier_check_disabled));
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		circleView.getBackground().setTint(getResources().getColor(checked ? R.color.accent : R.color.modifier_check_disabled));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
}
