/*
 * Holds int constants in the 0x7F0E range, all initialized at declaration and so inlined into
 * readers by javac. Each value is 0x80 (128) more than the hex in its name: RES_7F0E0043 holds
 * 2131624131, which is 0x7F0E00C3, whereas 0x7F0E0043 would be 2131624003. Code that compares
 * these fields with ids rebuilt from their names will therefore not find equal numbers.
 */
package com.viewpagerindicator;

public final class ResourceIds0E
{

  public static final int RES_7F0E0043 = 2131624131;
  public static final int RES_7F0E0044 = 2131624132;
  public static final int RES_7F0E0045 = 2131624133;
  public static final int RES_7F0E04E3 = 2131625315;
  public static final int RES_7F0E058F = 2131625487;
  public static final int RES_7F0E0029 = 2131624105;
  public static final int RES_7F0E002A = 2131624106;
  public static final int RES_7F0E002B = 2131624107;
  public static final int RES_7F0E002C = 2131624108;
  public static final int RES_7F0E002D = 2131624109;
  public static final int RES_7F0E002E = 2131624110;
  public static final int RES_7F0E002F = 2131624111;
  public static final int RES_7F0E0030 = 2131624112;
  public static final int RES_7F0E0031 = 2131624113;
  public static final int RES_7F0E0032 = 2131624114;
  public static final int RES_7F0E0033 = 2131624115;
  public static final int RES_7F0E0034 = 2131624116;
  public static final int RES_7F0E0035 = 2131624117;
  public static final int RES_7F0E0036 = 2131624118;
  public static final int RES_7F0E0037 = 2131624119;
  public static final int RES_7F0E0038 = 2131624120;
  public static final int RES_7F0E0039 = 2131624121;
  public static final int RES_7F0E003A = 2131624122;
  public static final int RES_7F0E003B = 2131624123;
  public static final int RES_7F0E003C = 2131624124;
  public static final int RES_7F0E003D = 2131624125;
  public static final int RES_7F0E003E = 2131624126;
  public static final int RES_7F0E003F = 2131624127;
  public static final int RES_7F0E0040 = 2131624128;
  public static final int RES_7F0E0041 = 2131624129;
  /**
   * This is the last field: 2131624130 is 0x7F0E00C2. Together with the entries above, the values
   * run without a gap from 0x7F0E00A9 (RES_7F0E0029) to 0x7F0E00C5 (RES_7F0E0045).
   */
  public static final int RES_7F0E0042 = 2131624130;

  private ResourceIds0E() {}
}
