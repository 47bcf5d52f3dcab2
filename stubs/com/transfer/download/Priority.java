package com.transfer.download;

/** Stand-in for the download manager's request priority: a HIGH request is taken before NORMAL ones. */
public enum Priority {
	NORMAL, HIGH
}
