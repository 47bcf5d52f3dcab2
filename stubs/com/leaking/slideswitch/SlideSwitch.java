package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SlideSwitch of com.leaking.slideswitch (not served): an on/off switch drawn as a
 * track and a thumb; a click toggles it and tells the listener. r sets the state without telling,
 * p sets the listener.
 */
public class SlideSwitch extends View implements View.OnClickListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean open;
	private c_2 listener;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void r(boolean open) {
		this.open = open;
		invalidate();
	}

	public void p(c_2 listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any click flips the state at once, with no sliding. The library's switch follows a touch
		// drag of its thumb and animates the change.
		open = !open;
		invalidate();
		if (listener != null) {
			if (open) listener.open();
			else listener.close();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(open ? Color.rgb(76, 175, 80) : Color.LTGRAY);
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(open ? w - r : r, r, r - 3, paint);
	}
}
