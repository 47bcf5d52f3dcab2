package com.leaking.slideswitch;

/** Stand-in for the slide switch library's listener: open when switched on, close when off. */
public interface c_2 {
	void open();

	void close();
}
