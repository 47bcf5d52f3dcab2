/*
 * Holds 267 named int constants in a holder class that cannot be instantiated; callers read them
 * directly as IntResourceIdsA.name, and no code runs here. The values fill one unbroken run from
 * 2131099648 to 2131099914 with no gaps or repeats. Each name sits at a fixed slot: start from
 * 2131099648, add 52 for each step of the numeric suffix (no suffix is step 0, suffix 0 is step 1,
 * and so on up to suffix 4 at step 5), add 26 for an upper name, then add the letter's place in
 * the alphabet, counting A as 0. There is no shared state, so nothing depends on the order in
 * which the constants are read.
 */
package com.w.g.resources;

/**
 * Declared final and given only static members, so the class is neither subclassed nor needed as
 * an object; every use is a static field read.
 */
public final class IntResourceIdsA {

    /**
     * Being private, this constructor blocks instantiation by ordinary Java code outside the
     * class, and nothing inside the class calls it.
     */
    private IntResourceIdsA() {
    }

    /**
     * Each field is static final int with a literal initializer, which makes it a compile-time
     * constant. javac copies the number into every class that reads it, so a changed value only
     * reaches callers once they are recompiled too, and these names can serve as switch case
     * labels. The upper names come first in the source but are numerically higher: upperA is
     * 2131099674, which is lowerA (2131099648) plus 26.
     */
    public static final int upperA = 2131099674;
    /**
     * Suffix 0 adds 52 to the bare name, so upperA0 = 2131099674 + 52 = 2131099726. Each further
     * suffix digit adds another 52, giving upperA1, upperA2 and upperA3 the values 2131099778,
     * 2131099830 and 2131099882.
     */
    public static final int upperA0 = 2131099726;
    public static final int upperA1 = 2131099778;
    public static final int upperA2 = 2131099830;
    public static final int upperA3 = 2131099882;

    /**
     * Moving one letter along adds exactly 1 within every row. Worked example: upperB2 =
     * 2131099648 + 3 × 52 (suffix 2 is step 3) + 26 (upper) + 1 (letter B) = 2131099831.
     */
    public static final int upperB = 2131099675;
    public static final int upperB0 = 2131099727;
    public static final int upperB1 = 2131099779;
    public static final int upperB2 = 2131099831;
    public static final int upperB3 = 2131099883;
    
    public static final int upperC = 2131099676;
    public static final int upperC0 = 2131099728;
    public static final int upperC1 = 2131099780;
    public static final int upperC2 = 2131099832;
    public static final int upperC3 = 2131099884;
    
    public static final int upperD = 2131099677;
    public static final int upperD0 = 2131099729;
    public static final int upperD1 = 2131099781;
    public static final int upperD2 = 2131099833;
    public static final int upperD3 = 2131099885;
    
    public static final int upperE = 2131099678;
    public static final int upperE0 = 2131099730;
    public static final int upperE1 = 2131099782;
    public static final int upperE2 = 2131099834;
    public static final int upperE3 = 2131099886;
    
    public static final int upperF = 2131099679;
    public static final int upperF0 = 2131099731;
    public static final int upperF1 = 2131099783;
    public static final int upperF2 = 2131099835;
    public static final int upperF3 = 2131099887;
    
    public static final int upperG = 2131099680;
    public static final int upperG0 = 2131099732;
    public static final int upperG1 = 2131099784;
    public static final int upperG2 = 2131099836;
    public static final int upperG3 = 2131099888;
    
    public static final int upperH = 2131099681;
    public static final int upperH0 = 2131099733;
    public static final int upperH1 = 2131099785;
    public static final int upperH2 = 2131099837;
    public static final int upperH3 = 2131099889;
    
    public static final int upperI = 2131099682;
    public static final int upperI0 = 2131099734;
    public static final int upperI1 = 2131099786;
    public static final int upperI2 = 2131099838;
    public static final int upperI3 = 2131099890;
    
    public static final int upperJ = 2131099683;
    public static final int upperJ0 = 2131099735;
    public static final int upperJ1 = 2131099787;
    public static final int upperJ2 = 2131099839;
    public static final int upperJ3 = 2131099891;
    
    public static final int upperK = 2131099684;
    public static final int upperK0 = 2131099736;
    public static final int upperK1 = 2131099788;
    public static final int upperK2 = 2131099840;
    public static final int upperK3 = 2131099892;
    
    public static final int upperL = 2131099685;
    public static final int upperL0 = 2131099737;
    public static final int upperL1 = 2131099789;
    public static final int upperL2 = 2131099841;
    public static final int upperL3 = 2131099893;
    
    /**
     * Running the layout in reverse recovers a name from a value. Take upperM1 = 2131099790. The
     * distance from 2131099648 is 142; 142 / 52 = 2, which is step 2, meaning suffix 1. 142 % 52 =
     * 38, which is at least 26, so the name is upper, and 38 − 26 = 12 is the letter M.
     */
    public static final int upperM = 2131099686;
    public static final int upperM0 = 2131099738;
    public static final int upperM1 = 2131099790;
    public static final int upperM2 = 2131099842;
    public static final int upperM3 = 2131099894;
    
    public static final int upperN = 2131099687;
    public static final int upperN0 = 2131099739;
    public static final int upperN1 = 2131099791;
    public static final int upperN2 = 2131099843;
    public static final int upperN3 = 2131099895;
    
    public static final int upperO = 2131099688;
    public static final int upperO0 = 2131099740;
    public static final int upperO1 = 2131099792;
    public static final int upperO2 = 2131099844;
    public static final int upperO3 = 2131099896;
    
    public static final int upperP = 2131099689;
    public static final int upperP0 = 2131099741;
    public static final int upperP1 = 2131099793;
    public static final int upperP2 = 2131099845;
    public static final int upperP3 = 2131099897;
    
    public static final int upperQ = 2131099690;
    public static final int upperQ0 = 2131099742;
    public static final int upperQ1 = 2131099794;
    public static final int upperQ2 = 2131099846;
    public static final int upperQ3 = 2131099898;
    
    public static final int upperR = 2131099691;
    public static final int upperR0 = 2131099743;
    public static final int upperR1 = 2131099795;
    public static final int upperR2 = 2131099847;
    public static final int upperR3 = 2131099899;
    
    public static final int upperS = 2131099692;
    public static final int upperS0 = 2131099744;
    public static final int upperS1 = 2131099796;
    public static final int upperS2 = 2131099848;
    public static final int upperS3 = 2131099900;
    
    public static final int upperT = 2131099693;
    public static final int upperT0 = 2131099745;
    public static final int upperT1 = 2131099797;
    public static final int upperT2 = 2131099849;
    public static final int upperT3 = 2131099901;
    
    public static final int upperU = 2131099694;
    public static final int upperU0 = 2131099746;
    public static final int upperU1 = 2131099798;
    public static final int upperU2 = 2131099850;
    public static final int upperU3 = 2131099902;
    
    public static final int upperV = 2131099695;
    public static final int upperV0 = 2131099747;
    public static final int upperV1 = 2131099799;
    public static final int upperV2 = 2131099851;
    public static final int upperV3 = 2131099903;
    
    public static final int upperW = 2131099696;
    public static final int upperW0 = 2131099748;
    public static final int upperW1 = 2131099800;
    public static final int upperW2 = 2131099852;
    public static final int upperW3 = 2131099904;
    
    public static final int upperX = 2131099697;
    public static final int upperX0 = 2131099749;
    public static final int upperX1 = 2131099801;
    public static final int upperX2 = 2131099853;
    public static final int upperX3 = 2131099905;
    
    public static final int upperY = 2131099698;
    public static final int upperY0 = 2131099750;
    public static final int upperY1 = 2131099802;
    public static final int upperY2 = 2131099854;
    public static final int upperY3 = 2131099906;
    
    /**
     * upperZ closes the bare upper row at 2131099699. The very next value, 2131099700, belongs to
     * lowerA0, so the lower and upper names alternate in blocks of 26 for each suffix rather than
     * forming two separate runs. Because the range from 2131099648 to 2131099914 is fully used,
     * any new value placed inside it would repeat one already assigned.
     */
    public static final int upperZ = 2131099699;
    public static final int upperZ0 = 2131099751;
    public static final int upperZ1 = 2131099803;
    public static final int upperZ2 = 2131099855;
    public static final int upperZ3 = 2131099907;

    /**
     * lowerA holds the smallest value in the class, 2131099648, and is the base of the slot
     * formula. Lower names add nothing for case, so lowerA through lowerZ take 2131099648 through
     * 2131099673.
     */
    public static final int lowerA = 2131099648;
    public static final int lowerA0 = 2131099700;
    public static final int lowerA1 = 2131099752;
    public static final int lowerA2 = 2131099804;
    public static final int lowerA3 = 2131099856;
    /**
     * Only lowerA through lowerG have a suffix-4 constant, and these are the top of the range.
     * lowerA4 = 2131099648 + 5 × 52 = 2131099908.
     */
    public static final int lowerA4 = 2131099908;

    public static final int lowerB = 2131099649;
    public static final int lowerB0 = 2131099701;
    public static final int lowerB1 = 2131099753;
    public static final int lowerB2 = 2131099805;
    public static final int lowerB3 = 2131099857;
    public static final int lowerB4 = 2131099909;
    
    public static final int lowerC = 2131099650;
    public static final int lowerC0 = 2131099702;
    public static final int lowerC1 = 2131099754;
    public static final int lowerC2 = 2131099806;
    public static final int lowerC3 = 2131099858;
    public static final int lowerC4 = 2131099910;
    
    public static final int lowerD = 2131099651;
    public static final int lowerD0 = 2131099703;
    public static final int lowerD1 = 2131099755;
    public static final int lowerD2 = 2131099807;
    public static final int lowerD3 = 2131099859;
    public static final int lowerD4 = 2131099911;
    
    public static final int lowerE = 2131099652;
    public static final int lowerE0 = 2131099704;
    public static final int lowerE1 = 2131099756;
    public static final int lowerE2 = 2131099808;
    public static final int lowerE3 = 2131099860;
    public static final int lowerE4 = 2131099912;
    
    public static final int lowerF = 2131099653;
    public static final int lowerF0 = 2131099705;
    public static final int lowerF1 = 2131099757;
    public static final int lowerF2 = 2131099809;
    public static final int lowerF3 = 2131099861;
    public static final int lowerF4 = 2131099913;
    
    public static final int lowerG = 2131099654;
    public static final int lowerG0 = 2131099706;
    public static final int lowerG1 = 2131099758;
    public static final int lowerG2 = 2131099810;
    public static final int lowerG3 = 2131099862;
    /**
     * lowerG4 = 2131099648 + 260 + 6 = 2131099914, the largest value in the class. No upper name
     * carries suffix 4 here.
     */
    public static final int lowerG4 = 2131099914;
    
    /**
     * From lowerH onward each lower letter stops at suffix 3. lowerH3 = 2131099648 + 4 × 52 + 7 =
     * 2131099863.
     */
    public static final int lowerH = 2131099655;
    public static final int lowerH0 = 2131099707;
    public static final int lowerH1 = 2131099759;
    public static final int lowerH2 = 2131099811;
    public static final int lowerH3 = 2131099863;
    
    public static final int lowerI = 2131099656;
    public static final int lowerI0 = 2131099708;
    public static final int lowerI1 = 2131099760;
    public static final int lowerI2 = 2131099812;
    public static final int lowerI3 = 2131099864;
    
    public static final int lowerJ = 2131099657;
    public static final int lowerJ0 = 2131099709;
    public static final int lowerJ1 = 2131099761;
    public static final int lowerJ2 = 2131099813;
    public static final int lowerJ3 = 2131099865;
    
    public static final int lowerK = 2131099658;
    public static final int lowerK0 = 2131099710;
    public static final int lowerK1 = 2131099762;
    public static final int lowerK2 = 2131099814;
    public static final int lowerK3 = 2131099866;
    
    public static final int lowerL = 2131099659;
    public static final int lowerL0 = 2131099711;
    public static final int lowerL1 = 2131099763;
    public static final int lowerL2 = 2131099815;
    public static final int lowerL3 = 2131099867;
    
    public static final int lowerM = 2131099660;
    public static final int lowerM0 = 2131099712;
    public static final int lowerM1 = 2131099764;
    public static final int lowerM2 = 2131099816;
    public static final int lowerM3 = 2131099868;
    
    public static final int lowerN = 2131099661;
    public static final int lowerN0 = 2131099713;
    public static final int lowerN1 = 2131099765;
    public static final int lowerN2 = 2131099817;
    public static final int lowerN3 = 2131099869;
    
    public static final int lowerO = 2131099662;
    public static final int lowerO0 = 2131099714;
    public static final int lowerO1 = 2131099766;
    public static final int lowerO2 = 2131099818;
    public static final int lowerO3 = 2131099870;
    
    public static final int lowerP = 2131099663;
    public static final int lowerP0 = 2131099715;
    public static final int lowerP1 = 2131099767;
    public static final int lowerP2 = 2131099819;
    public static final int lowerP3 = 2131099871;
    
    public static final int lowerQ = 2131099664;
    public static final int lowerQ0 = 2131099716;
    public static final int lowerQ1 = 2131099768;
    public static final int lowerQ2 = 2131099820;
    public static final int lowerQ3 = 2131099872;
    
    public static final int lowerR = 2131099665;
    public static final int lowerR0 = 2131099717;
    public static final int lowerR1 = 2131099769;
    public static final int lowerR2 = 2131099821;
    public static final int lowerR3 = 2131099873;
    
    public static final int lowerS = 2131099666;
    public static final int lowerS0 = 2131099718;
    public static final int lowerS1 = 2131099770;
    public static final int lowerS2 = 2131099822;
    public static final int lowerS3 = 2131099874;
    
    public static final int lowerT = 2131099667;
    public static final int lowerT0 = 2131099719;
    public static final int lowerT1 = 2131099771;
    public static final int lowerT2 = 2131099823;
    public static final int lowerT3 = 2131099875;
    
    public static final int lowerU = 2131099668;
    public static final int lowerU0 = 2131099720;
    public static final int lowerU1 = 2131099772;
    public static final int lowerU2 = 2131099824;
    public static final int lowerU3 = 2131099876;
    
    public static final int lowerV = 2131099669;
    public static final int lowerV0 = 2131099721;
    public static final int lowerV1 = 2131099773;
    public static final int lowerV2 = 2131099825;
    public static final int lowerV3 = 2131099877;
    
    public static final int lowerW = 2131099670;
    public static final int lowerW0 = 2131099722;
    public static final int lowerW1 = 2131099774;
    public static final int lowerW2 = 2131099826;
    public static final int lowerW3 = 2131099878;
    
    public static final int lowerX = 2131099671;
    public static final int lowerX0 = 2131099723;
    public static final int lowerX1 = 2131099775;
    public static final int lowerX2 = 2131099827;
    public static final int lowerX3 = 2131099879;
    
    public static final int lowerY = 2131099672;
    public static final int lowerY0 = 2131099724;
    public static final int lowerY1 = 2131099776;
    public static final int lowerY2 = 2131099828;
    public static final int lowerY3 = 2131099880;
    
    /**
     * lowerZ ends the bare lower row at 2131099673, directly below upperA at 2131099674.
     */
    public static final int lowerZ = 2131099673;
    public static final int lowerZ0 = 2131099725;
    public static final int lowerZ1 = 2131099777;
    public static final int lowerZ2 = 2131099829;
    /**
     * lowerZ3 = 2131099648 + 208 + 25 = 2131099881. The next value, 2131099882, is upperA3.
     */
    public static final int lowerZ3 = 2131099881;
}
