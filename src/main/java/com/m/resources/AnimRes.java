/*
 * Holds twelve int constants with no gaps between them, from 0x7F010000 (2130771968) to 0x7F01000B
 * (2130771979). Each decimal value equals the hex digits at the end of its field's name.
 */
package com.m.resources;

public final class AnimRes {
  public static final int ANIM_7F010000 = 2130771968;

  public static final int ANIM_7F010001 = 2130771969;

  public static final int ANIM_7F010002 = 2130771970;

  public static final int ANIM_7F010003 = 2130771971;

  public static final int ANIM_7F010004 = 2130771972;

  public static final int ANIM_7F010005 = 2130771973;

  public static final int ANIM_7F010006 = 2130771974;

  public static final int ANIM_7F010007 = 2130771975;

  public static final int ANIM_7F010008 = 2130771976;

  public static final int ANIM_7F010009 = 2130771977;

  public static final int ANIM_7F01000A = 2130771978;

  public static final int ANIM_7F01000B = 2130771979;

  /**
   * Private and empty, so no instance can be made outside the class and only the static fields are
   * used.
   */
  private AnimRes() {
  }
}
