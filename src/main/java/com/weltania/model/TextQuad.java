/*
 * Serializable bundle of four mutable strings; the constructor sets each to "" so the getters
 * return empty strings instead of null until a setter is called.
 */
package com.weltania.model;

import java.io.Serializable;

public class TextQuad implements Serializable {
	
	String alpha, beta, gamma, delta;
	
	public TextQuad() {
		 alpha = ""; beta = ""; gamma=""; delta = "";
	}

	public String getGamma() {
		return gamma;
	}

	public String getAlpha() {
		return alpha;
	}

	public String getBeta() {
		return beta;
	}

	public String getDelta() {
		return delta;
	}

	public void setGamma(String gamma) {
		this.gamma = gamma;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public void setBeta(String beta) {
		this.beta = beta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}
}
