/*
 * Holds int constants whose decimal values equal the hex in their names, in one unbroken run from
 * 0x7F010000 to 0x7F01000B with no gaps.
 */
package com.app.res;

/**
 * For example, 0x7F010000 is 2130771968 and 0x7F01000B adds 11 to give 2130771979. Each field is a
 * compile-time constant, so Java inlines it into classes that read it, and those classes must be
 * recompiled if a value changes.
 */
public final class AttrRes
{
  public static final int ATTR_7F010000 = 2130771968;
  public static final int ATTR_7F010001 = 2130771969;
  public static final int ATTR_7F010002 = 2130771970;
  public static final int ATTR_7F010003 = 2130771971;
  public static final int ATTR_7F010004 = 2130771972;
  public static final int ATTR_7F010005 = 2130771973;
  public static final int ATTR_7F010006 = 2130771974;
  public static final int ATTR_7F010007 = 2130771975;
  public static final int ATTR_7F010008 = 2130771976;
  public static final int ATTR_7F010009 = 2130771977;
  public static final int ATTR_7F01000A = 2130771978;
  public static final int ATTR_7F01000B = 2130771979;

  /**
   * The private constructor stops instances from being made, so only the static fields are usable.
   */
  private AttrRes()
  {
  }
}
