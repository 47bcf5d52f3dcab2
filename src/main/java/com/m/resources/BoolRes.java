/*
 * Holds four int constants, 0x7F050000 (2131034112) through 0x7F050003 (2131034115), each equal to
 * the hex in its name.
 */
package com.m.resources;

public final class BoolRes {
  public static final int BOOL_7F050000 = 2131034112;

  public static final int BOOL_7F050001 = 2131034113;

  public static final int BOOL_7F050002 = 2131034114;

  public static final int BOOL_7F050003 = 2131034115;

  private BoolRes() {
  }
}
