package it.gmariotti.android.example.colorpicker.calendarstock;

/** Stand-in for the calendar colour picker's listener (not served): a(color) when a colour is picked. */
public interface a {
	void a(int color);
}
