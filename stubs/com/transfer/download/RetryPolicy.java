package com.transfer.download;

/**
 * Stand-in for the download manager's retry policy: a timed-out try is retried up to maxRetries
 * times, each time with the timeout grown by backoffMultiplier.
 */
public class RetryPolicy {
	int timeoutMs;
	int retriesLeft;
	final float backoffMultiplier;

	public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
		this.timeoutMs = timeoutMs;
		this.retriesLeft = maxRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	boolean retry() {
		if (retriesLeft-- <= 0) return false;
		timeoutMs += (int) (timeoutMs * backoffMultiplier);
		return true;
	}
}
