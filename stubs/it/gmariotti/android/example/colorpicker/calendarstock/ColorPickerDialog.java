package it.gmariotti.android.example.colorpicker.calendarstock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stand-in for the calendar-stock ColorPickerDialog (it.gmariotti...calendarstock, not served): a
 * dialog with the given colours as round swatches in columns (size 1: large, 2: small), the
 * selected one ringed; picking one tells the listener (j) and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {
	private a listener;

	public static ColorPickerDialog e(int titleResId, int[] colors, int selectedColor, int columns, int size) {
		ColorPickerDialog dialog = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt("title", titleResId);
		args.putIntArray("colors", colors);
		args.putInt("selected", selectedColor);
		args.putInt("columns", columns);
		args.putInt("size", size);
		dialog.setArguments(args);
		return dialog;
	}

	public void j(a listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		float density = getResources().getDisplayMetrics().density;
		int side = (int) ((args.getInt("size") == 1 ? 64 : 48) * density), margin = (int) (8 * density);
		GridLayout grid = new GridLayout(getActivity());
		grid.setColumnCount(args.getInt("columns"));
		grid.setPadding(margin, margin, margin, margin);
		// Null colours throw here; the public dialog shows a progress bar instead of swatches.
		for (int color : args.getIntArray("colors")) {
			View swatch = new View(getActivity());
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(color);
			if (color == args.getInt("selected")) circle.setStroke(margin / 2, Color.DKGRAY);
			swatch.setBackground(circle);
			swatch.setOnClickListener(v -> {
				// Tells only this listener; the public dialog also tells a target fragment that is
				// a listener.
				if (listener != null) listener.a(color);
				dismiss();
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = lp.height = side;
			lp.setMargins(margin, margin, margin, margin);
			grid.addView(swatch, lp);
		}
		return new AlertDialog.Builder(getActivity()).setTitle(args.getInt("title")).setView(grid).create();
	}
}
