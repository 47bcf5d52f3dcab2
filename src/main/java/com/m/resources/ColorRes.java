/*
 * Defines int constants in the block that starts at 0x7F060000, each decimal literal equal to the
 * hex at the end of its field's name. The low 16 bits used here run from 0x0031 to 0x00FF, with
 * gaps, and the fields are interleaved from several ascending runs instead of being sorted.
 * Because each value is a compile-time constant, it is copied into every class that reads it, so a
 * changed value reaches a reader only when that reader is recompiled.
 */
package com.m.resources;

public final class ColorRes {
  /**
   * Lowest value here. 0x7F060000 is 2131099648 and 0x0031 is 49, so 2131099648 + 49 = 2131099697.
   */
  public static final int COLOR_7F060031 = 2131099697;

  /**
   * 0x0056 is 86, giving 2131099734.
   */
  public static final int COLOR_7F060056 = 2131099734;

  public static final int COLOR_7F0600C7 = 2131099847;

  /**
   * 0x00EA is 234, giving 2131099882.
   */
  public static final int COLOR_7F0600EA = 2131099882;

  public static final int COLOR_7F060032 = 2131099698;

  public static final int COLOR_7F060057 = 2131099735;

  public static final int COLOR_7F0600C8 = 2131099848;

  public static final int COLOR_7F0600EB = 2131099883;

  public static final int COLOR_7F060033 = 2131099699;

  /**
   * 0x005A is 90, giving 2131099738. Its run goes from 0x0057 straight to here.
   */
  public static final int COLOR_7F06005A = 2131099738;

  public static final int COLOR_7F0600C9 = 2131099849;

  public static final int COLOR_7F0600EC = 2131099884;

  public static final int COLOR_7F060034 = 2131099700;

  public static final int COLOR_7F06005B = 2131099739;

  public static final int COLOR_7F0600CA = 2131099850;

  public static final int COLOR_7F0600ED = 2131099885;

  public static final int COLOR_7F060035 = 2131099701;

  public static final int COLOR_7F060068 = 2131099752;

  public static final int COLOR_7F0600CB = 2131099851;

  public static final int COLOR_7F0600FE = 2131099902;

  public static final int COLOR_7F060036 = 2131099702;

  public static final int COLOR_7F060069 = 2131099753;

  public static final int COLOR_7F0600CC = 2131099852;

  /**
   * Highest value here. 0x00FF is 255, giving 2131099903. The run ends with this field, so the
   * rows below it hold three fields instead of four.
   */
  public static final int COLOR_7F0600FF = 2131099903;

  public static final int COLOR_7F060037 = 2131099703;

  public static final int COLOR_7F06006A = 2131099754;

  public static final int COLOR_7F0600CD = 2131099853;

  public static final int COLOR_7F060038 = 2131099704;

  public static final int COLOR_7F06006B = 2131099755;

  public static final int COLOR_7F0600CE = 2131099854;

  public static final int COLOR_7F060039 = 2131099705;

  public static final int COLOR_7F06006C = 2131099756;

  public static final int COLOR_7F0600CF = 2131099855;

  public static final int COLOR_7F06003A = 2131099706;

  public static final int COLOR_7F06006D = 2131099757;

  public static final int COLOR_7F0600D0 = 2131099856;

  public static final int COLOR_7F06003B = 2131099707;

  public static final int COLOR_7F060077 = 2131099767;

  public static final int COLOR_7F0600D1 = 2131099857;

  public static final int COLOR_7F06003C = 2131099708;

  public static final int COLOR_7F060078 = 2131099768;

  public static final int COLOR_7F0600D2 = 2131099858;

  public static final int COLOR_7F06003D = 2131099709;

  /**
   * 0x0096 is 150, giving 2131099798, a jump of 30 after the 0x0078 field above it.
   */
  public static final int COLOR_7F060096 = 2131099798;

  public static final int COLOR_7F0600D3 = 2131099859;

  public static final int COLOR_7F06003E = 2131099710;

  public static final int COLOR_7F060097 = 2131099799;

  public static final int COLOR_7F0600D4 = 2131099860;

  public static final int COLOR_7F06003F = 2131099711;

  public static final int COLOR_7F060098 = 2131099800;

  public static final int COLOR_7F0600D5 = 2131099861;

  public static final int COLOR_7F060040 = 2131099712;

  public static final int COLOR_7F060099 = 2131099801;

  public static final int COLOR_7F0600D6 = 2131099862;

  public static final int COLOR_7F060041 = 2131099713;

  public static final int COLOR_7F0600A2 = 2131099810;

  public static final int COLOR_7F0600D7 = 2131099863;

  public static final int COLOR_7F060042 = 2131099714;

  /**
   * 0x00B0 is 176, giving 2131099824.
   */
  public static final int COLOR_7F0600B0 = 2131099824;

  public static final int COLOR_7F0600D8 = 2131099864;

  public static final int COLOR_7F060043 = 2131099715;

  public static final int COLOR_7F0600B1 = 2131099825;

  /**
   * 0x00DB is 219, giving 2131099867. The run steps over 0x00D9 and 0x00DA after the 0x00D8 field
   * above.
   */
  public static final int COLOR_7F0600DB = 2131099867;

  public static final int COLOR_7F060044 = 2131099716;

  public static final int COLOR_7F0600B5 = 2131099829;

  public static final int COLOR_7F0600DC = 2131099868;

  public static final int COLOR_7F060045 = 2131099717;

  public static final int COLOR_7F0600B6 = 2131099830;

  public static final int COLOR_7F0600DD = 2131099869;

  public static final int COLOR_7F060046 = 2131099718;

  public static final int COLOR_7F0600C2 = 2131099842;

  public static final int COLOR_7F0600DE = 2131099870;

  public static final int COLOR_7F060047 = 2131099719;

  public static final int COLOR_7F0600C3 = 2131099843;

  public static final int COLOR_7F0600DF = 2131099871;

  public static final int COLOR_7F060048 = 2131099720;

  public static final int COLOR_7F0600C4 = 2131099844;

  public static final int COLOR_7F0600E0 = 2131099872;

  public static final int COLOR_7F060049 = 2131099721;

  public static final int COLOR_7F0600C5 = 2131099845;

  /**
   * 0x00E8 is 232, giving 2131099880.
   */
  public static final int COLOR_7F0600E8 = 2131099880;

  public static final int COLOR_7F06004A = 2131099722;

  public static final int COLOR_7F0600C6 = 2131099846;

  public static final int COLOR_7F0600E9 = 2131099881;

  /**
   * The private empty constructor stops the class from being instantiated outside itself.
   */
  private ColorRes() {
  }
}
