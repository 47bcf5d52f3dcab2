/*
 * Holds five compile-time constants: one boolean, three strings and one int.
 */
package com.viewpagerindicator;

public final class a {
  public final static boolean a = false;
  public final static String b = "com.viewpagerindicator";
  public final static String c = "release";
  public final static int d = 1;
  public final static String e = "1.0";
}
