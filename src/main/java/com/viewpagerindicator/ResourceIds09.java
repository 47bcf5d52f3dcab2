/*
 * Holds int constants in the 0x7F09 range whose decimal values equal the hex in their names.
 * 0x7F090000 is 2131296256, and each value is that base plus its low 16 bits. Every field is
 * initialized at declaration, so each is a compile-time constant that javac inlines into readers
 * and that can serve as a switch label; a changed value reaches readers only when they are
 * recompiled. The entries are widely scattered across the range.
 */
package com.viewpagerindicator;

/**
 * The class is final with a private constructor and holds no state beyond these static fields.
 */
public final class ResourceIds09
{

  /**
   * 0x79 is 121, so 2131296256 + 121 = 2131296377. The fields are interleaved and do not follow
   * value order, so sorting or regrouping the list changes nothing at run time.
   */
  public static final int RES_7F090079 = 2131296377;
  public static final int RES_7F090529 = 2131297577;
  public static final int RES_7F09008B = 2131296395;
  public static final int RES_7F09052A = 2131297578;
  public static final int RES_7F09008D = 2131296397;
  public static final int RES_7F09052B = 2131297579;
  public static final int RES_7F0900A4 = 2131296420;
  public static final int RES_7F090532 = 2131297586;
  public static final int RES_7F0900AC = 2131296428;
  public static final int RES_7F090539 = 2131297593;
  public static final int RES_7F0900AD = 2131296429;
  public static final int RES_7F09053A = 2131297594;
  public static final int RES_7F0900AF = 2131296431;
  public static final int RES_7F09053E = 2131297598;
  public static final int RES_7F0900B0 = 2131296432;
  public static final int RES_7F09053F = 2131297599;
  public static final int RES_7F090126 = 2131296550;
  public static final int RES_7F090540 = 2131297600;
  public static final int RES_7F090127 = 2131296551;
  public static final int RES_7F090541 = 2131297601;
  public static final int RES_7F090128 = 2131296552;
  public static final int RES_7F090542 = 2131297602;
  public static final int RES_7F090130 = 2131296560;
  public static final int RES_7F090543 = 2131297603;
  public static final int RES_7F090131 = 2131296561;
  public static final int RES_7F090545 = 2131297605;
  public static final int RES_7F090140 = 2131296576;
  public static final int RES_7F090546 = 2131297606;
  public static final int RES_7F090142 = 2131296578;
  public static final int RES_7F09054B = 2131297611;
  public static final int RES_7F090148 = 2131296584;
  public static final int RES_7F09054C = 2131297612;
  public static final int RES_7F09014C = 2131296588;
  public static final int RES_7F09055E = 2131297630;
  public static final int RES_7F090152 = 2131296594;
  public static final int RES_7F090560 = 2131297632;
  /**
   * 0x2AB is 683, which gives 2131296939. The nearest lower field is 0x152, so stretches of this
   * range such as 0x153 through 0x2AA have no field.
   */
  public static final int RES_7F0902AB = 2131296939;
  public static final int RES_7F090561 = 2131297633;
  public static final int RES_7F0902AC = 2131296940;
  public static final int RES_7F090562 = 2131297634;
  public static final int RES_7F090300 = 2131297024;
  public static final int RES_7F090571 = 2131297649;
  public static final int RES_7F090302 = 2131297026;
  public static final int RES_7F090572 = 2131297650;
  public static final int RES_7F090303 = 2131297027;
  public static final int RES_7F090573 = 2131297651;
  public static final int RES_7F090308 = 2131297032;
  public static final int RES_7F09058C = 2131297676;
  public static final int RES_7F09030D = 2131297037;
  public static final int RES_7F090593 = 2131297683;
  public static final int RES_7F09047D = 2131297405;
  public static final int RES_7F090598 = 2131297688;
  /**
   * 0x19 is 25, so 2131296281 is the smallest value in this class. The low run from 0x19 to 0x32
   * skips 0x2A, 0x2B, 0x2D and 0x2E.
   */
  public static final int RES_7F090019 = 2131296281;
  public static final int RES_7F09047E = 2131297406;
  public static final int RES_7F09059B = 2131297691;
  public static final int RES_7F09001A = 2131296282;
  public static final int RES_7F090481 = 2131297409;
  public static final int RES_7F090822 = 2131298338;
  public static final int RES_7F09001B = 2131296283;
  public static final int RES_7F09048E = 2131297422;
  public static final int RES_7F090823 = 2131298339;
  public static final int RES_7F09001C = 2131296284;
  public static final int RES_7F09048F = 2131297423;
  public static final int RES_7F090824 = 2131298340;
  public static final int RES_7F09001D = 2131296285;
  public static final int RES_7F090490 = 2131297424;
  /**
   * 0x854 is 2132, which makes 2131298388 the largest value here.
   */
  public static final int RES_7F090854 = 2131298388;
  public static final int RES_7F09001E = 2131296286;
  public static final int RES_7F090491 = 2131297425;
  public static final int RES_7F09001F = 2131296287;
  public static final int RES_7F090492 = 2131297426;
  public static final int RES_7F090020 = 2131296288;
  public static final int RES_7F09049B = 2131297435;
  public static final int RES_7F090021 = 2131296289;
  public static final int RES_7F0904C2 = 2131297474;
  public static final int RES_7F090022 = 2131296290;
  public static final int RES_7F0904C3 = 2131297475;
  public static final int RES_7F090023 = 2131296291;
  public static final int RES_7F0904D7 = 2131297495;
  public static final int RES_7F090024 = 2131296292;
  public static final int RES_7F0904DC = 2131297500;
  public static final int RES_7F090025 = 2131296293;
  public static final int RES_7F0904DD = 2131297501;
  public static final int RES_7F090026 = 2131296294;
  public static final int RES_7F0904DE = 2131297502;
  public static final int RES_7F090027 = 2131296295;
  public static final int RES_7F090513 = 2131297555;
  public static final int RES_7F090028 = 2131296296;
  public static final int RES_7F090517 = 2131297559;
  public static final int RES_7F090029 = 2131296297;
  public static final int RES_7F090518 = 2131297560;
  public static final int RES_7F09002C = 2131296300;
  public static final int RES_7F090519 = 2131297561;
  public static final int RES_7F09002F = 2131296303;
  public static final int RES_7F090521 = 2131297569;
  public static final int RES_7F090030 = 2131296304;
  public static final int RES_7F090522 = 2131297570;
  public static final int RES_7F090031 = 2131296305;
  public static final int RES_7F090523 = 2131297571;
  public static final int RES_7F090032 = 2131296306;
  public static final int RES_7F090524 = 2131297572;
  public static final int RES_7F09003B = 2131296315;
  public static final int RES_7F090525 = 2131297573;
  public static final int RES_7F09003F = 2131296319;
  public static final int RES_7F090526 = 2131297574;
  public static final int RES_7F090041 = 2131296321;
  public static final int RES_7F090527 = 2131297575;
  public static final int RES_7F09005F = 2131296351;
  /**
   * 0x528 is 1320, so 2131296256 + 1320 = 2131297576. With the fields on nearby lines, the stretch
   * from 0x521 to 0x52B is covered without a gap.
   */
  public static final int RES_7F090528 = 2131297576;

  /**
   * The constructor is private and empty, so the class is never instantiated outside its own body.
   */
  private ResourceIds09() {}
}
