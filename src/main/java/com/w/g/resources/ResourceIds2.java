/*
 * Declares 506 int constants that fill 0x7f0b0000 through 0x7f0b01f9 with no gaps, so no two names
 * share a value. The low half of each value is the letter slot plus 52 × (suffix digit + 1), where
 * a name with no suffix counts as suffix -1. Lowercase letters take slots 0–25 and uppercase
 * letters take slots 26–51. Uppercase names are declared before lowercase, so source order is not
 * numeric order. Each field is a static final int with a literal value, so javac inlines it into
 * every reader, and a reader sees a changed value only after it is recompiled.
 */
package com.w.g.resources;

public final class ResourceIds2 {

    /**
     * The constructor is private and empty, so code outside the class cannot create an instance,
     * and the constants are reached only statically.
     */
    private ResourceIds2() {
    }

    /**
     * upperA takes slot 26 (0x1a) because the unsuffixed lowercase run fills 0–25. Each suffix
     * step adds 0x34, so upperA8 = 26 + 52×9 = 494 = 0x1ee.
     */
    public static final int upperA = 0x7f0b001a;
    public static final int upperA0 = 0x7f0b004e;
    public static final int upperA1 = 0x7f0b0082;
    public static final int upperA2 = 0x7f0b00b6;
    public static final int upperA3 = 0x7f0b00ea;
    public static final int upperA4 = 0x7f0b011e;
    public static final int upperA5 = 0x7f0b0152;
    public static final int upperA6 = 0x7f0b0186;
    public static final int upperA7 = 0x7f0b01ba;
    public static final int upperA8 = 0x7f0b01ee;
    /**
     * upperB takes slot 27 (0x1b). Trace for upperB3: 27 + 52×4 = 235 = 0xeb, which matches the
     * literal below.
     */
    public static final int upperB = 0x7f0b001b;
    public static final int upperB0 = 0x7f0b004f;
    public static final int upperB1 = 0x7f0b0083;
    public static final int upperB2 = 0x7f0b00b7;
    public static final int upperB3 = 0x7f0b00eb;
    public static final int upperB4 = 0x7f0b011f;
    public static final int upperB5 = 0x7f0b0153;
    public static final int upperB6 = 0x7f0b0187;
    public static final int upperB7 = 0x7f0b01bb;
    public static final int upperB8 = 0x7f0b01ef;
    /**
     * upperC takes slot 28 (0x1c). For upperC5, the block offset is 52×6 = 312, and 312 + 28 = 340
     * = 0x154.
     */
    public static final int upperC = 0x7f0b001c;
    public static final int upperC0 = 0x7f0b0050;
    public static final int upperC1 = 0x7f0b0084;
    public static final int upperC2 = 0x7f0b00b8;
    public static final int upperC3 = 0x7f0b00ec;
    public static final int upperC4 = 0x7f0b0120;
    public static final int upperC5 = 0x7f0b0154;
    public static final int upperC6 = 0x7f0b0188;
    public static final int upperC7 = 0x7f0b01bc;
    public static final int upperC8 = 0x7f0b01f0;
    /**
     * upperD takes slot 29 (0x1d). upperD1 sits in the third block of 52: 29 + 104 = 133 = 0x85.
     */
    public static final int upperD = 0x7f0b001d;
    public static final int upperD0 = 0x7f0b0051;
    public static final int upperD1 = 0x7f0b0085;
    public static final int upperD2 = 0x7f0b00b9;
    public static final int upperD3 = 0x7f0b00ed;
    public static final int upperD4 = 0x7f0b0121;
    public static final int upperD5 = 0x7f0b0155;
    public static final int upperD6 = 0x7f0b0189;
    public static final int upperD7 = 0x7f0b01bd;
    public static final int upperD8 = 0x7f0b01f1;
    /**
     * upperE takes slot 30 (0x1e). For upperE6, 30 + 52×7 = 394 = 0x18a, which is one of the
     * values whose low byte carries past 0x80.
     */
    public static final int upperE = 0x7f0b001e;
    public static final int upperE0 = 0x7f0b0052;
    public static final int upperE1 = 0x7f0b0086;
    public static final int upperE2 = 0x7f0b00ba;
    public static final int upperE3 = 0x7f0b00ee;
    public static final int upperE4 = 0x7f0b0122;
    public static final int upperE5 = 0x7f0b0156;
    public static final int upperE6 = 0x7f0b018a;
    public static final int upperE7 = 0x7f0b01be;
    public static final int upperE8 = 0x7f0b01f2;
    /**
     * upperF takes slot 31 (0x1f). Suffix 0 adds one block of 52, so upperF0 = 83 = 0x53.
     */
    public static final int upperF = 0x7f0b001f;
    public static final int upperF0 = 0x7f0b0053;
    public static final int upperF1 = 0x7f0b0087;
    public static final int upperF2 = 0x7f0b00bb;
    public static final int upperF3 = 0x7f0b00ef;
    public static final int upperF4 = 0x7f0b0123;
    public static final int upperF5 = 0x7f0b0157;
    public static final int upperF6 = 0x7f0b018b;
    public static final int upperF7 = 0x7f0b01bf;
    public static final int upperF8 = 0x7f0b01f3;
    /**
     * upperG takes slot 32 (0x20). upperG4 = 32 + 52×5 = 292 = 0x124, the first G value above
     * 0xff.
     */
    public static final int upperG = 0x7f0b0020;
    public static final int upperG0 = 0x7f0b0054;
    public static final int upperG1 = 0x7f0b0088;
    public static final int upperG2 = 0x7f0b00bc;
    public static final int upperG3 = 0x7f0b00f0;
    public static final int upperG4 = 0x7f0b0124;
    public static final int upperG5 = 0x7f0b0158;
    public static final int upperG6 = 0x7f0b018c;
    public static final int upperG7 = 0x7f0b01c0;
    public static final int upperG8 = 0x7f0b01f4;
    /**
     * upperH takes slot 33 (0x21). upperH7 = 33 + 52×8 = 449 = 0x1c1, which lies inside the
     * suffix-7 block 416–467.
     */
    public static final int upperH = 0x7f0b0021;
    public static final int upperH0 = 0x7f0b0055;
    public static final int upperH1 = 0x7f0b0089;
    public static final int upperH2 = 0x7f0b00bd;
    public static final int upperH3 = 0x7f0b00f1;
    public static final int upperH4 = 0x7f0b0125;
    public static final int upperH5 = 0x7f0b0159;
    public static final int upperH6 = 0x7f0b018d;
    public static final int upperH7 = 0x7f0b01c1;
    public static final int upperH8 = 0x7f0b01f5;
    /**
     * upperI takes slot 34 (0x22). For upperI2, the block offset is 156, so 34 + 156 = 190 = 0xbe.
     */
    public static final int upperI = 0x7f0b0022;
    public static final int upperI0 = 0x7f0b0056;
    public static final int upperI1 = 0x7f0b008a;
    public static final int upperI2 = 0x7f0b00be;
    public static final int upperI3 = 0x7f0b00f2;
    public static final int upperI4 = 0x7f0b0126;
    public static final int upperI5 = 0x7f0b015a;
    public static final int upperI6 = 0x7f0b018e;
    public static final int upperI7 = 0x7f0b01c2;
    public static final int upperI8 = 0x7f0b01f6;
    /**
     * upperJ takes slot 35 (0x23). upperJ8 = 35 + 468 = 503 = 0x1f7, near the top of the run.
     */
    public static final int upperJ = 0x7f0b0023;
    public static final int upperJ0 = 0x7f0b0057;
    public static final int upperJ1 = 0x7f0b008b;
    public static final int upperJ2 = 0x7f0b00bf;
    public static final int upperJ3 = 0x7f0b00f3;
    public static final int upperJ4 = 0x7f0b0127;
    public static final int upperJ5 = 0x7f0b015b;
    public static final int upperJ6 = 0x7f0b018f;
    public static final int upperJ7 = 0x7f0b01c3;
    public static final int upperJ8 = 0x7f0b01f7;
    /**
     * upperK takes slot 36 (0x24). For upperK5, 36 + 52×6 = 348 = 0x15c.
     */
    public static final int upperK = 0x7f0b0024;
    public static final int upperK0 = 0x7f0b0058;
    public static final int upperK1 = 0x7f0b008c;
    public static final int upperK2 = 0x7f0b00c0;
    public static final int upperK3 = 0x7f0b00f4;
    public static final int upperK4 = 0x7f0b0128;
    public static final int upperK5 = 0x7f0b015c;
    public static final int upperK6 = 0x7f0b0190;
    public static final int upperK7 = 0x7f0b01c4;
    public static final int upperK8 = 0x7f0b01f8;
    /**
     * upperL takes slot 37 (0x25). upperL8 = 37 + 468 = 505 = 0x1f9 is the highest value in the
     * class, so the next unused value above the run is 0x7f0b01fa.
     */
    public static final int upperL = 0x7f0b0025;
    public static final int upperL0 = 0x7f0b0059;
    public static final int upperL1 = 0x7f0b008d;
    public static final int upperL2 = 0x7f0b00c1;
    public static final int upperL3 = 0x7f0b00f5;
    public static final int upperL4 = 0x7f0b0129;
    public static final int upperL5 = 0x7f0b015d;
    public static final int upperL6 = 0x7f0b0191;
    public static final int upperL7 = 0x7f0b01c5;
    public static final int upperL8 = 0x7f0b01f9;
    /**
     * upperM takes slot 38 (0x26). This is the first uppercase letter with no suffix-8 entry, so
     * it ends at upperM7 = 38 + 416 = 454 = 0x1c6, and 506 (0x1fa) stays unassigned.
     */
    public static final int upperM = 0x7f0b0026;
    public static final int upperM0 = 0x7f0b005a;
    public static final int upperM1 = 0x7f0b008e;
    public static final int upperM2 = 0x7f0b00c2;
    public static final int upperM3 = 0x7f0b00f6;
    public static final int upperM4 = 0x7f0b012a;
    public static final int upperM5 = 0x7f0b015e;
    public static final int upperM6 = 0x7f0b0192;
    public static final int upperM7 = 0x7f0b01c6;
    /**
     * upperN takes slot 39 (0x27). Like every later uppercase letter, it stops at suffix 7.
     * upperN3 = 39 + 208 = 247 = 0xf7.
     */
    public static final int upperN = 0x7f0b0027;
    public static final int upperN0 = 0x7f0b005b;
    public static final int upperN1 = 0x7f0b008f;
    public static final int upperN2 = 0x7f0b00c3;
    public static final int upperN3 = 0x7f0b00f7;
    public static final int upperN4 = 0x7f0b012b;
    public static final int upperN5 = 0x7f0b015f;
    public static final int upperN6 = 0x7f0b0193;
    public static final int upperN7 = 0x7f0b01c7;
    /**
     * upperO takes slot 40 (0x28). upperO6 = 40 + 52×7 = 404 = 0x194.
     */
    public static final int upperO = 0x7f0b0028;
    public static final int upperO0 = 0x7f0b005c;
    public static final int upperO1 = 0x7f0b0090;
    public static final int upperO2 = 0x7f0b00c4;
    public static final int upperO3 = 0x7f0b00f8;
    public static final int upperO4 = 0x7f0b012c;
    public static final int upperO5 = 0x7f0b0160;
    public static final int upperO6 = 0x7f0b0194;
    public static final int upperO7 = 0x7f0b01c8;
    /**
     * upperP takes slot 41 (0x29). For upperP1, 41 + 104 = 145 = 0x91.
     */
    public static final int upperP = 0x7f0b0029;
    public static final int upperP0 = 0x7f0b005d;
    public static final int upperP1 = 0x7f0b0091;
    public static final int upperP2 = 0x7f0b00c5;
    public static final int upperP3 = 0x7f0b00f9;
    public static final int upperP4 = 0x7f0b012d;
    public static final int upperP5 = 0x7f0b0161;
    public static final int upperP6 = 0x7f0b0195;
    public static final int upperP7 = 0x7f0b01c9;
    /**
     * upperQ takes slot 42 (0x2a). upperQ4 = 42 + 260 = 302 = 0x12e.
     */
    public static final int upperQ = 0x7f0b002a;
    public static final int upperQ0 = 0x7f0b005e;
    public static final int upperQ1 = 0x7f0b0092;
    public static final int upperQ2 = 0x7f0b00c6;
    public static final int upperQ3 = 0x7f0b00fa;
    public static final int upperQ4 = 0x7f0b012e;
    public static final int upperQ5 = 0x7f0b0162;
    public static final int upperQ6 = 0x7f0b0196;
    public static final int upperQ7 = 0x7f0b01ca;
    /**
     * upperR takes slot 43 (0x2b). Suffix 0 adds 52, so upperR0 = 95 = 0x5f.
     */
    public static final int upperR = 0x7f0b002b;
    public static final int upperR0 = 0x7f0b005f;
    public static final int upperR1 = 0x7f0b0093;
    public static final int upperR2 = 0x7f0b00c7;
    public static final int upperR3 = 0x7f0b00fb;
    public static final int upperR4 = 0x7f0b012f;
    public static final int upperR5 = 0x7f0b0163;
    public static final int upperR6 = 0x7f0b0197;
    public static final int upperR7 = 0x7f0b01cb;
    /**
     * upperS takes slot 44 (0x2c). upperS7 = 44 + 416 = 460 = 0x1cc.
     */
    public static final int upperS = 0x7f0b002c;
    public static final int upperS0 = 0x7f0b0060;
    public static final int upperS1 = 0x7f0b0094;
    public static final int upperS2 = 0x7f0b00c8;
    public static final int upperS3 = 0x7f0b00fc;
    public static final int upperS4 = 0x7f0b0130;
    public static final int upperS5 = 0x7f0b0164;
    public static final int upperS6 = 0x7f0b0198;
    public static final int upperS7 = 0x7f0b01cc;
    /**
     * upperT takes slot 45 (0x2d). For upperT2, 45 + 156 = 201 = 0xc9.
     */
    public static final int upperT = 0x7f0b002d;
    public static final int upperT0 = 0x7f0b0061;
    public static final int upperT1 = 0x7f0b0095;
    public static final int upperT2 = 0x7f0b00c9;
    public static final int upperT3 = 0x7f0b00fd;
    public static final int upperT4 = 0x7f0b0131;
    public static final int upperT5 = 0x7f0b0165;
    public static final int upperT6 = 0x7f0b0199;
    public static final int upperT7 = 0x7f0b01cd;
    /**
     * upperU takes slot 46 (0x2e). upperU5 = 46 + 312 = 358 = 0x166.
     */
    public static final int upperU = 0x7f0b002e;
    public static final int upperU0 = 0x7f0b0062;
    public static final int upperU1 = 0x7f0b0096;
    public static final int upperU2 = 0x7f0b00ca;
    public static final int upperU3 = 0x7f0b00fe;
    public static final int upperU4 = 0x7f0b0132;
    public static final int upperU5 = 0x7f0b0166;
    public static final int upperU6 = 0x7f0b019a;
    public static final int upperU7 = 0x7f0b01ce;
    /**
     * upperV takes slot 47 (0x2f). upperV3 = 47 + 208 = 255 = 0xff, the last value below 0x100,
     * and upperW3 takes 0x100 right after it.
     */
    public static final int upperV = 0x7f0b002f;
    public static final int upperV0 = 0x7f0b0063;
    public static final int upperV1 = 0x7f0b0097;
    public static final int upperV2 = 0x7f0b00cb;
    public static final int upperV3 = 0x7f0b00ff;
    public static final int upperV4 = 0x7f0b0133;
    public static final int upperV5 = 0x7f0b0167;
    public static final int upperV6 = 0x7f0b019b;
    public static final int upperV7 = 0x7f0b01cf;
    /**
     * upperW takes slot 48 (0x30). upperW3 = 48 + 52×4 = 256 = 0x100.
     */
    public static final int upperW = 0x7f0b0030;
    public static final int upperW0 = 0x7f0b0064;
    public static final int upperW1 = 0x7f0b0098;
    public static final int upperW2 = 0x7f0b00cc;
    public static final int upperW3 = 0x7f0b0100;
    public static final int upperW4 = 0x7f0b0134;
    public static final int upperW5 = 0x7f0b0168;
    public static final int upperW6 = 0x7f0b019c;
    public static final int upperW7 = 0x7f0b01d0;
    /**
     * upperX takes slot 49 (0x31). upperX6 = 49 + 364 = 413 = 0x19d.
     */
    public static final int upperX = 0x7f0b0031;
    public static final int upperX0 = 0x7f0b0065;
    public static final int upperX1 = 0x7f0b0099;
    public static final int upperX2 = 0x7f0b00cd;
    public static final int upperX3 = 0x7f0b0101;
    public static final int upperX4 = 0x7f0b0135;
    public static final int upperX5 = 0x7f0b0169;
    public static final int upperX6 = 0x7f0b019d;
    public static final int upperX7 = 0x7f0b01d1;
    /**
     * upperY takes slot 50 (0x32). For upperY1, 50 + 104 = 154 = 0x9a.
     */
    public static final int upperY = 0x7f0b0032;
    public static final int upperY0 = 0x7f0b0066;
    public static final int upperY1 = 0x7f0b009a;
    public static final int upperY2 = 0x7f0b00ce;
    public static final int upperY3 = 0x7f0b0102;
    public static final int upperY4 = 0x7f0b0136;
    public static final int upperY5 = 0x7f0b016a;
    public static final int upperY6 = 0x7f0b019e;
    public static final int upperY7 = 0x7f0b01d2;
    /**
     * upperZ takes slot 51 (0x33), the last slot of each block. upperZ7 = 51 + 416 = 467 = 0x1d3,
     * and the next value, 468, belongs to lowerA8.
     */
    public static final int upperZ = 0x7f0b0033;
    public static final int upperZ0 = 0x7f0b0067;
    public static final int upperZ1 = 0x7f0b009b;
    public static final int upperZ2 = 0x7f0b00cf;
    public static final int upperZ3 = 0x7f0b0103;
    public static final int upperZ4 = 0x7f0b0137;
    public static final int upperZ5 = 0x7f0b016b;
    public static final int upperZ6 = 0x7f0b019f;
    public static final int upperZ7 = 0x7f0b01d3;

    /**
     * lowerA takes slot 0, which makes 0x7f0b0000 the lowest value in the class. lowerA0 starts
     * the next block at 52 = 0x34.
     */
    public static final int lowerA = 0x7f0b0000;
    public static final int lowerA0 = 0x7f0b0034;
    public static final int lowerA1 = 0x7f0b0068;
    public static final int lowerA2 = 0x7f0b009c;
    public static final int lowerA3 = 0x7f0b00d0;
    public static final int lowerA4 = 0x7f0b0104;
    public static final int lowerA5 = 0x7f0b0138;
    public static final int lowerA6 = 0x7f0b016c;
    public static final int lowerA7 = 0x7f0b01a0;
    public static final int lowerA8 = 0x7f0b01d4;
    /**
     * lowerB takes slot 1. lowerB8 = 1 + 52×9 = 469 = 0x1d5.
     */
    public static final int lowerB = 0x7f0b0001;
    public static final int lowerB0 = 0x7f0b0035;
    public static final int lowerB1 = 0x7f0b0069;
    public static final int lowerB2 = 0x7f0b009d;
    public static final int lowerB3 = 0x7f0b00d1;
    public static final int lowerB4 = 0x7f0b0105;
    public static final int lowerB5 = 0x7f0b0139;
    public static final int lowerB6 = 0x7f0b016d;
    public static final int lowerB7 = 0x7f0b01a1;
    public static final int lowerB8 = 0x7f0b01d5;
    /**
     * lowerC takes slot 2. For lowerC4, 2 + 260 = 262 = 0x106.
     */
    public static final int lowerC = 0x7f0b0002;
    public static final int lowerC0 = 0x7f0b0036;
    public static final int lowerC1 = 0x7f0b006a;
    public static final int lowerC2 = 0x7f0b009e;
    public static final int lowerC3 = 0x7f0b00d2;
    public static final int lowerC4 = 0x7f0b0106;
    public static final int lowerC5 = 0x7f0b013a;
    public static final int lowerC6 = 0x7f0b016e;
    public static final int lowerC7 = 0x7f0b01a2;
    public static final int lowerC8 = 0x7f0b01d6;
    /**
     * lowerD takes slot 3. lowerD2 = 3 + 156 = 159 = 0x9f.
     */
    public static final int lowerD = 0x7f0b0003;
    public static final int lowerD0 = 0x7f0b0037;
    public static final int lowerD1 = 0x7f0b006b;
    public static final int lowerD2 = 0x7f0b009f;
    public static final int lowerD3 = 0x7f0b00d3;
    public static final int lowerD4 = 0x7f0b0107;
    public static final int lowerD5 = 0x7f0b013b;
    public static final int lowerD6 = 0x7f0b016f;
    public static final int lowerD7 = 0x7f0b01a3;
    public static final int lowerD8 = 0x7f0b01d7;
    /**
     * lowerE takes slot 4. lowerE5 = 4 + 312 = 316 = 0x13c.
     */
    public static final int lowerE = 0x7f0b0004;
    public static final int lowerE0 = 0x7f0b0038;
    public static final int lowerE1 = 0x7f0b006c;
    public static final int lowerE2 = 0x7f0b00a0;
    public static final int lowerE3 = 0x7f0b00d4;
    public static final int lowerE4 = 0x7f0b0108;
    public static final int lowerE5 = 0x7f0b013c;
    public static final int lowerE6 = 0x7f0b0170;
    public static final int lowerE7 = 0x7f0b01a4;
    public static final int lowerE8 = 0x7f0b01d8;
    /**
     * lowerF takes slot 5. For lowerF7, 5 + 416 = 421 = 0x1a5.
     */
    public static final int lowerF = 0x7f0b0005;
    public static final int lowerF0 = 0x7f0b0039;
    public static final int lowerF1 = 0x7f0b006d;
    public static final int lowerF2 = 0x7f0b00a1;
    public static final int lowerF3 = 0x7f0b00d5;
    public static final int lowerF4 = 0x7f0b0109;
    public static final int lowerF5 = 0x7f0b013d;
    public static final int lowerF6 = 0x7f0b0171;
    public static final int lowerF7 = 0x7f0b01a5;
    public static final int lowerF8 = 0x7f0b01d9;
    /**
     * lowerG takes slot 6. Suffix 0 adds one block, so lowerG0 = 58 = 0x3a.
     */
    public static final int lowerG = 0x7f0b0006;
    public static final int lowerG0 = 0x7f0b003a;
    public static final int lowerG1 = 0x7f0b006e;
    public static final int lowerG2 = 0x7f0b00a2;
    public static final int lowerG3 = 0x7f0b00d6;
    public static final int lowerG4 = 0x7f0b010a;
    public static final int lowerG5 = 0x7f0b013e;
    public static final int lowerG6 = 0x7f0b0172;
    public static final int lowerG7 = 0x7f0b01a6;
    public static final int lowerG8 = 0x7f0b01da;
    /**
     * lowerH takes slot 7. lowerH3 = 7 + 208 = 215 = 0xd7.
     */
    public static final int lowerH = 0x7f0b0007;
    public static final int lowerH0 = 0x7f0b003b;
    public static final int lowerH1 = 0x7f0b006f;
    public static final int lowerH2 = 0x7f0b00a3;
    public static final int lowerH3 = 0x7f0b00d7;
    public static final int lowerH4 = 0x7f0b010b;
    public static final int lowerH5 = 0x7f0b013f;
    public static final int lowerH6 = 0x7f0b0173;
    public static final int lowerH7 = 0x7f0b01a7;
    public static final int lowerH8 = 0x7f0b01db;
    /**
     * lowerI takes slot 8. lowerI6 = 8 + 364 = 372 = 0x174.
     */
    public static final int lowerI = 0x7f0b0008;
    public static final int lowerI0 = 0x7f0b003c;
    public static final int lowerI1 = 0x7f0b0070;
    public static final int lowerI2 = 0x7f0b00a4;
    public static final int lowerI3 = 0x7f0b00d8;
    public static final int lowerI4 = 0x7f0b010c;
    public static final int lowerI5 = 0x7f0b0140;
    public static final int lowerI6 = 0x7f0b0174;
    public static final int lowerI7 = 0x7f0b01a8;
    public static final int lowerI8 = 0x7f0b01dc;
    /**
     * lowerJ takes slot 9. For lowerJ1, 9 + 104 = 113 = 0x71.
     */
    public static final int lowerJ = 0x7f0b0009;
    public static final int lowerJ0 = 0x7f0b003d;
    public static final int lowerJ1 = 0x7f0b0071;
    public static final int lowerJ2 = 0x7f0b00a5;
    public static final int lowerJ3 = 0x7f0b00d9;
    public static final int lowerJ4 = 0x7f0b010d;
    public static final int lowerJ5 = 0x7f0b0141;
    public static final int lowerJ6 = 0x7f0b0175;
    public static final int lowerJ7 = 0x7f0b01a9;
    public static final int lowerJ8 = 0x7f0b01dd;
    /**
     * lowerK takes slot 10 (0xa). lowerK8 = 10 + 468 = 478 = 0x1de.
     */
    public static final int lowerK = 0x7f0b000a;
    public static final int lowerK0 = 0x7f0b003e;
    public static final int lowerK1 = 0x7f0b0072;
    public static final int lowerK2 = 0x7f0b00a6;
    public static final int lowerK3 = 0x7f0b00da;
    public static final int lowerK4 = 0x7f0b010e;
    public static final int lowerK5 = 0x7f0b0142;
    public static final int lowerK6 = 0x7f0b0176;
    public static final int lowerK7 = 0x7f0b01aa;
    public static final int lowerK8 = 0x7f0b01de;
    /**
     * lowerL takes slot 11 (0xb). lowerL4 = 11 + 260 = 271 = 0x10f.
     */
    public static final int lowerL = 0x7f0b000b;
    public static final int lowerL0 = 0x7f0b003f;
    public static final int lowerL1 = 0x7f0b0073;
    public static final int lowerL2 = 0x7f0b00a7;
    public static final int lowerL3 = 0x7f0b00db;
    public static final int lowerL4 = 0x7f0b010f;
    public static final int lowerL5 = 0x7f0b0143;
    public static final int lowerL6 = 0x7f0b0177;
    public static final int lowerL7 = 0x7f0b01ab;
    public static final int lowerL8 = 0x7f0b01df;
    /**
     * lowerM takes slot 12 (0xc). Unlike upperM, it has a suffix-8 entry. lowerM2 = 12 + 156 = 168
     * = 0xa8.
     */
    public static final int lowerM = 0x7f0b000c;
    public static final int lowerM0 = 0x7f0b0040;
    public static final int lowerM1 = 0x7f0b0074;
    public static final int lowerM2 = 0x7f0b00a8;
    public static final int lowerM3 = 0x7f0b00dc;
    public static final int lowerM4 = 0x7f0b0110;
    public static final int lowerM5 = 0x7f0b0144;
    public static final int lowerM6 = 0x7f0b0178;
    public static final int lowerM7 = 0x7f0b01ac;
    public static final int lowerM8 = 0x7f0b01e0;
    /**
     * lowerN takes slot 13 (0xd). lowerN5 = 13 + 312 = 325 = 0x145.
     */
    public static final int lowerN = 0x7f0b000d;
    public static final int lowerN0 = 0x7f0b0041;
    public static final int lowerN1 = 0x7f0b0075;
    public static final int lowerN2 = 0x7f0b00a9;
    public static final int lowerN3 = 0x7f0b00dd;
    public static final int lowerN4 = 0x7f0b0111;
    public static final int lowerN5 = 0x7f0b0145;
    public static final int lowerN6 = 0x7f0b0179;
    public static final int lowerN7 = 0x7f0b01ad;
    public static final int lowerN8 = 0x7f0b01e1;
    /**
     * lowerO takes slot 14 (0xe). For lowerO7, 14 + 416 = 430 = 0x1ae.
     */
    public static final int lowerO = 0x7f0b000e;
    public static final int lowerO0 = 0x7f0b0042;
    public static final int lowerO1 = 0x7f0b0076;
    public static final int lowerO2 = 0x7f0b00aa;
    public static final int lowerO3 = 0x7f0b00de;
    public static final int lowerO4 = 0x7f0b0112;
    public static final int lowerO5 = 0x7f0b0146;
    public static final int lowerO6 = 0x7f0b017a;
    public static final int lowerO7 = 0x7f0b01ae;
    public static final int lowerO8 = 0x7f0b01e2;
    /**
     * lowerP takes slot 15 (0xf). lowerP0 = 15 + 52 = 67 = 0x43.
     */
    public static final int lowerP = 0x7f0b000f;
    public static final int lowerP0 = 0x7f0b0043;
    public static final int lowerP1 = 0x7f0b0077;
    public static final int lowerP2 = 0x7f0b00ab;
    public static final int lowerP3 = 0x7f0b00df;
    public static final int lowerP4 = 0x7f0b0113;
    public static final int lowerP5 = 0x7f0b0147;
    public static final int lowerP6 = 0x7f0b017b;
    public static final int lowerP7 = 0x7f0b01af;
    public static final int lowerP8 = 0x7f0b01e3;
    /**
     * lowerQ takes slot 16 (0x10). lowerQ3 = 16 + 208 = 224 = 0xe0.
     */
    public static final int lowerQ = 0x7f0b0010;
    public static final int lowerQ0 = 0x7f0b0044;
    public static final int lowerQ1 = 0x7f0b0078;
    public static final int lowerQ2 = 0x7f0b00ac;
    public static final int lowerQ3 = 0x7f0b00e0;
    public static final int lowerQ4 = 0x7f0b0114;
    public static final int lowerQ5 = 0x7f0b0148;
    public static final int lowerQ6 = 0x7f0b017c;
    public static final int lowerQ7 = 0x7f0b01b0;
    public static final int lowerQ8 = 0x7f0b01e4;
    /**
     * lowerR takes slot 17 (0x11). lowerR6 = 17 + 364 = 381 = 0x17d.
     */
    public static final int lowerR = 0x7f0b0011;
    public static final int lowerR0 = 0x7f0b0045;
    public static final int lowerR1 = 0x7f0b0079;
    public static final int lowerR2 = 0x7f0b00ad;
    public static final int lowerR3 = 0x7f0b00e1;
    public static final int lowerR4 = 0x7f0b0115;
    public static final int lowerR5 = 0x7f0b0149;
    public static final int lowerR6 = 0x7f0b017d;
    public static final int lowerR7 = 0x7f0b01b1;
    public static final int lowerR8 = 0x7f0b01e5;
    /**
     * lowerS takes slot 18 (0x12). For lowerS1, 18 + 104 = 122 = 0x7a.
     */
    public static final int lowerS = 0x7f0b0012;
    public static final int lowerS0 = 0x7f0b0046;
    public static final int lowerS1 = 0x7f0b007a;
    public static final int lowerS2 = 0x7f0b00ae;
    public static final int lowerS3 = 0x7f0b00e2;
    public static final int lowerS4 = 0x7f0b0116;
    public static final int lowerS5 = 0x7f0b014a;
    public static final int lowerS6 = 0x7f0b017e;
    public static final int lowerS7 = 0x7f0b01b2;
    public static final int lowerS8 = 0x7f0b01e6;
    /**
     * lowerT takes slot 19 (0x13). lowerT8 = 19 + 468 = 487 = 0x1e7.
     */
    public static final int lowerT = 0x7f0b0013;
    public static final int lowerT0 = 0x7f0b0047;
    public static final int lowerT1 = 0x7f0b007b;
    public static final int lowerT2 = 0x7f0b00af;
    public static final int lowerT3 = 0x7f0b00e3;
    public static final int lowerT4 = 0x7f0b0117;
    public static final int lowerT5 = 0x7f0b014b;
    public static final int lowerT6 = 0x7f0b017f;
    public static final int lowerT7 = 0x7f0b01b3;
    public static final int lowerT8 = 0x7f0b01e7;
    /**
     * lowerU takes slot 20 (0x14). lowerU4 = 20 + 260 = 280 = 0x118.
     */
    public static final int lowerU = 0x7f0b0014;
    public static final int lowerU0 = 0x7f0b0048;
    public static final int lowerU1 = 0x7f0b007c;
    public static final int lowerU2 = 0x7f0b00b0;
    public static final int lowerU3 = 0x7f0b00e4;
    public static final int lowerU4 = 0x7f0b0118;
    public static final int lowerU5 = 0x7f0b014c;
    public static final int lowerU6 = 0x7f0b0180;
    public static final int lowerU7 = 0x7f0b01b4;
    public static final int lowerU8 = 0x7f0b01e8;
    /**
     * lowerV takes slot 21 (0x15). lowerV2 = 21 + 156 = 177 = 0xb1.
     */
    public static final int lowerV = 0x7f0b0015;
    public static final int lowerV0 = 0x7f0b0049;
    public static final int lowerV1 = 0x7f0b007d;
    public static final int lowerV2 = 0x7f0b00b1;
    public static final int lowerV3 = 0x7f0b00e5;
    public static final int lowerV4 = 0x7f0b0119;
    public static final int lowerV5 = 0x7f0b014d;
    public static final int lowerV6 = 0x7f0b0181;
    public static final int lowerV7 = 0x7f0b01b5;
    public static final int lowerV8 = 0x7f0b01e9;
    /**
     * lowerW takes slot 22 (0x16). For lowerW5, 22 + 312 = 334 = 0x14e.
     */
    public static final int lowerW = 0x7f0b0016;
    public static final int lowerW0 = 0x7f0b004a;
    public static final int lowerW1 = 0x7f0b007e;
    public static final int lowerW2 = 0x7f0b00b2;
    public static final int lowerW3 = 0x7f0b00e6;
    public static final int lowerW4 = 0x7f0b011a;
    public static final int lowerW5 = 0x7f0b014e;
    public static final int lowerW6 = 0x7f0b0182;
    public static final int lowerW7 = 0x7f0b01b6;
    public static final int lowerW8 = 0x7f0b01ea;
    /**
     * lowerX takes slot 23 (0x17). lowerX7 = 23 + 416 = 439 = 0x1b7.
     */
    public static final int lowerX = 0x7f0b0017;
    public static final int lowerX0 = 0x7f0b004b;
    public static final int lowerX1 = 0x7f0b007f;
    public static final int lowerX2 = 0x7f0b00b3;
    public static final int lowerX3 = 0x7f0b00e7;
    public static final int lowerX4 = 0x7f0b011b;
    public static final int lowerX5 = 0x7f0b014f;
    public static final int lowerX6 = 0x7f0b0183;
    public static final int lowerX7 = 0x7f0b01b7;
    public static final int lowerX8 = 0x7f0b01eb;
    /**
     * lowerY takes slot 24 (0x18). Suffix 0 gives 24 + 52 = 76 = 0x4c.
     */
    public static final int lowerY = 0x7f0b0018;
    public static final int lowerY0 = 0x7f0b004c;
    public static final int lowerY1 = 0x7f0b0080;
    public static final int lowerY2 = 0x7f0b00b4;
    public static final int lowerY3 = 0x7f0b00e8;
    public static final int lowerY4 = 0x7f0b011c;
    public static final int lowerY5 = 0x7f0b0150;
    public static final int lowerY6 = 0x7f0b0184;
    public static final int lowerY7 = 0x7f0b01b8;
    public static final int lowerY8 = 0x7f0b01ec;
    /**
     * lowerZ takes slot 25 (0x19), the last lowercase slot. lowerZ8 = 25 + 468 = 493 = 0x1ed, and
     * 494 continues the run at upperA8.
     */
    public static final int lowerZ = 0x7f0b0019;
    public static final int lowerZ0 = 0x7f0b004d;
    public static final int lowerZ1 = 0x7f0b0081;
    public static final int lowerZ2 = 0x7f0b00b5;
    public static final int lowerZ3 = 0x7f0b00e9;
    public static final int lowerZ4 = 0x7f0b011d;
    public static final int lowerZ5 = 0x7f0b0151;
    public static final int lowerZ6 = 0x7f0b0185;
    public static final int lowerZ7 = 0x7f0b01b9;
    public static final int lowerZ8 = 0x7f0b01ed;
}
