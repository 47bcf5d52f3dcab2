/*
 * Holds five chart settings as strings: three ratio points and two axis ids, each starting as the
 * empty string. fromJson copies whichever of the five same-named keys are present through the
 * setters. Absent keys leave the current value alone, so calling it on a populated object merges
 * rather than resets.
 */
package com.jalrolix.voffice.workpersonal.detail;

import org.json.JSONObject;

public class ChartConfig {
	private String ratioMinPoint = "";
	private String ratioMaxPoint = "";
	private String ratioDefaultPoint = "";
	private String xAxisId = "";
	private String yAxisId = "";

	public String getRatioDefaultPoint() {
		return ratioDefaultPoint;
	}
	public String getRatioMaxPoint() {
		return ratioMaxPoint;
	}
	public String getRatioMinPoint() {
		return ratioMinPoint;
	}
	public String getXAxisId() {
		return xAxisId;
	}
	public String getYAxisId() {
		return yAxisId;
	}
	public void setRatioDefaultPoint(String ratioDefaultPoint) {
		this.ratioDefaultPoint = ratioDefaultPoint;
	}
	public void setRatioMaxPoint(String ratioMaxPoint) {
		this.ratioMaxPoint = ratioMaxPoint;
	}
	public void setRatioMinPoint(String ratioMinPoint) {
		this.ratioMinPoint = ratioMinPoint;
	}
	public void setXAxisId(String xAxisId) {
		this.xAxisId = xAxisId;
	}

	public void setYAxisId(String yAxisId) {
		this.yAxisId = yAxisId;
	}
	/**
	 * A failing read, or a null json, is caught and printed, and parsing stops there. Keys checked
	 * earlier keep their new values and later ones keep their old ones.
	 */
	public void fromJson(JSONObject json) {
		try {
			if (json.has("ratioMinPoint")) {
				setRatioMinPoint(json.getString("ratioMinPoint"));
			}
			if (json.has("ratioMaxPoint")) {
				setRatioMaxPoint(json.getString("ratioMaxPoint"));
			}
			if (json.has("ratioDefaultPoint")) {
				setRatioDefaultPoint(json.getString("ratioDefaultPoint"));
			}
			if (json.has("xAxisId")) {
				setXAxisId(json.getString("xAxisId"));
			}
			if (json.has("yAxisId")) {
				setYAxisId(json.getString("yAxisId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
