/*
 * Holds 290 named int compile-time constants in a holder class that cannot be instantiated;
 * callers read them directly as IntResourceIdsB.name. Each is declared exactly one above the one
 * before it, running from 2131165184 to 2131165473, so the values have no gaps or repeats. The
 * names follow the same slot layout as IntResourceIdsA: start from 2131165184, add 52 per suffix
 * step (none, then 0 through 4), add 26 for an upper name, then add the letter's place counting A
 * as 0. Every name that IntResourceIdsA also defines has a value here exactly 65536 larger. There
 * are no methods or state, so no call order matters.
 */
package com.w.g.resources;

/**
 * Final with only static members, so the class is never extended and its constants are always
 * reached through the class name.
 */
public final class IntResourceIdsB {

    /**
     * A private constructor keeps ordinary Java code outside the class from creating instances,
     * and no code inside calls it.
     */
    private IntResourceIdsB() {
    }

    /**
     * lowerA is the lowest value in the class, 2131165184, and the base of the layout. Because
     * each field is a literal static final int, javac inlines it into callers, so changing it
     * needs their recompilation too. IntResourceIdsA declares the same simple names with different
     * values, so code that uses both must qualify each name: IntResourceIdsB.lowerA is 2131165184,
     * while IntResourceIdsA.lowerA is 2131099648.
     */
    public static final int lowerA = 2131165184;
    public static final int lowerB = 2131165185;
    public static final int lowerC = 2131165186;
    public static final int lowerD = 2131165187;
    public static final int lowerE = 2131165188;
    public static final int lowerF = 2131165189;
    public static final int lowerG = 2131165190;
    public static final int lowerH = 2131165191;
    public static final int lowerI = 2131165192;
    public static final int lowerJ = 2131165193;
    public static final int lowerK = 2131165194;
    public static final int lowerL = 2131165195;
    public static final int lowerM = 2131165196;
    public static final int lowerN = 2131165197;
    public static final int lowerO = 2131165198;
    public static final int lowerP = 2131165199;
    public static final int lowerQ = 2131165200;
    public static final int lowerR = 2131165201;
    public static final int lowerS = 2131165202;
    public static final int lowerT = 2131165203;
    public static final int lowerU = 2131165204;
    public static final int lowerV = 2131165205;
    public static final int lowerW = 2131165206;
    public static final int lowerX = 2131165207;
    public static final int lowerY = 2131165208;
    /**
     * lowerZ = 2131165184 + 25 = 2131165209, the last slot of the bare lower row.
     */
    public static final int lowerZ = 2131165209;

    /**
     * The upper row follows directly at base + 26, so upperA = 2131165210. Here declaration order
     * and numeric order agree, unlike IntResourceIdsA, where the upper names are declared first.
     */
    public static final int upperA = 2131165210;
    public static final int upperB = 2131165211;
    public static final int upperC = 2131165212;
    public static final int upperD = 2131165213;
    public static final int upperE = 2131165214;
    public static final int upperF = 2131165215;
    public static final int upperG = 2131165216;
    public static final int upperH = 2131165217;
    public static final int upperI = 2131165218;
    public static final int upperJ = 2131165219;
    public static final int upperK = 2131165220;
    public static final int upperL = 2131165221;
    public static final int upperM = 2131165222;
    public static final int upperN = 2131165223;
    public static final int upperO = 2131165224;
    public static final int upperP = 2131165225;
    public static final int upperQ = 2131165226;
    public static final int upperR = 2131165227;
    public static final int upperS = 2131165228;
    public static final int upperT = 2131165229;
    public static final int upperU = 2131165230;
    public static final int upperV = 2131165231;
    public static final int upperW = 2131165232;
    public static final int upperX = 2131165233;
    public static final int upperY = 2131165234;
    public static final int upperZ = 2131165235;

    /**
     * The suffix-0 rows start at base + 52. lowerA0 = 2131165236, which is lowerA plus 52.
     */
    public static final int lowerA0 = 2131165236;
    public static final int lowerB0 = 2131165237;
    public static final int lowerC0 = 2131165238;
    public static final int lowerD0 = 2131165239;
    public static final int lowerE0 = 2131165240;
    public static final int lowerF0 = 2131165241;
    public static final int lowerG0 = 2131165242;
    public static final int lowerH0 = 2131165243;
    public static final int lowerI0 = 2131165244;
    public static final int lowerJ0 = 2131165245;
    public static final int lowerK0 = 2131165246;
    public static final int lowerL0 = 2131165247;
    public static final int lowerM0 = 2131165248;
    public static final int lowerN0 = 2131165249;
    public static final int lowerO0 = 2131165250;
    public static final int lowerP0 = 2131165251;
    public static final int lowerQ0 = 2131165252;
    public static final int lowerR0 = 2131165253;
    public static final int lowerS0 = 2131165254;
    public static final int lowerT0 = 2131165255;
    public static final int lowerU0 = 2131165256;
    public static final int lowerV0 = 2131165257;
    public static final int lowerW0 = 2131165258;
    public static final int lowerX0 = 2131165259;
    public static final int lowerY0 = 2131165260;
    public static final int lowerZ0 = 2131165261;

    /**
     * upperA0 = 2131165184 + 52 + 26 = 2131165262. That equals IntResourceIdsA.upperA0
     * (2131099726) plus 65536.
     */
    public static final int upperA0 = 2131165262;
    public static final int upperB0 = 2131165263;
    public static final int upperC0 = 2131165264;
    public static final int upperD0 = 2131165265;
    public static final int upperE0 = 2131165266;
    public static final int upperF0 = 2131165267;
    public static final int upperG0 = 2131165268;
    public static final int upperH0 = 2131165269;
    public static final int upperI0 = 2131165270;
    public static final int upperJ0 = 2131165271;
    public static final int upperK0 = 2131165272;
    public static final int upperL0 = 2131165273;
    public static final int upperM0 = 2131165274;
    public static final int upperN0 = 2131165275;
    public static final int upperO0 = 2131165276;
    public static final int upperP0 = 2131165277;
    public static final int upperQ0 = 2131165278;
    public static final int upperR0 = 2131165279;
    public static final int upperS0 = 2131165280;
    public static final int upperT0 = 2131165281;
    public static final int upperU0 = 2131165282;
    public static final int upperV0 = 2131165283;
    public static final int upperW0 = 2131165284;
    public static final int upperX0 = 2131165285;
    public static final int upperY0 = 2131165286;
    public static final int upperZ0 = 2131165287;

    /**
     * The suffix-1 rows start at base + 2 × 52 = 2131165288.
     */
    public static final int lowerA1 = 2131165288;
    public static final int lowerB1 = 2131165289;
    public static final int lowerC1 = 2131165290;
    public static final int lowerD1 = 2131165291;
    public static final int lowerE1 = 2131165292;
    public static final int lowerF1 = 2131165293;
    public static final int lowerG1 = 2131165294;
    public static final int lowerH1 = 2131165295;
    public static final int lowerI1 = 2131165296;
    public static final int lowerJ1 = 2131165297;
    public static final int lowerK1 = 2131165298;
    public static final int lowerL1 = 2131165299;
    public static final int lowerM1 = 2131165300;
    public static final int lowerN1 = 2131165301;
    public static final int lowerO1 = 2131165302;
    public static final int lowerP1 = 2131165303;
    public static final int lowerQ1 = 2131165304;
    public static final int lowerR1 = 2131165305;
    public static final int lowerS1 = 2131165306;
    public static final int lowerT1 = 2131165307;
    public static final int lowerU1 = 2131165308;
    public static final int lowerV1 = 2131165309;
    public static final int lowerW1 = 2131165310;
    public static final int lowerX1 = 2131165311;
    public static final int lowerY1 = 2131165312;
    public static final int lowerZ1 = 2131165313;

    public static final int upperA1 = 2131165314;
    public static final int upperB1 = 2131165315;
    public static final int upperC1 = 2131165316;
    public static final int upperD1 = 2131165317;
    public static final int upperE1 = 2131165318;
    public static final int upperF1 = 2131165319;
    public static final int upperG1 = 2131165320;
    public static final int upperH1 = 2131165321;
    public static final int upperI1 = 2131165322;
    public static final int upperJ1 = 2131165323;
    public static final int upperK1 = 2131165324;
    public static final int upperL1 = 2131165325;
    /**
     * Reverse lookup on upperM1 = 2131165326. The distance from the base is 142; 142 / 52 = 2,
     * which is step 2, meaning suffix 1. 142 % 52 = 38, which is at least 26, so the name is
     * upper, and 38 − 26 = 12 is M. This is the same distance IntResourceIdsA gives its own
     * upperM1.
     */
    public static final int upperM1 = 2131165326;
    public static final int upperN1 = 2131165327;
    public static final int upperO1 = 2131165328;
    public static final int upperP1 = 2131165329;
    public static final int upperQ1 = 2131165330;
    public static final int upperR1 = 2131165331;
    public static final int upperS1 = 2131165332;
    public static final int upperT1 = 2131165333;
    public static final int upperU1 = 2131165334;
    public static final int upperV1 = 2131165335;
    public static final int upperW1 = 2131165336;
    public static final int upperX1 = 2131165337;
    public static final int upperY1 = 2131165338;
    public static final int upperZ1 = 2131165339;

    /**
     * The suffix-2 rows start at base + 3 × 52 = 2131165340.
     */
    public static final int lowerA2 = 2131165340;
    public static final int lowerB2 = 2131165341;
    public static final int lowerC2 = 2131165342;
    public static final int lowerD2 = 2131165343;
    public static final int lowerE2 = 2131165344;
    public static final int lowerF2 = 2131165345;
    public static final int lowerG2 = 2131165346;
    public static final int lowerH2 = 2131165347;
    public static final int lowerI2 = 2131165348;
    public static final int lowerJ2 = 2131165349;
    public static final int lowerK2 = 2131165350;
    public static final int lowerL2 = 2131165351;
    public static final int lowerM2 = 2131165352;
    public static final int lowerN2 = 2131165353;
    public static final int lowerO2 = 2131165354;
    public static final int lowerP2 = 2131165355;
    public static final int lowerQ2 = 2131165356;
    public static final int lowerR2 = 2131165357;
    public static final int lowerS2 = 2131165358;
    public static final int lowerT2 = 2131165359;
    public static final int lowerU2 = 2131165360;
    public static final int lowerV2 = 2131165361;
    public static final int lowerW2 = 2131165362;
    public static final int lowerX2 = 2131165363;
    public static final int lowerY2 = 2131165364;
    public static final int lowerZ2 = 2131165365;

    public static final int upperA2 = 2131165366;
    public static final int upperB2 = 2131165367;
    public static final int upperC2 = 2131165368;
    public static final int upperD2 = 2131165369;
    public static final int upperE2 = 2131165370;
    public static final int upperF2 = 2131165371;
    public static final int upperG2 = 2131165372;
    public static final int upperH2 = 2131165373;
    public static final int upperI2 = 2131165374;
    public static final int upperJ2 = 2131165375;
    public static final int upperK2 = 2131165376;
    public static final int upperL2 = 2131165377;
    public static final int upperM2 = 2131165378;
    public static final int upperN2 = 2131165379;
    public static final int upperO2 = 2131165380;
    public static final int upperP2 = 2131165381;
    public static final int upperQ2 = 2131165382;
    public static final int upperR2 = 2131165383;
    public static final int upperS2 = 2131165384;
    public static final int upperT2 = 2131165385;
    public static final int upperU2 = 2131165386;
    public static final int upperV2 = 2131165387;
    public static final int upperW2 = 2131165388;
    public static final int upperX2 = 2131165389;
    public static final int upperY2 = 2131165390;
    public static final int upperZ2 = 2131165391;

    /**
     * The suffix-3 rows start at base + 4 × 52 = 2131165392. lowerZ3 at 2131165417 is followed
     * directly by upperA3 at 2131165418.
     */
    public static final int lowerA3 = 2131165392;
    public static final int lowerB3 = 2131165393;
    public static final int lowerC3 = 2131165394;
    public static final int lowerD3 = 2131165395;
    public static final int lowerE3 = 2131165396;
    public static final int lowerF3 = 2131165397;
    public static final int lowerG3 = 2131165398;
    public static final int lowerH3 = 2131165399;
    public static final int lowerI3 = 2131165400;
    public static final int lowerJ3 = 2131165401;
    public static final int lowerK3 = 2131165402;
    public static final int lowerL3 = 2131165403;
    public static final int lowerM3 = 2131165404;
    public static final int lowerN3 = 2131165405;
    public static final int lowerO3 = 2131165406;
    public static final int lowerP3 = 2131165407;
    public static final int lowerQ3 = 2131165408;
    public static final int lowerR3 = 2131165409;
    public static final int lowerS3 = 2131165410;
    public static final int lowerT3 = 2131165411;
    public static final int lowerU3 = 2131165412;
    public static final int lowerV3 = 2131165413;
    public static final int lowerW3 = 2131165414;
    public static final int lowerX3 = 2131165415;
    public static final int lowerY3 = 2131165416;
    public static final int lowerZ3 = 2131165417;

    public static final int upperA3 = 2131165418;
    public static final int upperB3 = 2131165419;
    public static final int upperC3 = 2131165420;
    public static final int upperD3 = 2131165421;
    public static final int upperE3 = 2131165422;
    public static final int upperF3 = 2131165423;
    public static final int upperG3 = 2131165424;
    public static final int upperH3 = 2131165425;
    public static final int upperI3 = 2131165426;
    public static final int upperJ3 = 2131165427;
    public static final int upperK3 = 2131165428;
    public static final int upperL3 = 2131165429;
    public static final int upperM3 = 2131165430;
    public static final int upperN3 = 2131165431;
    public static final int upperO3 = 2131165432;
    public static final int upperP3 = 2131165433;
    public static final int upperQ3 = 2131165434;
    public static final int upperR3 = 2131165435;
    public static final int upperS3 = 2131165436;
    public static final int upperT3 = 2131165437;
    public static final int upperU3 = 2131165438;
    public static final int upperV3 = 2131165439;
    public static final int upperW3 = 2131165440;
    public static final int upperX3 = 2131165441;
    public static final int upperY3 = 2131165442;
    public static final int upperZ3 = 2131165443;

    /**
     * The suffix-4 lower row is complete here, running from 2131165444 to 2131165469.
     * IntResourceIdsA stops at lowerG4, so lowerH4 through lowerZ4 exist only in this class.
     */
    public static final int lowerA4 = 2131165444;
    public static final int lowerB4 = 2131165445;
    public static final int lowerC4 = 2131165446;
    public static final int lowerD4 = 2131165447;
    public static final int lowerE4 = 2131165448;
    public static final int lowerF4 = 2131165449;
    public static final int lowerG4 = 2131165450;
    public static final int lowerH4 = 2131165451;
    public static final int lowerI4 = 2131165452;
    public static final int lowerJ4 = 2131165453;
    public static final int lowerK4 = 2131165454;
    public static final int lowerL4 = 2131165455;
    public static final int lowerM4 = 2131165456;
    public static final int lowerN4 = 2131165457;
    public static final int lowerO4 = 2131165458;
    public static final int lowerP4 = 2131165459;
    public static final int lowerQ4 = 2131165460;
    public static final int lowerR4 = 2131165461;
    public static final int lowerS4 = 2131165462;
    public static final int lowerT4 = 2131165463;
    public static final int lowerU4 = 2131165464;
    public static final int lowerV4 = 2131165465;
    public static final int lowerW4 = 2131165466;
    public static final int lowerX4 = 2131165467;
    public static final int lowerY4 = 2131165468;
    public static final int lowerZ4 = 2131165469;

    /**
     * The suffix-4 upper row starts at base + 5 × 52 + 26 = 2131165470. It holds only upperA4
     * through upperD4, and none of these has a counterpart in IntResourceIdsA.
     */
    public static final int upperA4 = 2131165470;
    public static final int upperB4 = 2131165471;
    public static final int upperC4 = 2131165472;
    /**
     * upperD4 = 2131165184 + 260 + 26 + 3 = 2131165473, the highest value. It closes the 290-value
     * run: five full 52-wide rows, plus 26 lower and 4 upper suffix-4 names.
     */
    public static final int upperD4 = 2131165473;
}
