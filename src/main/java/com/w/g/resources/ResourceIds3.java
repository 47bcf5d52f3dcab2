/*
 * Holds 405 named int constants and nothing else: no methods, no mutable state and no instances.
 * The constants form two families, lower and upper, each with a bare letter name and numeric
 * suffixes. Every lower letter A to Z carries suffixes 0 to 6, while upper letters A to O run to 6
 * and P to Z stop at 5. Taken together the values are all distinct and fill every integer from
 * 2131689472 to 2131689876 with no gaps.
 */
package com.w.g.resources;

/**
 * Marked final and given only a private constructor, so the class serves purely as a namespace.
 * Every field is a static final int with a literal initializer, so Java inlines each value into
 * any class that reads it; changing a number here leaves already compiled callers holding the old
 * value until they are rebuilt.
 */
public final class ResourceIds3 {
    /**
     * The bare upper names take 2131689498 to 2131689523, right after lowerZ. By suffix level the
     * two families alternate in blocks of 26: lower bare, upper bare, lower 0, upper 0, and so on
     * through upper 3 and lower 4. From upper 4 through upper 5 the families interleave, and lower
     * 6 then upper 6 close the range.
     */
    public static final int upperA = 2131689498;
    /**
     * The upper 0 suffixes fill 2131689550 to 2131689575, directly after the lower 0 block, but
     * not in letter order: upperA0 through upperG0 sit at 2131689564 to 2131689570, above upperH0
     * at 2131689550.
     */
    public static final int upperA0 = 2131689564;
    /**
     * Upper 1 suffixes cover 2131689602 to 2131689627; upperA1 takes the lowest slot, and upperD1
     * through upperH1 follow at 2131689603 to 2131689607, ahead of upperB1 and upperC1.
     */
    public static final int upperA1 = 2131689602;
    /**
     * Upper 2 suffixes are the plain case: upperA2 to upperZ2 step by one, in letter order, from
     * 2131689654 to 2131689679.
     */
    public static final int upperA2 = 2131689654;
    /**
     * Upper 3 suffixes are also in letter order, one apart, from 2131689706 to 2131689731.
     */
    public static final int upperA3 = 2131689706;
    /**
     * Upper 4 suffixes are split into two runs: upperH4 to upperZ4 use 2131689758 to 2131689776,
     * and upperA4 to upperG4 use 2131689782 to 2131689788. The five values between them are taken
     * by lowerA5 to lowerE5.
     */
    public static final int upperA4 = 2131689782;
    /**
     * Upper 5 suffixes interleave with the lower 5 block: upperA5 to upperD5 hold 2131689808 to
     * 2131689811, lowerX5 and lowerY5 take the next two, and upperE5 to upperZ5 resume at
     * 2131689814 and end at 2131689835.
     */
    public static final int upperA5 = 2131689808;
    /**
     * Only upper letters A to O have a 6 suffix, and these occupy 2131689862 to 2131689876, the
     * top of the whole range; there are no fields upperP6 through upperZ6.
     */
    public static final int upperA6 = 2131689862;

    /**
     * Each letter block lists the bare name first, then suffixes 0 upward. In every block of both
     * families the value strictly rises with the suffix, because each suffix level lies wholly
     * above the one before it for the same family.
     */
    public static final int upperB = 2131689499;
    public static final int upperB0 = 2131689565;
    /**
     * upperB1 and upperC1 come after upperH1, so a 1 suffix cannot be reached by letter offset:
     * upperA1 plus 1 is 2131689603, which is upperD1.
     */
    public static final int upperB1 = 2131689608;
    public static final int upperB2 = 2131689655;
    public static final int upperB3 = 2131689707;
    public static final int upperB4 = 2131689783;
    public static final int upperB5 = 2131689809;
    public static final int upperB6 = 2131689863;

    /**
     * upperC is one above upperD, so bare upper values do not follow letter order between C and D.
     * Adding a letter's alphabet position to upperA lands on the wrong field here: upperA plus 2
     * is 2131689500, which is upperD.
     */
    public static final int upperC = 2131689501;
    public static final int upperC0 = 2131689566;
    public static final int upperC1 = 2131689609;
    public static final int upperC2 = 2131689656;
    public static final int upperC3 = 2131689708;
    public static final int upperC4 = 2131689784;
    public static final int upperC5 = 2131689810;
    public static final int upperC6 = 2131689864;

    public static final int upperD = 2131689500;
    public static final int upperD0 = 2131689567;
    public static final int upperD1 = 2131689603;
    public static final int upperD2 = 2131689657;
    public static final int upperD3 = 2131689709;
    public static final int upperD4 = 2131689785;
    public static final int upperD5 = 2131689811;
    public static final int upperD6 = 2131689865;

    public static final int upperE = 2131689502;
    public static final int upperE0 = 2131689568;
    public static final int upperE1 = 2131689604;
    public static final int upperE2 = 2131689658;
    public static final int upperE3 = 2131689710;
    public static final int upperE4 = 2131689786;
    /**
     * upperE5 jumps to 2131689814, two past the value after upperD5, because lowerX5 and lowerY5
     * hold 2131689812 and 2131689813.
     */
    public static final int upperE5 = 2131689814;
    public static final int upperE6 = 2131689866;

    public static final int upperF = 2131689503;
    public static final int upperF0 = 2131689569;
    public static final int upperF1 = 2131689605;
    public static final int upperF2 = 2131689659;
    public static final int upperF3 = 2131689711;
    public static final int upperF4 = 2131689787;
    public static final int upperF5 = 2131689815;
    public static final int upperF6 = 2131689867;

    public static final int upperG = 2131689504;
    public static final int upperG0 = 2131689570;
    public static final int upperG1 = 2131689606;
    public static final int upperG2 = 2131689660;
    public static final int upperG3 = 2131689712;
    public static final int upperG4 = 2131689788;
    public static final int upperG5 = 2131689816;
    public static final int upperG6 = 2131689868;

    public static final int upperH = 2131689505;
    /**
     * upperH0 is the lowest upper 0 value at 2131689550, one above lowerZ0, so the upper 0 run
     * starts at H rather than A.
     */
    public static final int upperH0 = 2131689550;
    public static final int upperH1 = 2131689607;
    public static final int upperH2 = 2131689661;
    public static final int upperH3 = 2131689713;
    /**
     * upperH4 at 2131689758 opens the upper 4 run, one above lowerZ4 at 2131689757.
     */
    public static final int upperH4 = 2131689758;
    public static final int upperH5 = 2131689817;
    public static final int upperH6 = 2131689869;

    public static final int upperI = 2131689506;
    public static final int upperI0 = 2131689551;
    public static final int upperI1 = 2131689610;
    public static final int upperI2 = 2131689662;
    public static final int upperI3 = 2131689714;
    public static final int upperI4 = 2131689759;
    public static final int upperI5 = 2131689818;
    public static final int upperI6 = 2131689870;

    public static final int upperJ = 2131689507;
    public static final int upperJ0 = 2131689552;
    public static final int upperJ1 = 2131689611;
    public static final int upperJ2 = 2131689663;
    public static final int upperJ3 = 2131689715;
    public static final int upperJ4 = 2131689760;
    public static final int upperJ5 = 2131689819;
    public static final int upperJ6 = 2131689871;

    public static final int upperK = 2131689508;
    /**
     * upperK0 at 2131689556 sits after upperL0, upperM0 and upperN0, which take 2131689553 to
     * 2131689555.
     */
    public static final int upperK0 = 2131689556;
    public static final int upperK1 = 2131689612;
    public static final int upperK2 = 2131689664;
    public static final int upperK3 = 2131689716;
    public static final int upperK4 = 2131689761;
    public static final int upperK5 = 2131689820;
    public static final int upperK6 = 2131689872;

    public static final int upperL = 2131689509;
    public static final int upperL0 = 2131689553;
    public static final int upperL1 = 2131689613;
    public static final int upperL2 = 2131689665;
    public static final int upperL3 = 2131689717;
    public static final int upperL4 = 2131689762;
    public static final int upperL5 = 2131689821;
    public static final int upperL6 = 2131689873;

    public static final int upperM = 2131689510;
    public static final int upperM0 = 2131689554;
    public static final int upperM1 = 2131689614;
    public static final int upperM2 = 2131689666;
    public static final int upperM3 = 2131689718;
    /**
     * upperM4 is 2131689765, above upperN4 and upperO4 at 2131689763 and 2131689764.
     */
    public static final int upperM4 = 2131689765;
    public static final int upperM5 = 2131689822;
    public static final int upperM6 = 2131689874;

    public static final int upperN = 2131689511;
    public static final int upperN0 = 2131689555;
    public static final int upperN1 = 2131689615;
    public static final int upperN2 = 2131689667;
    public static final int upperN3 = 2131689719;
    public static final int upperN4 = 2131689763;
    public static final int upperN5 = 2131689823;
    public static final int upperN6 = 2131689875;

    public static final int upperO = 2131689512;
    public static final int upperO0 = 2131689557;
    public static final int upperO1 = 2131689616;
    public static final int upperO2 = 2131689668;
    public static final int upperO3 = 2131689720;
    public static final int upperO4 = 2131689764;
    public static final int upperO5 = 2131689824;
    public static final int upperO6 = 2131689876;

    /**
     * From upperP onward each upper letter stops at suffix 5, so these blocks hold seven constants
     * instead of eight.
     */
    public static final int upperP = 2131689513;
    public static final int upperP0 = 2131689558;
    public static final int upperP1 = 2131689617;
    public static final int upperP2 = 2131689669;
    public static final int upperP3 = 2131689721;
    public static final int upperP4 = 2131689766;
    public static final int upperP5 = 2131689825;

    public static final int upperQ = 2131689514;
    public static final int upperQ0 = 2131689559;
    public static final int upperQ1 = 2131689618;
    public static final int upperQ2 = 2131689670;
    public static final int upperQ3 = 2131689722;
    public static final int upperQ4 = 2131689767;
    public static final int upperQ5 = 2131689826;

    public static final int upperR = 2131689515;
    /**
     * upperR0 is 2131689563, above upperS0 to upperU0 at 2131689560 to 2131689562 and one below
     * upperA0.
     */
    public static final int upperR0 = 2131689563;
    public static final int upperR1 = 2131689619;
    public static final int upperR2 = 2131689671;
    public static final int upperR3 = 2131689723;
    /**
     * upperR4 at 2131689770 comes after upperS4 and upperT4, which hold 2131689768 and 2131689769.
     */
    public static final int upperR4 = 2131689770;
    public static final int upperR5 = 2131689827;

    public static final int upperS = 2131689516;
    public static final int upperS0 = 2131689560;
    public static final int upperS1 = 2131689620;
    public static final int upperS2 = 2131689672;
    public static final int upperS3 = 2131689724;
    public static final int upperS4 = 2131689768;
    public static final int upperS5 = 2131689828;

    public static final int upperT = 2131689517;
    public static final int upperT0 = 2131689561;
    public static final int upperT1 = 2131689621;
    public static final int upperT2 = 2131689673;
    public static final int upperT3 = 2131689725;
    public static final int upperT4 = 2131689769;
    public static final int upperT5 = 2131689829;

    public static final int upperU = 2131689518;
    public static final int upperU0 = 2131689562;
    public static final int upperU1 = 2131689622;
    public static final int upperU2 = 2131689674;
    public static final int upperU3 = 2131689726;
    public static final int upperU4 = 2131689771;
    public static final int upperU5 = 2131689830;

    public static final int upperV = 2131689519;
    /**
     * upperV0 is 2131689575, the highest upper 0 value, above upperW0 to upperZ0 at 2131689571 to
     * 2131689574.
     */
    public static final int upperV0 = 2131689575;
    public static final int upperV1 = 2131689623;
    public static final int upperV2 = 2131689675;
    public static final int upperV3 = 2131689727;
    public static final int upperV4 = 2131689772;
    public static final int upperV5 = 2131689831;

    public static final int upperW = 2131689520;
    public static final int upperW0 = 2131689571;
    public static final int upperW1 = 2131689624;
    public static final int upperW2 = 2131689676;
    public static final int upperW3 = 2131689728;
    public static final int upperW4 = 2131689773;
    public static final int upperW5 = 2131689832;

    public static final int upperX = 2131689521;
    public static final int upperX0 = 2131689572;
    public static final int upperX1 = 2131689625;
    public static final int upperX2 = 2131689677;
    public static final int upperX3 = 2131689729;
    /**
     * upperX4 is 2131689776, the top of the first upper 4 run, above upperY4 and upperZ4 at
     * 2131689774 and 2131689775.
     */
    public static final int upperX4 = 2131689776;
    public static final int upperX5 = 2131689833;

    public static final int upperY = 2131689522;
    public static final int upperY0 = 2131689573;
    public static final int upperY1 = 2131689626;
    public static final int upperY2 = 2131689678;
    public static final int upperY3 = 2131689730;
    public static final int upperY4 = 2131689774;
    public static final int upperY5 = 2131689834;

    public static final int upperZ = 2131689523;
    public static final int upperZ0 = 2131689574;
    public static final int upperZ1 = 2131689627;
    public static final int upperZ2 = 2131689679;
    public static final int upperZ3 = 2131689731;
    public static final int upperZ4 = 2131689775;
    public static final int upperZ5 = 2131689835;

    /**
     * The bare lower names start the whole range at 2131689472 and go up by one per letter to
     * lowerZ at 2131689497, so lowerA holds the smallest value in the class.
     */
    public static final int lowerA = 2131689472;
    /**
     * Lower 0 suffixes are in letter order, one apart, from 2131689524, right after upperZ at
     * 2131689523, to 2131689549.
     */
    public static final int lowerA0 = 2131689524;
    /**
     * Lower 1 suffixes span 2131689576 to 2131689601 in letter order, except around H, as shown at
     * lowerH1.
     */
    public static final int lowerA1 = 2131689576;
    /**
     * Lower 2 suffixes run strictly in letter order from 2131689628 to 2131689653.
     */
    public static final int lowerA2 = 2131689628;
    /**
     * Lower 3 suffixes span 2131689680 to 2131689705; lowerD3 is the one letter placed out of
     * order.
     */
    public static final int lowerA3 = 2131689680;
    /**
     * Lower 4 suffixes run in letter order, one apart, from 2131689732 to 2131689757.
     */
    public static final int lowerA4 = 2131689732;
    /**
     * Lower 5 suffixes are the least regular group: lowerA5 to lowerE5 take 2131689777 to
     * 2131689781, the gap inside the upper 4 run, and the rest continue from 2131689789, after
     * upperG4.
     */
    public static final int lowerA5 = 2131689777;
    /**
     * Lower 6 suffixes run in letter order from 2131689836 to 2131689861, and every lower letter
     * has one, unlike the upper letters past O.
     */
    public static final int lowerA6 = 2131689836;

    public static final int lowerB = 2131689473;
    public static final int lowerB0 = 2131689525;
    public static final int lowerB1 = 2131689577;
    public static final int lowerB2 = 2131689629;
    public static final int lowerB3 = 2131689681;
    public static final int lowerB4 = 2131689733;
    public static final int lowerB5 = 2131689778;
    public static final int lowerB6 = 2131689837;

    public static final int lowerC = 2131689474;
    public static final int lowerC0 = 2131689526;
    public static final int lowerC1 = 2131689578;
    public static final int lowerC2 = 2131689630;
    public static final int lowerC3 = 2131689682;
    public static final int lowerC4 = 2131689734;
    public static final int lowerC5 = 2131689779;
    public static final int lowerC6 = 2131689838;

    public static final int lowerD = 2131689475;
    public static final int lowerD0 = 2131689527;
    public static final int lowerD1 = 2131689579;
    public static final int lowerD2 = 2131689631;
    /**
     * lowerD3 is 2131689688, placed after lowerI3 at 2131689687, so lowerE3 to lowerI3 each sit
     * one below letter order: lowerE3 is 2131689683, not 2131689684.
     */
    public static final int lowerD3 = 2131689688;
    public static final int lowerD4 = 2131689735;
    public static final int lowerD5 = 2131689780;
    public static final int lowerD6 = 2131689839;

    public static final int lowerE = 2131689476;
    public static final int lowerE0 = 2131689528;
    public static final int lowerE1 = 2131689580;
    public static final int lowerE2 = 2131689632;
    public static final int lowerE3 = 2131689683;
    public static final int lowerE4 = 2131689736;
    public static final int lowerE5 = 2131689781;
    public static final int lowerE6 = 2131689840;

    public static final int lowerF = 2131689477;
    public static final int lowerF0 = 2131689529;
    public static final int lowerF1 = 2131689581;
    public static final int lowerF2 = 2131689633;
    public static final int lowerF3 = 2131689684;
    public static final int lowerF4 = 2131689737;
    /**
     * lowerF5 resumes the lower 5 run at 2131689789, eight above lowerE5, because upperA4 to
     * upperG4 occupy the seven values 2131689782 to 2131689788.
     */
    public static final int lowerF5 = 2131689789;
    public static final int lowerF6 = 2131689841;

    public static final int lowerG = 2131689478;
    public static final int lowerG0 = 2131689530;
    public static final int lowerG1 = 2131689582;
    public static final int lowerG2 = 2131689634;
    public static final int lowerG3 = 2131689685;
    public static final int lowerG4 = 2131689738;
    public static final int lowerG5 = 2131689790;
    public static final int lowerG6 = 2131689842;

    public static final int lowerH = 2131689479;
    public static final int lowerH0 = 2131689531;
    /**
     * lowerH1 is 2131689587, after lowerL1 at 2131689586, so lowerI1 to lowerL1 take 2131689583 to
     * 2131689586, one below what letter order would give.
     */
    public static final int lowerH1 = 2131689587;
    public static final int lowerH2 = 2131689635;
    public static final int lowerH3 = 2131689686;
    public static final int lowerH4 = 2131689739;
    public static final int lowerH5 = 2131689791;
    public static final int lowerH6 = 2131689843;

    public static final int lowerI = 2131689480;
    public static final int lowerI0 = 2131689532;
    public static final int lowerI1 = 2131689583;
    public static final int lowerI2 = 2131689636;
    public static final int lowerI3 = 2131689687;
    public static final int lowerI4 = 2131689740;
    public static final int lowerI5 = 2131689792;
    public static final int lowerI6 = 2131689844;

    public static final int lowerJ = 2131689481;
    public static final int lowerJ0 = 2131689533;
    public static final int lowerJ1 = 2131689584;
    public static final int lowerJ2 = 2131689637;
    public static final int lowerJ3 = 2131689689;
    public static final int lowerJ4 = 2131689741;
    public static final int lowerJ5 = 2131689793;
    public static final int lowerJ6 = 2131689845;

    public static final int lowerK = 2131689482;
    public static final int lowerK0 = 2131689534;
    public static final int lowerK1 = 2131689585;
    public static final int lowerK2 = 2131689638;
    public static final int lowerK3 = 2131689690;
    public static final int lowerK4 = 2131689742;
    public static final int lowerK5 = 2131689794;
    public static final int lowerK6 = 2131689846;

    public static final int lowerL = 2131689483;
    public static final int lowerL0 = 2131689535;
    public static final int lowerL1 = 2131689586;
    public static final int lowerL2 = 2131689639;
    public static final int lowerL3 = 2131689691;
    public static final int lowerL4 = 2131689743;
    public static final int lowerL5 = 2131689795;
    public static final int lowerL6 = 2131689847;

    public static final int lowerM = 2131689484;
    public static final int lowerM0 = 2131689536;
    public static final int lowerM1 = 2131689588;
    public static final int lowerM2 = 2131689640;
    public static final int lowerM3 = 2131689692;
    public static final int lowerM4 = 2131689744;
    public static final int lowerM5 = 2131689796;
    public static final int lowerM6 = 2131689848;

    public static final int lowerN = 2131689485;
    public static final int lowerN0 = 2131689537;
    public static final int lowerN1 = 2131689589;
    public static final int lowerN2 = 2131689641;
    public static final int lowerN3 = 2131689693;
    public static final int lowerN4 = 2131689745;
    public static final int lowerN5 = 2131689797;
    public static final int lowerN6 = 2131689849;

    public static final int lowerO = 2131689486;
    public static final int lowerO0 = 2131689538;
    public static final int lowerO1 = 2131689590;
    public static final int lowerO2 = 2131689642;
    public static final int lowerO3 = 2131689694;
    public static final int lowerO4 = 2131689746;
    public static final int lowerO5 = 2131689798;
    public static final int lowerO6 = 2131689850;

    public static final int lowerP = 2131689487;
    public static final int lowerP0 = 2131689539;
    public static final int lowerP1 = 2131689591;
    public static final int lowerP2 = 2131689643;
    public static final int lowerP3 = 2131689695;
    public static final int lowerP4 = 2131689747;
    public static final int lowerP5 = 2131689799;
    public static final int lowerP6 = 2131689851;

    public static final int lowerQ = 2131689488;
    public static final int lowerQ0 = 2131689540;
    public static final int lowerQ1 = 2131689592;
    public static final int lowerQ2 = 2131689644;
    public static final int lowerQ3 = 2131689696;
    public static final int lowerQ4 = 2131689748;
    public static final int lowerQ5 = 2131689800;
    public static final int lowerQ6 = 2131689852;

    public static final int lowerR = 2131689489;
    public static final int lowerR0 = 2131689541;
    public static final int lowerR1 = 2131689593;
    public static final int lowerR2 = 2131689645;
    public static final int lowerR3 = 2131689697;
    public static final int lowerR4 = 2131689749;
    public static final int lowerR5 = 2131689801;
    public static final int lowerR6 = 2131689853;

    public static final int lowerS = 2131689490;
    public static final int lowerS0 = 2131689542;
    public static final int lowerS1 = 2131689594;
    public static final int lowerS2 = 2131689646;
    public static final int lowerS3 = 2131689698;
    public static final int lowerS4 = 2131689750;
    public static final int lowerS5 = 2131689802;
    public static final int lowerS6 = 2131689854;

    public static final int lowerT = 2131689491;
    public static final int lowerT0 = 2131689543;
    public static final int lowerT1 = 2131689595;
    public static final int lowerT2 = 2131689647;
    public static final int lowerT3 = 2131689699;
    public static final int lowerT4 = 2131689751;
    public static final int lowerT5 = 2131689803;
    public static final int lowerT6 = 2131689855;

    public static final int lowerU = 2131689492;
    public static final int lowerU0 = 2131689544;
    public static final int lowerU1 = 2131689596;
    public static final int lowerU2 = 2131689648;
    public static final int lowerU3 = 2131689700;
    public static final int lowerU4 = 2131689752;
    public static final int lowerU5 = 2131689804;
    public static final int lowerU6 = 2131689856;

    public static final int lowerV = 2131689493;
    public static final int lowerV0 = 2131689545;
    public static final int lowerV1 = 2131689597;
    public static final int lowerV2 = 2131689649;
    public static final int lowerV3 = 2131689701;
    public static final int lowerV4 = 2131689753;
    public static final int lowerV5 = 2131689805;
    public static final int lowerV6 = 2131689857;

    public static final int lowerW = 2131689494;
    public static final int lowerW0 = 2131689546;
    public static final int lowerW1 = 2131689598;
    public static final int lowerW2 = 2131689650;
    public static final int lowerW3 = 2131689702;
    public static final int lowerW4 = 2131689754;
    public static final int lowerW5 = 2131689806;
    public static final int lowerW6 = 2131689858;

    public static final int lowerX = 2131689495;
    public static final int lowerX0 = 2131689547;
    public static final int lowerX1 = 2131689599;
    public static final int lowerX2 = 2131689651;
    public static final int lowerX3 = 2131689703;
    public static final int lowerX4 = 2131689755;
    /**
     * lowerX5 and lowerY5 are 2131689812 and 2131689813, placed between upperD5 and upperE5,
     * whereas lowerZ5 comes earlier at 2131689807.
     */
    public static final int lowerX5 = 2131689812;
    public static final int lowerX6 = 2131689859;

    public static final int lowerY = 2131689496;
    public static final int lowerY0 = 2131689548;
    public static final int lowerY1 = 2131689600;
    public static final int lowerY2 = 2131689652;
    public static final int lowerY3 = 2131689704;
    public static final int lowerY4 = 2131689756;
    public static final int lowerY5 = 2131689813;
    public static final int lowerY6 = 2131689860;

    public static final int lowerZ = 2131689497;
    public static final int lowerZ0 = 2131689549;
    public static final int lowerZ1 = 2131689601;
    public static final int lowerZ2 = 2131689653;
    public static final int lowerZ3 = 2131689705;
    public static final int lowerZ4 = 2131689757;
    /**
     * lowerZ5 is 2131689807, directly after lowerW5 and below both lowerX5 and lowerY5.
     */
    public static final int lowerZ5 = 2131689807;
    public static final int lowerZ6 = 2131689861;

    /**
     * The empty private constructor stops other classes from creating instances, so all access
     * goes through the static fields.
     */
    private ResourceIds3() {
    }
}
