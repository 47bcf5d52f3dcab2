/*
 * Declares 56 int constants, each named by the hexadecimal form of its value, such as 0x7f030000 =
 * 2130903040, covering 2130903040 to 2130903095 with every value present once. The 0x7f03 block
 * does not overlap the attribute, string, dimension or drawable blocks, so no layout value equals
 * an id from those classes. As compile-time constants they are inlined wherever they are read.
 */
package com.w.g.resources;

/**
 * Layout resource ids, named by their id value.
 */
public final class LayoutIds {
  /**
   * The private constructor leaves the class as a holder of static constants only.
   */
  private LayoutIds() {}

  /**
   * Order begins at offset 26 (0x1a = 2130903066) and rises by one through 0x33.
   */
  public static final int layout_7f03001a = 2130903066;

  public static final int layout_7f03001b = 2130903067;

  public static final int layout_7f03001c = 2130903068;

  public static final int layout_7f03001d = 2130903069;

  public static final int layout_7f03001e = 2130903070;

  public static final int layout_7f03001f = 2130903071;

  public static final int layout_7f030020 = 2130903072;

  public static final int layout_7f030021 = 2130903073;

  public static final int layout_7f030022 = 2130903074;

  public static final int layout_7f030023 = 2130903075;

  public static final int layout_7f030024 = 2130903076;

  public static final int layout_7f030025 = 2130903077;

  public static final int layout_7f030026 = 2130903078;

  public static final int layout_7f030027 = 2130903079;

  public static final int layout_7f030028 = 2130903080;

  public static final int layout_7f030029 = 2130903081;

  public static final int layout_7f03002a = 2130903082;

  public static final int layout_7f03002b = 2130903083;

  public static final int layout_7f03002c = 2130903084;

  public static final int layout_7f03002d = 2130903085;

  public static final int layout_7f03002e = 2130903086;

  public static final int layout_7f03002f = 2130903087;

  public static final int layout_7f030030 = 2130903088;

  public static final int layout_7f030031 = 2130903089;

  public static final int layout_7f030032 = 2130903090;

  /**
   * 0x33 is 51, giving 2130903091, the last of the opening run.
   */
  public static final int layout_7f030033 = 2130903091;

  /**
   * The lowest value, 2130903040, appears here; entries then alternate between offsets 0 to 3 and
   * 52 to 55.
   */
  public static final int layout_7f030000 = 2130903040;

  public static final int layout_7f030034 = 2130903092;

  public static final int layout_7f030001 = 2130903041;

  public static final int layout_7f030035 = 2130903093;

  public static final int layout_7f030002 = 2130903042;

  public static final int layout_7f030036 = 2130903094;

  public static final int layout_7f030003 = 2130903043;

  /**
   * 0x37 is 55, giving 2130903095, the top of this class's range.
   */
  public static final int layout_7f030037 = 2130903095;

  /**
   * The rest rise by one from 0x04 to 0x19, completing offsets 4 through 25.
   */
  public static final int layout_7f030004 = 2130903044;

  public static final int layout_7f030005 = 2130903045;

  public static final int layout_7f030006 = 2130903046;

  public static final int layout_7f030007 = 2130903047;

  public static final int layout_7f030008 = 2130903048;

  public static final int layout_7f030009 = 2130903049;

  public static final int layout_7f03000a = 2130903050;

  public static final int layout_7f03000b = 2130903051;

  public static final int layout_7f03000c = 2130903052;

  public static final int layout_7f03000d = 2130903053;

  public static final int layout_7f03000e = 2130903054;

  public static final int layout_7f03000f = 2130903055;

  public static final int layout_7f030010 = 2130903056;

  public static final int layout_7f030011 = 2130903057;

  public static final int layout_7f030012 = 2130903058;

  public static final int layout_7f030013 = 2130903059;

  public static final int layout_7f030014 = 2130903060;

  public static final int layout_7f030015 = 2130903061;

  public static final int layout_7f030016 = 2130903062;

  public static final int layout_7f030017 = 2130903063;

  public static final int layout_7f030018 = 2130903064;

  /**
   * 0x19 is 25, giving 2130903065, one below 2130903066, where the listing began.
   */
  public static final int layout_7f030019 = 2130903065;
}
