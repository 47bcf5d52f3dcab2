/*
 * Holds int constants in the 0x7F08 range, each with a decimal value equal to the hexadecimal in
 * its name. 0x7F080000 is 2131230720, and every field is that base plus its low 16 bits. All
 * fields are initialized at declaration, so javac treats them as compile-time constants and copies
 * the numbers into referencing classes, which must be recompiled if a value here changes.
 */
package com.viewpagerindicator;

/**
 * The class is final and has only a private constructor, so it serves solely as a namespace for
 * its static fields.
 */
public final class ResourceIds08
{

  /**
   * 0x1A is 26, so 2131230720 + 26 = 2131230746. The next line, 0x4E, is 78 and gives 2131230798.
   */
  public static final int RES_7F08001A = 2131230746;
  public static final int RES_7F08004E = 2131230798;
  public static final int RES_7F08001B = 2131230747;
  public static final int RES_7F08004F = 2131230799;
  public static final int RES_7F08001C = 2131230748;
  public static final int RES_7F080050 = 2131230800;
  public static final int RES_7F08001D = 2131230749;
  public static final int RES_7F080051 = 2131230801;
  public static final int RES_7F08001E = 2131230750;
  public static final int RES_7F080052 = 2131230802;
  public static final int RES_7F08001F = 2131230751;
  /**
   * The ids jump here from the low run to 0x1E6 (486), which gives 2131231206. Entries 0x1E6
   * through 0x1F1 are contiguous, and each adds one.
   */
  public static final int RES_7F0801E6 = 2131231206;
  public static final int RES_7F080020 = 2131230752;
  public static final int RES_7F0801E7 = 2131231207;
  public static final int RES_7F080021 = 2131230753;
  public static final int RES_7F0801E8 = 2131231208;
  public static final int RES_7F080022 = 2131230754;
  public static final int RES_7F0801E9 = 2131231209;
  public static final int RES_7F080023 = 2131230755;
  public static final int RES_7F0801EA = 2131231210;
  public static final int RES_7F080024 = 2131230756;
  public static final int RES_7F0801EB = 2131231211;
  public static final int RES_7F080025 = 2131230757;
  public static final int RES_7F0801EC = 2131231212;
  public static final int RES_7F080026 = 2131230758;
  public static final int RES_7F0801ED = 2131231213;
  public static final int RES_7F080027 = 2131230759;
  public static final int RES_7F0801EE = 2131231214;
  public static final int RES_7F080028 = 2131230760;
  public static final int RES_7F0801EF = 2131231215;
  public static final int RES_7F080029 = 2131230761;
  public static final int RES_7F0801F0 = 2131231216;
  public static final int RES_7F08002A = 2131230762;
  public static final int RES_7F0801F1 = 2131231217;
  public static final int RES_7F08002B = 2131230763;
  /**
   * 0x245 and 0x246 are followed by 0x24C, so 0x247 through 0x24B have no field, and callers
   * cannot find a missing neighbour by adding one.
   */
  public static final int RES_7F080245 = 2131231301;
  public static final int RES_7F08002C = 2131230764;
  public static final int RES_7F080246 = 2131231302;
  public static final int RES_7F08002D = 2131230765;
  public static final int RES_7F08024C = 2131231308;
  public static final int RES_7F08002E = 2131230766;
  public static final int RES_7F08024D = 2131231309;
  public static final int RES_7F08002F = 2131230767;
  public static final int RES_7F08024E = 2131231310;
  public static final int RES_7F080030 = 2131230768;
  public static final int RES_7F08024F = 2131231311;
  public static final int RES_7F080031 = 2131230769;
  public static final int RES_7F080250 = 2131231312;
  public static final int RES_7F080032 = 2131230770;
  public static final int RES_7F080251 = 2131231313;
  public static final int RES_7F080033 = 2131230771;
  public static final int RES_7F080252 = 2131231314;
  /**
   * This base entry has zero low bits, so it equals 0x7F080000 itself. From here on, each line
   * pairs an entry with one 0x34 (52) higher: 0x00 with 0x34, 0x01 with 0x35, and so on down to
   * 0x19 with 0x4D.
   */
  public static final int RES_7F080000 = 2131230720;
  public static final int RES_7F080034 = 2131230772;
  public static final int RES_7F080001 = 2131230721;
  public static final int RES_7F080035 = 2131230773;
  public static final int RES_7F080002 = 2131230722;
  public static final int RES_7F080036 = 2131230774;
  public static final int RES_7F080003 = 2131230723;
  public static final int RES_7F080037 = 2131230775;
  public static final int RES_7F080004 = 2131230724;
  public static final int RES_7F080038 = 2131230776;
  public static final int RES_7F080005 = 2131230725;
  public static final int RES_7F080039 = 2131230777;
  public static final int RES_7F080006 = 2131230726;
  public static final int RES_7F08003A = 2131230778;
  public static final int RES_7F080007 = 2131230727;
  public static final int RES_7F08003B = 2131230779;
  public static final int RES_7F080008 = 2131230728;
  public static final int RES_7F08003C = 2131230780;
  public static final int RES_7F080009 = 2131230729;
  public static final int RES_7F08003D = 2131230781;
  public static final int RES_7F08000A = 2131230730;
  public static final int RES_7F08003E = 2131230782;
  public static final int RES_7F08000B = 2131230731;
  public static final int RES_7F08003F = 2131230783;
  public static final int RES_7F08000C = 2131230732;
  public static final int RES_7F080040 = 2131230784;
  public static final int RES_7F08000D = 2131230733;
  public static final int RES_7F080041 = 2131230785;
  public static final int RES_7F08000E = 2131230734;
  public static final int RES_7F080042 = 2131230786;
  public static final int RES_7F08000F = 2131230735;
  public static final int RES_7F080043 = 2131230787;
  public static final int RES_7F080010 = 2131230736;
  public static final int RES_7F080044 = 2131230788;
  public static final int RES_7F080011 = 2131230737;
  public static final int RES_7F080045 = 2131230789;
  public static final int RES_7F080012 = 2131230738;
  public static final int RES_7F080046 = 2131230790;
  public static final int RES_7F080013 = 2131230739;
  public static final int RES_7F080047 = 2131230791;
  public static final int RES_7F080014 = 2131230740;
  public static final int RES_7F080048 = 2131230792;
  public static final int RES_7F080015 = 2131230741;
  public static final int RES_7F080049 = 2131230793;
  public static final int RES_7F080016 = 2131230742;
  public static final int RES_7F08004A = 2131230794;
  public static final int RES_7F080017 = 2131230743;
  public static final int RES_7F08004B = 2131230795;
  public static final int RES_7F080018 = 2131230744;
  public static final int RES_7F08004C = 2131230796;
  public static final int RES_7F080019 = 2131230745;
  /**
   * This is the last field: 0x4D is 77, so 2131230720 + 77 = 2131230797. Together, the low entries
   * cover 0x00 to 0x52 without a gap.
   */
  public static final int RES_7F08004D = 2131230797;

  /**
   * The constructor is private and empty, so no code outside the class can create an instance.
   */
  private ResourceIds08() {}
}
