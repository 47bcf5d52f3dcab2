/*
 * Records one drawn stroke: a type code, the Paint it was drawn with, its page number, and the
 * list of points along it. Getters and setters pass the paint and point list by reference, so
 * changes to them are seen by the stroke.
 */
package com.artifex.mupdfdemo;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class LineObject {
	public int type   = 1;
	public Paint paint;
	public int page;
	public ArrayList<PointF> arrPoint;
	public LineObject(int type, Paint paint, int page, ArrayList<PointF> arrPoint) {
		this.type     = type;
		this.paint    = paint;
		this.page     = page;
		this.arrPoint = arrPoint;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Paint getPaint() {
		return paint;
	}
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public ArrayList<PointF> getArrPoint() {
		return arrPoint;
	}
	public void setArrPoint(ArrayList<PointF> arrPoint) {
		this.arrPoint = arrPoint;
	}
}
