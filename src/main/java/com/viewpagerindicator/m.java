/*
 * Holds 103 int constants in ascending order, from 2131099697 to 2131099913, in a final class that
 * cannot be instantiated.
 */
package com.viewpagerindicator;

public final class m {

    /**
     * The private constructor means no instance is ever created, so every member is read
     * statically through the class name.
     */
    private m() { }

    /**
     * These are static final primitives initialised with literals, so they are compile-time
     * constants that javac copies into each class that reads them; a changed value only reaches
     * callers that are recompiled. The constants a to z form one unbroken run, each one more than
     * the last, from 2131099697 to 2131099722.
     */
    public static final int a = 2131099697;
    public static final int b = 2131099698;
    public static final int c = 2131099699;
    public static final int d = 2131099700;
    public static final int e = 2131099701;
    public static final int f = 2131099702;
    public static final int g = 2131099703;
    public static final int h = 2131099704;
    public static final int i = 2131099705;
    public static final int j = 2131099706;
    public static final int k = 2131099707;
    public static final int l = 2131099708;
    public static final int m = 2131099709;
    public static final int n = 2131099710;
    public static final int o = 2131099711;
    public static final int p = 2131099712;
    public static final int q = 2131099713;
    public static final int r = 2131099714;
    public static final int s = 2131099715;
    public static final int t = 2131099716;
    public static final int u = 2131099717;
    public static final int v = 2131099718;
    public static final int w = 2131099719;
    public static final int x = 2131099720;
    public static final int y = 2131099721;
    public static final int z = 2131099722;
    /**
     * The numbering jumps by 12 here, from z at 2131099722 to A at 2131099734. From this point on
     * the values skip in several places, for example from B at 2131099735 to C at 2131099738, so
     * names that are next to each other do not have adjacent values.
     */
    public static final int A = 2131099734;
    public static final int B = 2131099735;
    public static final int C = 2131099738;
    public static final int D = 2131099739;
    public static final int E = 2131099752;
    public static final int F = 2131099753;
    public static final int G = 2131099754;
    public static final int H = 2131099755;
    public static final int I = 2131099756;
    public static final int J = 2131099757;
    public static final int K = 2131099767;
    public static final int L = 2131099768;
    public static final int M = 2131099788;
    public static final int N = 2131099789;
    public static final int O = 2131099790;
    public static final int P = 2131099792;
    public static final int Q = 2131099793;
    public static final int R = 2131099794;
    public static final int S = 2131099795;
    public static final int T = 2131099796;
    public static final int U = 2131099797;
    public static final int V = 2131099798;
    public static final int W = 2131099799;
    public static final int X = 2131099800;
    public static final int Y = 2131099801;
    public static final int Z = 2131099810;
    /**
     * After Z, the names go on as a0 to z0 and then A0 to Y0, still in ascending value order. The
     * step from Z to a0 skips from 2131099810 to 2131099824.
     */
    public static final int a0 = 2131099824;
    public static final int b0 = 2131099825;
    public static final int c0 = 2131099829;
    public static final int d0 = 2131099830;
    public static final int e0 = 2131099842;
    public static final int f0 = 2131099843;
    public static final int g0 = 2131099844;
    public static final int h0 = 2131099845;
    public static final int i0 = 2131099846;
    public static final int j0 = 2131099847;
    public static final int k0 = 2131099848;
    public static final int l0 = 2131099849;
    public static final int m0 = 2131099850;
    public static final int n0 = 2131099851;
    public static final int o0 = 2131099852;
    public static final int p0 = 2131099853;
    public static final int q0 = 2131099854;
    public static final int r0 = 2131099855;
    public static final int s0 = 2131099856;
    public static final int t0 = 2131099857;
    public static final int u0 = 2131099858;
    public static final int v0 = 2131099859;
    public static final int w0 = 2131099860;
    public static final int x0 = 2131099861;
    public static final int y0 = 2131099862;
    public static final int z0 = 2131099863;
    public static final int A0 = 2131099864;
    public static final int B0 = 2131099867;
    public static final int C0 = 2131099868;
    public static final int D0 = 2131099869;
    public static final int E0 = 2131099870;
    public static final int F0 = 2131099871;
    public static final int G0 = 2131099872;
    public static final int H0 = 2131099880;
    public static final int I0 = 2131099881;
    public static final int J0 = 2131099882;
    public static final int K0 = 2131099883;
    public static final int L0 = 2131099884;
    public static final int M0 = 2131099885;
    /**
     * The step from M0 at 2131099885 to N0 at 2131099902 is the widest gap in the class, 17 apart.
     */
    public static final int N0 = 2131099902;
    public static final int O0 = 2131099903;
    public static final int P0 = 2131099904;
    public static final int Q0 = 2131099905;
    public static final int R0 = 2131099906;
    public static final int S0 = 2131099907;
    public static final int T0 = 2131099908;
    public static final int U0 = 2131099909;
    public static final int V0 = 2131099910;
    public static final int W0 = 2131099911;
    public static final int X0 = 2131099912;
    /**
     * Y0, at 2131099913, is the largest value in the class and the last of the 103 constants.
     */
    public static final int Y0 = 2131099913;
}
