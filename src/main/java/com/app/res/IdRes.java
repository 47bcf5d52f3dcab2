/*
 * Holds four int constants whose values are the hex in their names, 0x7F050000 (2131034112) to
 * 0x7F050003.
 */
package com.app.res;

public final class IdRes
{
  public static final int ID_7F050000 = 2131034112;
  public static final int ID_7F050001 = 2131034113;
  public static final int ID_7F050002 = 2131034114;
  public static final int ID_7F050003 = 2131034115;

  private IdRes()
  {
  }
}
