/*
 * Holds mutable static values shared across the program: a separator string, a Boolean flag and a
 * long timestamp.
 */
package com.jalrolix.voffice.utils;

public class SplitConstants {
   public static String SEPARATOR = "VOFFICESPLIT";
   public static Boolean flag = false;
   public static long timestamp = 0L;
}
