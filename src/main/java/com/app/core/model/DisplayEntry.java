/*
 * Holds one report image as plain fields with setters and getters. The bitmap stays null until
 * setBitmap is called, so readers must handle an image that has not loaded.
 */
package com.app.core.model;

import android.graphics.Bitmap;

/** One report image: its download url, the bitmap once loaded, and the report fields it came from. */
public class DisplayEntry {

	String url, repType, repTypeDetail, departmentCode, departmentName, type;
	int imageId, imageOrd;
	Bitmap bitmap;

	/**
	 * getImageUrl returns the value stored by setUrl.
	 */
	public String getImageUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
	public int getImageId() { return imageId; }
	public void setImageId(int imageId) { this.imageId = imageId; }
	public String getRepType() { return repType; }
	public void setRepType(String repType) { this.repType = repType; }
	public void setRepTypeDetail(String repTypeDetail) { this.repTypeDetail = repTypeDetail; }
	public String getDepartmentCode() { return departmentCode; }
	public void setDepartmentCode(String departmentCode) { this.departmentCode = departmentCode; }
	public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
	/**
	 * getCount returns imageOrd, the value set by setImageOrd, and does not count anything.
	 */
	public int getCount() { return imageOrd; }
	public void setImageOrd(int imageOrd) { this.imageOrd = imageOrd; }
	public void setType(String type) { this.type = type; }
}
