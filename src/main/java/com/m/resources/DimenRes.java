/*
 * Defines int constants in the block that starts at 0x7F070000, and each decimal literal must
 * equal the hex at the end of its field's name. The fields are interleaved from ascending runs:
 * the low 16 bits 0x0000 to 0x004A form one unbroken range, and the values above it are scattered
 * up to 0x011C. All are static final ints set from literals, so Java copies them into any class
 * that reads them. Changing a value therefore takes effect in a reader only after that reader is
 * recompiled.
 */
package com.m.resources;

public final class DimenRes {
  /**
   * Base of the block. 0x7F070000 = 0x7F000000 (2130706432) + 0x70000 (458752) = 2131165184, and
   * every other value adds its low 16 bits to this.
   */
  public static final int DIMEN_7F070000 = 2131165184;

  /**
   * 0x001A is 26, giving 2131165210.
   */
  public static final int DIMEN_7F07001A = 2131165210;

  public static final int DIMEN_7F070034 = 2131165236;

  /**
   * 0x005C is 92, giving 2131165276.
   */
  public static final int DIMEN_7F07005C = 2131165276;

  /**
   * 0x00C9 is 201, giving 2131165385.
   */
  public static final int DIMEN_7F0700C9 = 2131165385;

  public static final int DIMEN_7F070001 = 2131165185;

  public static final int DIMEN_7F07001B = 2131165211;

  public static final int DIMEN_7F070035 = 2131165237;

  public static final int DIMEN_7F07005D = 2131165277;

  public static final int DIMEN_7F0700CA = 2131165386;

  public static final int DIMEN_7F070002 = 2131165186;

  public static final int DIMEN_7F07001C = 2131165212;

  public static final int DIMEN_7F070036 = 2131165238;

  public static final int DIMEN_7F07005E = 2131165278;

  /**
   * 0x0115 is 277, giving 2131165461. Its run continues one value at a time up to 0x011C.
   */
  public static final int DIMEN_7F070115 = 2131165461;

  public static final int DIMEN_7F070003 = 2131165187;

  public static final int DIMEN_7F07001D = 2131165213;

  public static final int DIMEN_7F070037 = 2131165239;

  public static final int DIMEN_7F07005F = 2131165279;

  public static final int DIMEN_7F070116 = 2131165462;

  public static final int DIMEN_7F070004 = 2131165188;

  public static final int DIMEN_7F07001E = 2131165214;

  public static final int DIMEN_7F070038 = 2131165240;

  /**
   * 0x006E is 110, giving 2131165294, after a jump from the 0x005F field above it.
   */
  public static final int DIMEN_7F07006E = 2131165294;

  public static final int DIMEN_7F070117 = 2131165463;

  public static final int DIMEN_7F070005 = 2131165189;

  public static final int DIMEN_7F07001F = 2131165215;

  public static final int DIMEN_7F070039 = 2131165241;

  public static final int DIMEN_7F07006F = 2131165295;

  public static final int DIMEN_7F070118 = 2131165464;

  public static final int DIMEN_7F070006 = 2131165190;

  public static final int DIMEN_7F070020 = 2131165216;

  public static final int DIMEN_7F07003A = 2131165242;

  /**
   * 0x0085 is 133, giving 2131165317.
   */
  public static final int DIMEN_7F070085 = 2131165317;

  public static final int DIMEN_7F070119 = 2131165465;

  public static final int DIMEN_7F070007 = 2131165191;

  public static final int DIMEN_7F070021 = 2131165217;

  public static final int DIMEN_7F07003B = 2131165243;

  public static final int DIMEN_7F070086 = 2131165318;

  public static final int DIMEN_7F07011A = 2131165466;

  public static final int DIMEN_7F070008 = 2131165192;

  public static final int DIMEN_7F070022 = 2131165218;

  public static final int DIMEN_7F07003C = 2131165244;

  public static final int DIMEN_7F070087 = 2131165319;

  public static final int DIMEN_7F07011B = 2131165467;

  public static final int DIMEN_7F070009 = 2131165193;

  public static final int DIMEN_7F070023 = 2131165219;

  public static final int DIMEN_7F07003D = 2131165245;

  public static final int DIMEN_7F070088 = 2131165320;

  /**
   * Highest value here. 0x011C is 284, giving 2131165468. With its run finished, each row below
   * holds four fields instead of five.
   */
  public static final int DIMEN_7F07011C = 2131165468;

  public static final int DIMEN_7F07000A = 2131165194;

  public static final int DIMEN_7F070024 = 2131165220;

  public static final int DIMEN_7F07003E = 2131165246;

  public static final int DIMEN_7F070089 = 2131165321;

  public static final int DIMEN_7F07000B = 2131165195;

  public static final int DIMEN_7F070025 = 2131165221;

  public static final int DIMEN_7F07003F = 2131165247;

  public static final int DIMEN_7F07008A = 2131165322;

  public static final int DIMEN_7F07000C = 2131165196;

  public static final int DIMEN_7F070026 = 2131165222;

  public static final int DIMEN_7F070040 = 2131165248;

  public static final int DIMEN_7F07008B = 2131165323;

  public static final int DIMEN_7F07000D = 2131165197;

  public static final int DIMEN_7F070027 = 2131165223;

  public static final int DIMEN_7F070041 = 2131165249;

  /**
   * 0x00BC is 188, giving 2131165372, a jump from the 0x008B field above it in the same run.
   */
  public static final int DIMEN_7F0700BC = 2131165372;

  public static final int DIMEN_7F07000E = 2131165198;

  public static final int DIMEN_7F070028 = 2131165224;

  public static final int DIMEN_7F070042 = 2131165250;

  public static final int DIMEN_7F0700BD = 2131165373;

  public static final int DIMEN_7F07000F = 2131165199;

  public static final int DIMEN_7F070029 = 2131165225;

  public static final int DIMEN_7F070043 = 2131165251;

  public static final int DIMEN_7F0700BE = 2131165374;

  public static final int DIMEN_7F070010 = 2131165200;

  public static final int DIMEN_7F07002A = 2131165226;

  public static final int DIMEN_7F070044 = 2131165252;

  public static final int DIMEN_7F0700BF = 2131165375;

  public static final int DIMEN_7F070011 = 2131165201;

  public static final int DIMEN_7F07002B = 2131165227;

  public static final int DIMEN_7F070045 = 2131165253;

  public static final int DIMEN_7F0700C0 = 2131165376;

  public static final int DIMEN_7F070012 = 2131165202;

  public static final int DIMEN_7F07002C = 2131165228;

  public static final int DIMEN_7F070046 = 2131165254;

  public static final int DIMEN_7F0700C1 = 2131165377;

  public static final int DIMEN_7F070013 = 2131165203;

  public static final int DIMEN_7F07002D = 2131165229;

  public static final int DIMEN_7F070047 = 2131165255;

  public static final int DIMEN_7F0700C2 = 2131165378;

  public static final int DIMEN_7F070014 = 2131165204;

  public static final int DIMEN_7F07002E = 2131165230;

  public static final int DIMEN_7F070048 = 2131165256;

  public static final int DIMEN_7F0700C3 = 2131165379;

  public static final int DIMEN_7F070015 = 2131165205;

  public static final int DIMEN_7F07002F = 2131165231;

  public static final int DIMEN_7F070049 = 2131165257;

  public static final int DIMEN_7F0700C4 = 2131165380;

  public static final int DIMEN_7F070016 = 2131165206;

  public static final int DIMEN_7F070030 = 2131165232;

  public static final int DIMEN_7F07004A = 2131165258;

  public static final int DIMEN_7F0700C5 = 2131165381;

  public static final int DIMEN_7F070017 = 2131165207;

  public static final int DIMEN_7F070031 = 2131165233;

  /**
   * 0x0050 is 80, giving 2131165264. The run skips the five values 0x004B to 0x004F after the
   * 0x004A field above.
   */
  public static final int DIMEN_7F070050 = 2131165264;

  public static final int DIMEN_7F0700C6 = 2131165382;

  public static final int DIMEN_7F070018 = 2131165208;

  public static final int DIMEN_7F070032 = 2131165234;

  public static final int DIMEN_7F070051 = 2131165265;

  public static final int DIMEN_7F0700C7 = 2131165383;

  /**
   * 0x0019 is 25, giving 2131165209. It is the last field of the run that began at 0x0000.
   */
  public static final int DIMEN_7F070019 = 2131165209;

  public static final int DIMEN_7F070033 = 2131165235;

  /**
   * 0x005B is 91, giving 2131165275, one below the 0x005C field in the first row.
   */
  public static final int DIMEN_7F07005B = 2131165275;

  /**
   * 0x00C8 is 200, giving 2131165384, one below the 0x00C9 field in the first row.
   */
  public static final int DIMEN_7F0700C8 = 2131165384;

  /**
   * The private empty constructor keeps the class from being instantiated outside itself.
   */
  private DimenRes() {
  }
}
