/*
 * Declares 62 int constants and nothing else; each field's name ends in the hexadecimal form of
 * its own value, so 0x7f01001a is 2130771994. Together the values cover 2130771968 through
 * 2130772029 (0x7f010000 to 0x7f01003d) with no gap or repeat, though the declaration order is not
 * numeric. These are static final ints set from literals, so they are compile-time constants that
 * Java copies into every class that reads them, and a changed value only reaches code that is
 * recompiled.
 */
package com.w.g.resources;

/**
 * Attribute resource ids, named by their id value.
 */
public final class AttrIds {
  /**
   * The private constructor means no instance can be made; every member is read statically.
   */
  private AttrIds() {}

  /**
   * Declaration order starts mid-range: 0x1a is offset 26 from 2130771968, and this run climbs by
   * one up to 0x33.
   */
  public static final int attr_7f01001a = 2130771994;

  public static final int attr_7f01001b = 2130771995;

  public static final int attr_7f01001c = 2130771996;

  public static final int attr_7f01001d = 2130771997;

  public static final int attr_7f01001e = 2130771998;

  public static final int attr_7f01001f = 2130771999;

  public static final int attr_7f010020 = 2130772000;

  public static final int attr_7f010021 = 2130772001;

  public static final int attr_7f010022 = 2130772002;

  public static final int attr_7f010023 = 2130772003;

  public static final int attr_7f010024 = 2130772004;

  public static final int attr_7f010025 = 2130772005;

  public static final int attr_7f010026 = 2130772006;

  public static final int attr_7f010027 = 2130772007;

  public static final int attr_7f010028 = 2130772008;

  public static final int attr_7f010029 = 2130772009;

  public static final int attr_7f01002a = 2130772010;

  public static final int attr_7f01002b = 2130772011;

  public static final int attr_7f01002c = 2130772012;

  public static final int attr_7f01002d = 2130772013;

  public static final int attr_7f01002e = 2130772014;

  public static final int attr_7f01002f = 2130772015;

  public static final int attr_7f010030 = 2130772016;

  public static final int attr_7f010031 = 2130772017;

  public static final int attr_7f010032 = 2130772018;

  /**
   * 0x33 is 51, so this is 2130771968 + 51 = 2130772019, the end of the first ascending run.
   */
  public static final int attr_7f010033 = 2130772019;

  /**
   * After 0x33 the lowest value appears, 2130771968 itself, and from here entries alternate
   * between the low run 0x00 to 0x09 and the high run 0x34 to 0x3d.
   */
  public static final int attr_7f010000 = 2130771968;

  public static final int attr_7f010034 = 2130772020;

  public static final int attr_7f010001 = 2130771969;

  public static final int attr_7f010035 = 2130772021;

  public static final int attr_7f010002 = 2130771970;

  public static final int attr_7f010036 = 2130772022;

  public static final int attr_7f010003 = 2130771971;

  public static final int attr_7f010037 = 2130772023;

  public static final int attr_7f010004 = 2130771972;

  public static final int attr_7f010038 = 2130772024;

  public static final int attr_7f010005 = 2130771973;

  public static final int attr_7f010039 = 2130772025;

  public static final int attr_7f010006 = 2130771974;

  public static final int attr_7f01003a = 2130772026;

  public static final int attr_7f010007 = 2130771975;

  public static final int attr_7f01003b = 2130772027;

  public static final int attr_7f010008 = 2130771976;

  public static final int attr_7f01003c = 2130772028;

  public static final int attr_7f010009 = 2130771977;

  /**
   * 0x3d is 61, so 2130771968 + 61 = 2130772029 is the highest value in this class.
   */
  public static final int attr_7f01003d = 2130772029;

  /**
   * The remaining low values 0x0a to 0x19 follow in order, filling offsets 10 to 25, which the
   * earlier runs skipped.
   */
  public static final int attr_7f01000a = 2130771978;

  public static final int attr_7f01000b = 2130771979;

  public static final int attr_7f01000c = 2130771980;

  public static final int attr_7f01000d = 2130771981;

  public static final int attr_7f01000e = 2130771982;

  public static final int attr_7f01000f = 2130771983;

  public static final int attr_7f010010 = 2130771984;

  public static final int attr_7f010011 = 2130771985;

  public static final int attr_7f010012 = 2130771986;

  public static final int attr_7f010013 = 2130771987;

  public static final int attr_7f010014 = 2130771988;

  public static final int attr_7f010015 = 2130771989;

  public static final int attr_7f010016 = 2130771990;

  public static final int attr_7f010017 = 2130771991;

  public static final int attr_7f010018 = 2130771992;

  /**
   * 0x19 is 25, giving 2130771993, one below 2130771994, where the listing began, so offsets 0 to
   * 61 are all taken.
   */
  public static final int attr_7f010019 = 2130771993;
}
