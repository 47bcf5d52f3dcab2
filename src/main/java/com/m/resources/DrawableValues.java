/*
 * Defines int constants for the drawable table, each a compile-time constant that the compiler
 * copies into every class that reads it. The hexadecimal digits ending each name equal the value:
 * 2131689477 is 0x7F0F0005, that is, 0x7F0F0000 (2131689472) plus 5. All values share the upper
 * half 0x7F0F, which keeps them apart from the 0x7F0E, 0x7F09, 0x7F0A and 0x7F0B values of the
 * sibling classes. Declaration order departs from numeric order in several places, and because
 * each field is independent this changes no value.
 */
package com.m.resources;

public final class DrawableValues {

    /**
     * Because each field is static final with a literal initializer, it is a constant variable:
     * other classes hold the number itself, so changing a value here does not reach them until
     * they are recompiled, and reading these fields does not initialize this class.
     */
    public static final int RES_7F0F0005 = 2131689477;
    public static final int RES_7F0F0006 = 2131689478;
    public static final int RES_7F0F0007 = 2131689479;
    public static final int RES_7F0F0008 = 2131689480;
    public static final int RES_7F0F0009 = 2131689481;
    /**
     * Values skip from 0x7F0F0009 to 0x7F0F0015 here, so nothing between 2131689481 and 2131689493
     * is defined in this class.
     */
    public static final int RES_7F0F0015 = 2131689493;
    public static final int RES_7F0F0016 = 2131689494;
    public static final int RES_7F0F0017 = 2131689495;
    public static final int RES_7F0F0018 = 2131689496;
    public static final int RES_7F0F0019 = 2131689497;
    public static final int RES_7F0F001A = 2131689498;
    public static final int RES_7F0F001B = 2131689499;
    /**
     * 0x7F0F001D is declared before 0x7F0F001C; swapping the two lines changes nothing, but each
     * name and number must stay paired, 2131689472 plus 29 giving 2131689501 for 001D.
     */
    public static final int RES_7F0F001D = 2131689501;
    public static final int RES_7F0F001C = 2131689500;
    /**
     * From 0x7F0F0015 to 0x7F0F004D each value in between is defined once, 57 entries, the two
     * swapped lines included.
     */
    public static final int RES_7F0F001E = 2131689502;
    public static final int RES_7F0F001F = 2131689503;
    public static final int RES_7F0F0020 = 2131689504;
    public static final int RES_7F0F0021 = 2131689505;
    public static final int RES_7F0F0022 = 2131689506;
    public static final int RES_7F0F0023 = 2131689507;
    public static final int RES_7F0F0024 = 2131689508;
    public static final int RES_7F0F0025 = 2131689509;
    public static final int RES_7F0F0026 = 2131689510;
    public static final int RES_7F0F0027 = 2131689511;
    public static final int RES_7F0F0028 = 2131689512;
    public static final int RES_7F0F0029 = 2131689513;
    public static final int RES_7F0F002A = 2131689514;
    public static final int RES_7F0F002B = 2131689515;
    public static final int RES_7F0F002C = 2131689516;
    public static final int RES_7F0F002D = 2131689517;
    public static final int RES_7F0F002E = 2131689518;
    public static final int RES_7F0F002F = 2131689519;
    public static final int RES_7F0F0030 = 2131689520;
    public static final int RES_7F0F0031 = 2131689521;
    public static final int RES_7F0F0032 = 2131689522;
    public static final int RES_7F0F0033 = 2131689523;
    public static final int RES_7F0F0034 = 2131689524;
    public static final int RES_7F0F0035 = 2131689525;
    public static final int RES_7F0F0036 = 2131689526;
    public static final int RES_7F0F0037 = 2131689527;
    public static final int RES_7F0F0038 = 2131689528;
    public static final int RES_7F0F0039 = 2131689529;
    public static final int RES_7F0F003A = 2131689530;
    public static final int RES_7F0F003B = 2131689531;
    public static final int RES_7F0F003C = 2131689532;
    public static final int RES_7F0F003D = 2131689533;
    public static final int RES_7F0F003E = 2131689534;
    public static final int RES_7F0F003F = 2131689535;
    public static final int RES_7F0F0040 = 2131689536;
    public static final int RES_7F0F0041 = 2131689537;
    public static final int RES_7F0F0042 = 2131689538;
    public static final int RES_7F0F0043 = 2131689539;
    public static final int RES_7F0F0044 = 2131689540;
    public static final int RES_7F0F0045 = 2131689541;
    public static final int RES_7F0F0046 = 2131689542;
    public static final int RES_7F0F0047 = 2131689543;
    public static final int RES_7F0F0048 = 2131689544;
    public static final int RES_7F0F0049 = 2131689545;
    public static final int RES_7F0F004A = 2131689546;
    public static final int RES_7F0F004B = 2131689547;
    public static final int RES_7F0F004C = 2131689548;
    public static final int RES_7F0F004D = 2131689549;
    /**
     * The run breaks after 0x7F0F004D: the next seven lines hold 0x7F0F005C to 0x7F0F0062, and the
     * lower values from 004E are declared after them, so position in the file says nothing about
     * size and a value should be found by its name.
     */
    public static final int RES_7F0F005C = 2131689564;
    public static final int RES_7F0F005D = 2131689565;
    public static final int RES_7F0F005E = 2131689566;
    public static final int RES_7F0F005F = 2131689567;
    public static final int RES_7F0F0060 = 2131689568;
    public static final int RES_7F0F0061 = 2131689569;
    public static final int RES_7F0F0062 = 2131689570;
    /**
     * 0x7F0F004E resumes where 004D stopped; its value 2131689550 is 2131689472 plus 78, the
     * decimal of 0x4E.
     */
    public static final int RES_7F0F004E = 2131689550;
    public static final int RES_7F0F004F = 2131689551;
    public static final int RES_7F0F0050 = 2131689552;
    /**
     * 0x7F0F0054 appears ahead of 0051 to 0053, and a few lines down 005B appears ahead of 0058 to
     * 005A in the same way.
     */
    public static final int RES_7F0F0054 = 2131689556;
    public static final int RES_7F0F0051 = 2131689553;
    public static final int RES_7F0F0052 = 2131689554;
    public static final int RES_7F0F0053 = 2131689555;
    public static final int RES_7F0F0055 = 2131689557;
    public static final int RES_7F0F0056 = 2131689558;
    public static final int RES_7F0F0057 = 2131689559;
    public static final int RES_7F0F005B = 2131689563;
    public static final int RES_7F0F0058 = 2131689560;
    public static final int RES_7F0F0059 = 2131689561;
    public static final int RES_7F0F005A = 2131689562;
    /**
     * 0x7F0F0067 (2131689575) sits before 0063 to 0066, another place where one higher value
     * precedes a short lower run.
     */
    public static final int RES_7F0F0067 = 2131689575;
    public static final int RES_7F0F0063 = 2131689571;
    public static final int RES_7F0F0064 = 2131689572;
    public static final int RES_7F0F0065 = 2131689573;
    public static final int RES_7F0F0066 = 2131689574;
    public static final int RES_7F0F0068 = 2131689576;
    public static final int RES_7F0F0069 = 2131689577;
    public static final int RES_7F0F006A = 2131689578;
    public static final int RES_7F0F006B = 2131689579;
    public static final int RES_7F0F006C = 2131689580;
    public static final int RES_7F0F006D = 2131689581;
    public static final int RES_7F0F006E = 2131689582;
    /**
     * The same pattern repeats with 0x7F0F0073 (2131689587) ahead of 006F to 0072.
     */
    public static final int RES_7F0F0073 = 2131689587;
    public static final int RES_7F0F006F = 2131689583;
    public static final int RES_7F0F0070 = 2131689584;
    public static final int RES_7F0F0071 = 2131689585;
    public static final int RES_7F0F0072 = 2131689586;
    /**
     * From 0x7F0F0074 (2131689588) to 0x7F0F0082 (2131689602) the values rise by one per line
     * without gaps.
     */
    public static final int RES_7F0F0074 = 2131689588;
    public static final int RES_7F0F0075 = 2131689589;
    public static final int RES_7F0F0076 = 2131689590;
    public static final int RES_7F0F0077 = 2131689591;
    public static final int RES_7F0F0078 = 2131689592;
    public static final int RES_7F0F0079 = 2131689593;
    public static final int RES_7F0F007A = 2131689594;
    public static final int RES_7F0F007B = 2131689595;
    public static final int RES_7F0F007C = 2131689596;
    public static final int RES_7F0F007D = 2131689597;
    public static final int RES_7F0F007E = 2131689598;
    public static final int RES_7F0F007F = 2131689599;
    public static final int RES_7F0F0080 = 2131689600;
    public static final int RES_7F0F0081 = 2131689601;
    public static final int RES_7F0F0082 = 2131689602;
    /**
     * 2131689608 and 2131689609 (0088 and 0089) come before 2131689603; the numbers 0083 to 0087
     * in between are filled by the next five lines.
     */
    public static final int RES_7F0F0088 = 2131689608;
    public static final int RES_7F0F0089 = 2131689609;
    public static final int RES_7F0F0083 = 2131689603;
    public static final int RES_7F0F0084 = 2131689604;
    public static final int RES_7F0F0085 = 2131689605;
    public static final int RES_7F0F0086 = 2131689606;
    public static final int RES_7F0F0087 = 2131689607;
    /**
     * From here to 0x7F0F00AF names and values rise in unbroken steps of one, 38 entries ending at
     * 2131689647.
     */
    public static final int RES_7F0F008A = 2131689610;
    public static final int RES_7F0F008B = 2131689611;
    public static final int RES_7F0F008C = 2131689612;
    public static final int RES_7F0F008D = 2131689613;
    public static final int RES_7F0F008E = 2131689614;
    public static final int RES_7F0F008F = 2131689615;
    public static final int RES_7F0F0090 = 2131689616;
    public static final int RES_7F0F0091 = 2131689617;
    public static final int RES_7F0F0092 = 2131689618;
    public static final int RES_7F0F0093 = 2131689619;
    public static final int RES_7F0F0094 = 2131689620;
    public static final int RES_7F0F0095 = 2131689621;
    public static final int RES_7F0F0096 = 2131689622;
    public static final int RES_7F0F0097 = 2131689623;
    public static final int RES_7F0F0098 = 2131689624;
    public static final int RES_7F0F0099 = 2131689625;
    public static final int RES_7F0F009A = 2131689626;
    public static final int RES_7F0F009B = 2131689627;
    public static final int RES_7F0F009C = 2131689628;
    public static final int RES_7F0F009D = 2131689629;
    public static final int RES_7F0F009E = 2131689630;
    public static final int RES_7F0F009F = 2131689631;
    public static final int RES_7F0F00A0 = 2131689632;
    public static final int RES_7F0F00A1 = 2131689633;
    public static final int RES_7F0F00A2 = 2131689634;
    public static final int RES_7F0F00A3 = 2131689635;
    public static final int RES_7F0F00A4 = 2131689636;
    public static final int RES_7F0F00A5 = 2131689637;
    public static final int RES_7F0F00A6 = 2131689638;
    public static final int RES_7F0F00A7 = 2131689639;
    public static final int RES_7F0F00A8 = 2131689640;
    public static final int RES_7F0F00A9 = 2131689641;
    public static final int RES_7F0F00AA = 2131689642;
    public static final int RES_7F0F00AB = 2131689643;
    public static final int RES_7F0F00AC = 2131689644;
    public static final int RES_7F0F00AD = 2131689645;
    public static final int RES_7F0F00AE = 2131689646;
    public static final int RES_7F0F00AF = 2131689647;
    /**
     * Values jump from 2131689647 (00AF) to 2131689667 (00C3), a gap of 20.
     */
    public static final int RES_7F0F00C3 = 2131689667;
    public static final int RES_7F0F00C4 = 2131689668;
    public static final int RES_7F0F00C5 = 2131689669;
    public static final int RES_7F0F00C6 = 2131689670;
    public static final int RES_7F0F00C7 = 2131689671;
    public static final int RES_7F0F00C8 = 2131689672;
    public static final int RES_7F0F00C9 = 2131689673;
    public static final int RES_7F0F00CA = 2131689674;
    public static final int RES_7F0F00CB = 2131689675;
    public static final int RES_7F0F00CC = 2131689676;
    public static final int RES_7F0F00CD = 2131689677;
    public static final int RES_7F0F00CE = 2131689678;
    public static final int RES_7F0F00CF = 2131689679;
    public static final int RES_7F0F00D0 = 2131689680;
    public static final int RES_7F0F00D1 = 2131689681;
    public static final int RES_7F0F00D2 = 2131689682;
    /**
     * 0x7F0F00D8 is placed before 00D3 to 00D7, and 00D9 and 00DA then continue after them.
     */
    public static final int RES_7F0F00D8 = 2131689688;
    public static final int RES_7F0F00D3 = 2131689683;
    public static final int RES_7F0F00D4 = 2131689684;
    public static final int RES_7F0F00D5 = 2131689685;
    public static final int RES_7F0F00D6 = 2131689686;
    public static final int RES_7F0F00D7 = 2131689687;
    public static final int RES_7F0F00D9 = 2131689689;
    public static final int RES_7F0F00DA = 2131689690;
    /**
     * After 00DA the next value is 00DE, 2131689694, so three numbers are passed over.
     */
    public static final int RES_7F0F00DE = 2131689694;
    public static final int RES_7F0F00DF = 2131689695;
    public static final int RES_7F0F00E0 = 2131689696;
    public static final int RES_7F0F00E1 = 2131689697;
    public static final int RES_7F0F00E2 = 2131689698;
    public static final int RES_7F0F00E3 = 2131689699;
    public static final int RES_7F0F00E4 = 2131689700;
    public static final int RES_7F0F00E5 = 2131689701;
    public static final int RES_7F0F00E6 = 2131689702;
    public static final int RES_7F0F00E7 = 2131689703;
    public static final int RES_7F0F00E8 = 2131689704;
    public static final int RES_7F0F00E9 = 2131689705;
    public static final int RES_7F0F00EA = 2131689706;
    public static final int RES_7F0F00EB = 2131689707;
    public static final int RES_7F0F00EC = 2131689708;
    public static final int RES_7F0F00ED = 2131689709;
    public static final int RES_7F0F00EE = 2131689710;
    public static final int RES_7F0F00EF = 2131689711;
    public static final int RES_7F0F00F0 = 2131689712;
    public static final int RES_7F0F00F1 = 2131689713;
    public static final int RES_7F0F00F2 = 2131689714;
    public static final int RES_7F0F00F3 = 2131689715;
    public static final int RES_7F0F00F4 = 2131689716;
    public static final int RES_7F0F00F5 = 2131689717;
    public static final int RES_7F0F00F6 = 2131689718;
    public static final int RES_7F0F00F7 = 2131689719;
    public static final int RES_7F0F00F8 = 2131689720;
    public static final int RES_7F0F00F9 = 2131689721;
    public static final int RES_7F0F00FA = 2131689722;
    public static final int RES_7F0F00FB = 2131689723;
    public static final int RES_7F0F00FC = 2131689724;
    public static final int RES_7F0F00FD = 2131689725;
    public static final int RES_7F0F00FE = 2131689726;
    public static final int RES_7F0F00FF = 2131689727;
    /**
     * Past 0x7F0F00FF the suffix gains a digit: 0x7F0F0100 is 2131689728, only one above
     * 2131689727, so the longer name marks no jump in value.
     */
    public static final int RES_7F0F0100 = 2131689728;
    public static final int RES_7F0F0101 = 2131689729;
    public static final int RES_7F0F0102 = 2131689730;
    public static final int RES_7F0F0103 = 2131689731;
    public static final int RES_7F0F0104 = 2131689732;
    public static final int RES_7F0F0105 = 2131689733;
    public static final int RES_7F0F0106 = 2131689734;
    public static final int RES_7F0F0107 = 2131689735;
    public static final int RES_7F0F0108 = 2131689736;
    public static final int RES_7F0F0109 = 2131689737;
    public static final int RES_7F0F010A = 2131689738;
    public static final int RES_7F0F010B = 2131689739;
    public static final int RES_7F0F010C = 2131689740;
    public static final int RES_7F0F010D = 2131689741;
    public static final int RES_7F0F010E = 2131689742;
    public static final int RES_7F0F010F = 2131689743;
    public static final int RES_7F0F0110 = 2131689744;
    public static final int RES_7F0F0111 = 2131689745;
    public static final int RES_7F0F0112 = 2131689746;
    public static final int RES_7F0F0113 = 2131689747;
    public static final int RES_7F0F0114 = 2131689748;
    public static final int RES_7F0F0115 = 2131689749;
    public static final int RES_7F0F0116 = 2131689750;
    public static final int RES_7F0F0117 = 2131689751;
    /**
     * After 0x7F0F0117 the values pass over 0118 and 0119 and resume at 2131689754.
     */
    public static final int RES_7F0F011A = 2131689754;
    public static final int RES_7F0F011B = 2131689755;
    public static final int RES_7F0F011C = 2131689756;
    /**
     * Seven entries, 0x7F0F0136 to 013C (2131689782 to 2131689788), come before 0x7F0F011E, which
     * starts the lower run declared below them.
     */
    public static final int RES_7F0F0136 = 2131689782;
    public static final int RES_7F0F0137 = 2131689783;
    public static final int RES_7F0F0138 = 2131689784;
    public static final int RES_7F0F0139 = 2131689785;
    public static final int RES_7F0F013A = 2131689786;
    public static final int RES_7F0F013B = 2131689787;
    public static final int RES_7F0F013C = 2131689788;
    /**
     * Resumes below 013C at 011E, 2131689758; after 011C (2131689756) the value 2131689757 is not
     * defined here.
     */
    public static final int RES_7F0F011E = 2131689758;
    public static final int RES_7F0F011F = 2131689759;
    public static final int RES_7F0F0120 = 2131689760;
    public static final int RES_7F0F0121 = 2131689761;
    public static final int RES_7F0F0122 = 2131689762;
    /**
     * Within this block three more single swaps occur: 0125 before 0123, 012A before 0128 and 0130
     * before 012E.
     */
    public static final int RES_7F0F0125 = 2131689765;
    public static final int RES_7F0F0123 = 2131689763;
    public static final int RES_7F0F0124 = 2131689764;
    public static final int RES_7F0F0126 = 2131689766;
    public static final int RES_7F0F0127 = 2131689767;
    public static final int RES_7F0F012A = 2131689770;
    public static final int RES_7F0F0128 = 2131689768;
    public static final int RES_7F0F0129 = 2131689769;
    public static final int RES_7F0F012B = 2131689771;
    public static final int RES_7F0F012C = 2131689772;
    public static final int RES_7F0F012D = 2131689773;
    public static final int RES_7F0F0130 = 2131689776;
    public static final int RES_7F0F012E = 2131689774;
    public static final int RES_7F0F012F = 2131689775;
    public static final int RES_7F0F0131 = 2131689777;
    public static final int RES_7F0F0132 = 2131689778;
    /**
     * The lower run ended at 0x7F0F0132 (2131689778); this line jumps to 0143, 17 higher, while
     * 0136 to 013C were already declared above.
     */
    public static final int RES_7F0F0143 = 2131689795;
    public static final int RES_7F0F0144 = 2131689796;
    public static final int RES_7F0F0145 = 2131689797;
    public static final int RES_7F0F0146 = 2131689798;
    public static final int RES_7F0F0147 = 2131689799;
    public static final int RES_7F0F0148 = 2131689800;
    public static final int RES_7F0F0149 = 2131689801;
    public static final int RES_7F0F014A = 2131689802;
    public static final int RES_7F0F014B = 2131689803;
    public static final int RES_7F0F014C = 2131689804;
    public static final int RES_7F0F014D = 2131689805;
    public static final int RES_7F0F014E = 2131689806;
    /**
     * 0x7F0F0154 and 0155 precede 014F to 0153, and the run goes on at 0156 once those five are
     * declared.
     */
    public static final int RES_7F0F0154 = 2131689812;
    public static final int RES_7F0F0155 = 2131689813;
    public static final int RES_7F0F014F = 2131689807;
    public static final int RES_7F0F0150 = 2131689808;
    public static final int RES_7F0F0151 = 2131689809;
    public static final int RES_7F0F0152 = 2131689810;
    public static final int RES_7F0F0153 = 2131689811;
    /**
     * From 0x7F0F0156 (2131689814) the entries rise by one per line to 018C, 55 values in a row.
     */
    public static final int RES_7F0F0156 = 2131689814;
    public static final int RES_7F0F0157 = 2131689815;
    public static final int RES_7F0F0158 = 2131689816;
    public static final int RES_7F0F0159 = 2131689817;
    public static final int RES_7F0F015A = 2131689818;
    public static final int RES_7F0F015B = 2131689819;
    public static final int RES_7F0F015C = 2131689820;
    public static final int RES_7F0F015D = 2131689821;
    public static final int RES_7F0F015E = 2131689822;
    public static final int RES_7F0F015F = 2131689823;
    public static final int RES_7F0F0160 = 2131689824;
    public static final int RES_7F0F0161 = 2131689825;
    public static final int RES_7F0F0162 = 2131689826;
    public static final int RES_7F0F0163 = 2131689827;
    public static final int RES_7F0F0164 = 2131689828;
    public static final int RES_7F0F0165 = 2131689829;
    public static final int RES_7F0F0166 = 2131689830;
    public static final int RES_7F0F0167 = 2131689831;
    public static final int RES_7F0F0168 = 2131689832;
    public static final int RES_7F0F0169 = 2131689833;
    public static final int RES_7F0F016A = 2131689834;
    public static final int RES_7F0F016B = 2131689835;
    public static final int RES_7F0F016C = 2131689836;
    public static final int RES_7F0F016D = 2131689837;
    public static final int RES_7F0F016E = 2131689838;
    public static final int RES_7F0F016F = 2131689839;
    public static final int RES_7F0F0170 = 2131689840;
    public static final int RES_7F0F0171 = 2131689841;
    public static final int RES_7F0F0172 = 2131689842;
    public static final int RES_7F0F0173 = 2131689843;
    public static final int RES_7F0F0174 = 2131689844;
    public static final int RES_7F0F0175 = 2131689845;
    public static final int RES_7F0F0176 = 2131689846;
    public static final int RES_7F0F0177 = 2131689847;
    public static final int RES_7F0F0178 = 2131689848;
    public static final int RES_7F0F0179 = 2131689849;
    public static final int RES_7F0F017A = 2131689850;
    public static final int RES_7F0F017B = 2131689851;
    public static final int RES_7F0F017C = 2131689852;
    public static final int RES_7F0F017D = 2131689853;
    public static final int RES_7F0F017E = 2131689854;
    public static final int RES_7F0F017F = 2131689855;
    public static final int RES_7F0F0180 = 2131689856;
    public static final int RES_7F0F0181 = 2131689857;
    public static final int RES_7F0F0182 = 2131689858;
    public static final int RES_7F0F0183 = 2131689859;
    public static final int RES_7F0F0184 = 2131689860;
    public static final int RES_7F0F0185 = 2131689861;
    public static final int RES_7F0F0186 = 2131689862;
    public static final int RES_7F0F0187 = 2131689863;
    public static final int RES_7F0F0188 = 2131689864;
    public static final int RES_7F0F0189 = 2131689865;
    public static final int RES_7F0F018A = 2131689866;
    public static final int RES_7F0F018B = 2131689867;
    public static final int RES_7F0F018C = 2131689868;
    /**
     * The last entry passes over 2131689869 and ends the class at 0x7F0F018E, 2131689870, the
     * largest value here.
     */
    public static final int RES_7F0F018E = 2131689870;

    /**
     * The private constructor, with the final modifier on the class, means the type only groups
     * its constants and no instance or subclass of it can be made from outside.
     */
    private DrawableValues() {
    }

}
