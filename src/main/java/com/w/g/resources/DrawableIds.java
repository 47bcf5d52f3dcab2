/*
 * One constant, logo, valued 2130837504, which is 0x7f020000.
 */
package com.w.g.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int logo = 2130837504;
}
