/*
 * Holds ten int constants, all with 0x0A as their second byte. The five from 0x04 to 0x08 are set
 * in the static block, so they are not compile-time constants.
 */
package com.viewpagerindicator;

public final class ResourceIds0C
{

  public static final int RES_7F0A0000 = 2131361792;
  public static final int RES_7F0A0001 = 2131361793;
  public static final int RES_7F0A0002 = 2131361794;
  public static final int RES_7F0A0003 = 2131361795;
  public static final int RES_7F0A0004;
  public static final int RES_7F0A0005;
  public static final int RES_7F0A0006;
  public static final int RES_7F0A0007;
  public static final int RES_7F0A0008;
  public static final int RES_7F0A000E = 2131361806;

  static
  {
    RES_7F0A0004 = 2131361796;
    RES_7F0A0005 = 2131361797;
    RES_7F0A0006 = 2131361798;
    RES_7F0A0007 = 2131361799;
    RES_7F0A0008 = 2131361800;
  }

  private ResourceIds0C() {}
}
