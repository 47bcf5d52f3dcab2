/*
 * Ten int constants whose values run consecutively from 2131034112 (0x7f050000) to 2131034121 in
 * declaration order, in a block apart from every other id class here.
 */
package com.w.g.resources;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
  private DimenIds() {}

  public static final int padding_small = 2131034112;

  public static final int padding_medium = 2131034113;

  public static final int padding_large = 2131034114;

  public static final int text_small = 2131034115;

  public static final int text_medium = 2131034116;

  public static final int text_large = 2131034117;

  public static final int margin_small = 2131034118;

  public static final int margin_medium = 2131034119;

  public static final int margin_large = 2131034120;

  public static final int icon_size = 2131034121;
}
