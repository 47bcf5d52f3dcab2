/*
 * Defines int constants for the id table; each RES_ name ends in the hexadecimal digits of its
 * value, for example 2131296281 is 0x7F090019. The RES_ fields have literal initializers, so their
 * numbers are compiled into the classes that read them. The two initialId fields differ: they are
 * blank finals filled by the static block, so they are read from this class at run time, and
 * reading one triggers its initialization.
 */
package com.m.resources;

public final class IdValues {

    /**
     * Private, so nothing outside can create an instance; every member is static.
     */
    private IdValues() {
    }

    /**
     * Entries 0x7F090019 to 0x7F090029 form an unbroken run of 17 values; after it the table is
     * sparse, with gaps such as 0029 to 002C and 0598 to 0823.
     */
    public static final int RES_7F090019 = 2131296281;
    public static final int RES_7F09001A = 2131296282;
    public static final int RES_7F09001B = 2131296283;
    public static final int RES_7F09001C = 2131296284;
    public static final int RES_7F09001D = 2131296285;
    public static final int RES_7F09001E = 2131296286;
    public static final int RES_7F09001F = 2131296287;
    public static final int RES_7F090020 = 2131296288;
    public static final int RES_7F090021 = 2131296289;
    public static final int RES_7F090022 = 2131296290;
    public static final int RES_7F090023 = 2131296291;
    public static final int RES_7F090024 = 2131296292;
    public static final int RES_7F090025 = 2131296293;
    public static final int RES_7F090026 = 2131296294;
    public static final int RES_7F090027 = 2131296295;
    public static final int RES_7F090028 = 2131296296;
    public static final int RES_7F090029 = 2131296297;
    public static final int RES_7F09002C = 2131296300;
    public static final int RES_7F09002F = 2131296303;
    public static final int RES_7F090030 = 2131296304;
    public static final int RES_7F090031 = 2131296305;
    public static final int RES_7F090032 = 2131296306;
    public static final int RES_7F09003B = 2131296315;
    public static final int RES_7F09003F = 2131296319;
    public static final int RES_7F090041 = 2131296321;
    public static final int RES_7F09005F = 2131296351;
    public static final int RES_7F090079 = 2131296377;
    public static final int RES_7F09008B = 2131296395;
    public static final int RES_7F09008D = 2131296397;
    public static final int RES_7F0900A4 = 2131296420;
    public static final int RES_7F0900AC = 2131296428;
    public static final int RES_7F0900AD = 2131296429;
    public static final int RES_7F0900AF = 2131296431;
    public static final int RES_7F0900B0 = 2131296432;
    /**
     * Jumps like 0x7F0900B0 to 0x7F090126 (2131296432 to 2131296550, 118 apart) occur throughout;
     * a new entry must use the value whose hexadecimal form matches its name.
     */
    public static final int RES_7F090126 = 2131296550;
    public static final int RES_7F090127 = 2131296551;
    public static final int RES_7F090128 = 2131296552;
    public static final int RES_7F090130 = 2131296560;
    public static final int RES_7F090131 = 2131296561;
    public static final int RES_7F090140 = 2131296576;
    public static final int RES_7F090142 = 2131296578;
    public static final int RES_7F090148 = 2131296584;
    public static final int RES_7F09014C = 2131296588;
    public static final int RES_7F090152 = 2131296594;
    public static final int RES_7F0902AB = 2131296939;
    public static final int RES_7F0902AC = 2131296940;
    public static final int RES_7F090300 = 2131297024;
    public static final int RES_7F090302 = 2131297026;
    public static final int RES_7F090303 = 2131297027;
    public static final int RES_7F090308 = 2131297032;
    public static final int RES_7F09030D = 2131297037;
    public static final int RES_7F09047D = 2131297405;
    public static final int RES_7F09047E = 2131297406;
    public static final int RES_7F090481 = 2131297409;
    public static final int RES_7F09048E = 2131297422;
    public static final int RES_7F09048F = 2131297423;
    public static final int RES_7F090490 = 2131297424;
    public static final int RES_7F090491 = 2131297425;
    public static final int RES_7F090492 = 2131297426;
    public static final int RES_7F09049B = 2131297435;
    public static final int RES_7F0904C2 = 2131297474;
    public static final int RES_7F0904C3 = 2131297475;
    public static final int RES_7F0904D7 = 2131297495;
    public static final int RES_7F0904DC = 2131297500;
    public static final int RES_7F0904DD = 2131297501;
    public static final int RES_7F0904DE = 2131297502;
    public static final int RES_7F090513 = 2131297555;
    public static final int RES_7F090517 = 2131297559;
    public static final int RES_7F090518 = 2131297560;
    public static final int RES_7F090519 = 2131297561;
    public static final int RES_7F090521 = 2131297569;
    public static final int RES_7F090522 = 2131297570;
    public static final int RES_7F090523 = 2131297571;
    public static final int RES_7F090524 = 2131297572;
    public static final int RES_7F090525 = 2131297573;
    public static final int RES_7F090526 = 2131297574;
    public static final int RES_7F090527 = 2131297575;
    public static final int RES_7F090528 = 2131297576;
    public static final int RES_7F090529 = 2131297577;
    public static final int RES_7F09052A = 2131297578;
    public static final int RES_7F09052B = 2131297579;
    public static final int RES_7F090532 = 2131297586;
    public static final int RES_7F09053A = 2131297594;
    public static final int RES_7F09053E = 2131297598;
    public static final int RES_7F09053F = 2131297599;
    public static final int RES_7F090540 = 2131297600;
    public static final int RES_7F090541 = 2131297601;
    public static final int RES_7F090542 = 2131297602;
    public static final int RES_7F090543 = 2131297603;
    public static final int RES_7F090545 = 2131297605;
    public static final int RES_7F090546 = 2131297606;
    public static final int RES_7F09054B = 2131297611;
    public static final int RES_7F09054C = 2131297612;
    public static final int RES_7F09055E = 2131297630;
    public static final int RES_7F090560 = 2131297632;
    public static final int RES_7F090561 = 2131297633;
    public static final int RES_7F090562 = 2131297634;
    public static final int RES_7F090571 = 2131297649;
    public static final int RES_7F090572 = 2131297650;
    public static final int RES_7F090573 = 2131297651;
    public static final int RES_7F09058C = 2131297676;
    public static final int RES_7F090593 = 2131297683;
    public static final int RES_7F090598 = 2131297688;
    public static final int RES_7F090823 = 2131298339;
    public static final int RES_7F090824 = 2131298340;
    /**
     * Declared without an initializer, so the field is not a constant expression: it cannot serve
     * as a switch case label and the compiler does not copy its value into other classes.
     */
    public static final int initialIdOne;
    /**
     * Like the field above, this one must be assigned exactly once by the static block, or the
     * class will not compile.
     */
    public static final int initialIdTwo;
    /**
     * A literal constant again even though it follows the blank finals; its value, 2131298388, is
     * fixed at compile time and untouched by the static block.
     */
    public static final int RES_7F090854 = 2131298388;

    static {
        // 2131298377 falls between RES_7F090824 (2131298340) and RES_7F090854 (2131298388) and
        // equals none of the RES_ values in this class.
        initialIdOne = 2131298377;
        // One more than initialIdOne; a change to either number reaches callers without
        // recompiling them, unlike a change to a RES_ field.
        initialIdTwo = 2131298378;
    }

}
