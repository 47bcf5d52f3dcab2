/*
 * Carries per-request data. id and tag are public fields that are set directly, while the three
 * RPC strings are package-private and written through their setters.
 */
package com.app.core.model;

/**
 * What a request carries to its answer: the id its answer is routed by, an optional tag, and for
 * RPC calls the method name, send time and size of the request.
 */
public class ItemData {
	public int id;
	public Object tag;
	String methodName, requestTime, requestSize;

	public void setMethodName(String methodName) { this.methodName = methodName; }
	public void setRequestTime(String requestTime) { this.requestTime = requestTime; }
	public void setRequestSize(String requestSize) { this.requestSize = requestSize; }
}
