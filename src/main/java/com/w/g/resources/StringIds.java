/*
 * Declares 433 int constants and no behaviour; each name ends in the hexadecimal form of the
 * field's value, for example 0x7f0400c8 = 2130968776. The values fill 2130968576 through
 * 2130969008 (offsets 0 to 432 above 0x7f040000), and every offset is used exactly once, in a
 * 0x7f04 block clear of the attribute, drawable, layout and dimension blocks. Declaration order
 * walks a grid 52 wide column by column: each run of fields steps by 52, and each new run starts
 * one above the previous run's first value. The fields are compile-time constants, so Java inlines
 * them into reading classes, and a change needs those classes recompiled.
 */
package com.w.g.resources;

/**
 * String resource ids, named by their id value.
 */
public final class StringIds {
  /**
   * No instance can be built; callers read the fields statically, and the final class cannot be
   * extended.
   */
  private StringIds() {}

  /**
   * First run: offset 26, then plus 52 for each field: 26, 78, 130, 182, 234, 286, 338, 390, which
   * are 0x1a, 0x4e, 0x82, 0xb6, 0xea, 0x11e, 0x152 and 0x186.
   */
  public static final int string_7f04001a = 2130968602;

  /**
   * 2130968654 minus 2130968602 is 52, the fixed stride inside every run.
   */
  public static final int string_7f04004e = 2130968654;

  public static final int string_7f040082 = 2130968706;

  public static final int string_7f0400b6 = 2130968758;

  public static final int string_7f0400ea = 2130968810;

  public static final int string_7f04011e = 2130968862;

  public static final int string_7f040152 = 2130968914;

  /**
   * Offset 390 is the eighth and last of this run; a ninth would be 442, above the class's highest
   * offset, 432.
   */
  public static final int string_7f040186 = 2130968966;

  /**
   * The second run starts one higher, at offset 27 (2130968603), and repeats the same eight steps
   * of 52 up to offset 391 = 0x187.
   */
  public static final int string_7f04001b = 2130968603;

  public static final int string_7f04004f = 2130968655;

  public static final int string_7f040083 = 2130968707;

  public static final int string_7f0400b7 = 2130968759;

  public static final int string_7f0400eb = 2130968811;

  public static final int string_7f04011f = 2130968863;

  public static final int string_7f040153 = 2130968915;

  public static final int string_7f040187 = 2130968967;

  public static final int string_7f04001c = 2130968604;

  public static final int string_7f040050 = 2130968656;

  public static final int string_7f040084 = 2130968708;

  public static final int string_7f0400b8 = 2130968760;

  public static final int string_7f0400ec = 2130968812;

  public static final int string_7f040120 = 2130968864;

  public static final int string_7f040154 = 2130968916;

  public static final int string_7f040188 = 2130968968;

  /**
   * Fourth run, offset 29 = 0x1d; its fields are offsets 29, 81, 133, 185, 237, 289, 341 and 393.
   */
  public static final int string_7f04001d = 2130968605;

  public static final int string_7f040051 = 2130968657;

  public static final int string_7f040085 = 2130968709;

  public static final int string_7f0400b9 = 2130968761;

  public static final int string_7f0400ed = 2130968813;

  public static final int string_7f040121 = 2130968865;

  public static final int string_7f040155 = 2130968917;

  public static final int string_7f040189 = 2130968969;

  public static final int string_7f04001e = 2130968606;

  public static final int string_7f040052 = 2130968658;

  public static final int string_7f040086 = 2130968710;

  public static final int string_7f0400ba = 2130968762;

  public static final int string_7f0400ee = 2130968814;

  public static final int string_7f040122 = 2130968866;

  public static final int string_7f040156 = 2130968918;

  public static final int string_7f04018a = 2130968970;

  /**
   * Offset 31 = 0x1f gives 2130968607; adding 52 gives 83 = 0x53, which is 2130968659.
   */
  public static final int string_7f04001f = 2130968607;

  public static final int string_7f040053 = 2130968659;

  public static final int string_7f040087 = 2130968711;

  public static final int string_7f0400bb = 2130968763;

  public static final int string_7f0400ef = 2130968815;

  public static final int string_7f040123 = 2130968867;

  public static final int string_7f040157 = 2130968919;

  public static final int string_7f04018b = 2130968971;

  /**
   * Offset 32 = 0x20 gives 2130968608; its third field is 32 + 104 = 136 = 0x88, which is
   * 2130968712.
   */
  public static final int string_7f040020 = 2130968608;

  public static final int string_7f040054 = 2130968660;

  public static final int string_7f040088 = 2130968712;

  public static final int string_7f0400bc = 2130968764;

  public static final int string_7f0400f0 = 2130968816;

  public static final int string_7f040124 = 2130968868;

  public static final int string_7f040158 = 2130968920;

  public static final int string_7f04018c = 2130968972;

  public static final int string_7f040021 = 2130968609;

  public static final int string_7f040055 = 2130968661;

  public static final int string_7f040089 = 2130968713;

  public static final int string_7f0400bd = 2130968765;

  public static final int string_7f0400f1 = 2130968817;

  public static final int string_7f040125 = 2130968869;

  public static final int string_7f040159 = 2130968921;

  public static final int string_7f04018d = 2130968973;

  /**
   * Offset 34 = 0x22; its fifth field is 34 + 208 = 242 = 0xf2, which is 2130968818.
   */
  public static final int string_7f040022 = 2130968610;

  public static final int string_7f040056 = 2130968662;

  public static final int string_7f04008a = 2130968714;

  public static final int string_7f0400be = 2130968766;

  public static final int string_7f0400f2 = 2130968818;

  public static final int string_7f040126 = 2130968870;

  public static final int string_7f04015a = 2130968922;

  public static final int string_7f04018e = 2130968974;

  public static final int string_7f040023 = 2130968611;

  public static final int string_7f040057 = 2130968663;

  public static final int string_7f04008b = 2130968715;

  public static final int string_7f0400bf = 2130968767;

  public static final int string_7f0400f3 = 2130968819;

  public static final int string_7f040127 = 2130968871;

  public static final int string_7f04015b = 2130968923;

  public static final int string_7f04018f = 2130968975;

  /**
   * Offset 36 = 0x24 gives 2130968612; its last field is 36 + 364 = 400 = 0x190, which is
   * 2130968976.
   */
  public static final int string_7f040024 = 2130968612;

  public static final int string_7f040058 = 2130968664;

  public static final int string_7f04008c = 2130968716;

  public static final int string_7f0400c0 = 2130968768;

  public static final int string_7f0400f4 = 2130968820;

  public static final int string_7f040128 = 2130968872;

  public static final int string_7f04015c = 2130968924;

  public static final int string_7f040190 = 2130968976;

  public static final int string_7f040025 = 2130968613;

  public static final int string_7f040059 = 2130968665;

  public static final int string_7f04008d = 2130968717;

  public static final int string_7f0400c1 = 2130968769;

  public static final int string_7f0400f5 = 2130968821;

  public static final int string_7f040129 = 2130968873;

  public static final int string_7f04015d = 2130968925;

  public static final int string_7f040191 = 2130968977;

  /**
   * Offset 38 = 0x26; its sixth field is 38 + 260 = 298 = 0x12a, which is 2130968874.
   */
  public static final int string_7f040026 = 2130968614;

  public static final int string_7f04005a = 2130968666;

  public static final int string_7f04008e = 2130968718;

  public static final int string_7f0400c2 = 2130968770;

  public static final int string_7f0400f6 = 2130968822;

  public static final int string_7f04012a = 2130968874;

  public static final int string_7f04015e = 2130968926;

  public static final int string_7f040192 = 2130968978;

  public static final int string_7f040027 = 2130968615;

  public static final int string_7f04005b = 2130968667;

  public static final int string_7f04008f = 2130968719;

  public static final int string_7f0400c3 = 2130968771;

  public static final int string_7f0400f7 = 2130968823;

  public static final int string_7f04012b = 2130968875;

  public static final int string_7f04015f = 2130968927;

  public static final int string_7f040193 = 2130968979;

  /**
   * Offset 40 = 0x28 gives 2130968616; its fourth field is 40 + 156 = 196 = 0xc4, which is
   * 2130968772.
   */
  public static final int string_7f040028 = 2130968616;

  public static final int string_7f04005c = 2130968668;

  public static final int string_7f040090 = 2130968720;

  public static final int string_7f0400c4 = 2130968772;

  public static final int string_7f0400f8 = 2130968824;

  public static final int string_7f04012c = 2130968876;

  public static final int string_7f040160 = 2130968928;

  public static final int string_7f040194 = 2130968980;

  public static final int string_7f040029 = 2130968617;

  public static final int string_7f04005d = 2130968669;

  public static final int string_7f040091 = 2130968721;

  public static final int string_7f0400c5 = 2130968773;

  public static final int string_7f0400f9 = 2130968825;

  public static final int string_7f04012d = 2130968877;

  public static final int string_7f040161 = 2130968929;

  public static final int string_7f040195 = 2130968981;

  /**
   * Offset 42 = 0x2a; its seventh field is 42 + 312 = 354 = 0x162, which is 2130968930.
   */
  public static final int string_7f04002a = 2130968618;

  public static final int string_7f04005e = 2130968670;

  public static final int string_7f040092 = 2130968722;

  public static final int string_7f0400c6 = 2130968774;

  public static final int string_7f0400fa = 2130968826;

  public static final int string_7f04012e = 2130968878;

  public static final int string_7f040162 = 2130968930;

  public static final int string_7f040196 = 2130968982;

  public static final int string_7f04002b = 2130968619;

  public static final int string_7f04005f = 2130968671;

  public static final int string_7f040093 = 2130968723;

  public static final int string_7f0400c7 = 2130968775;

  public static final int string_7f0400fb = 2130968827;

  public static final int string_7f04012f = 2130968879;

  public static final int string_7f040163 = 2130968931;

  public static final int string_7f040197 = 2130968983;

  /**
   * Offset 44 = 0x2c; its fifth field is 44 + 208 = 252 = 0xfc, which is 2130968828.
   */
  public static final int string_7f04002c = 2130968620;

  public static final int string_7f040060 = 2130968672;

  public static final int string_7f040094 = 2130968724;

  public static final int string_7f0400c8 = 2130968776;

  public static final int string_7f0400fc = 2130968828;

  public static final int string_7f040130 = 2130968880;

  public static final int string_7f040164 = 2130968932;

  public static final int string_7f040198 = 2130968984;

  public static final int string_7f04002d = 2130968621;

  public static final int string_7f040061 = 2130968673;

  public static final int string_7f040095 = 2130968725;

  public static final int string_7f0400c9 = 2130968777;

  public static final int string_7f0400fd = 2130968829;

  public static final int string_7f040131 = 2130968881;

  public static final int string_7f040165 = 2130968933;

  public static final int string_7f040199 = 2130968985;

  /**
   * Offset 46 = 0x2e gives 2130968622; 46 + 52 = 98 = 0x62, which is 2130968674.
   */
  public static final int string_7f04002e = 2130968622;

  public static final int string_7f040062 = 2130968674;

  public static final int string_7f040096 = 2130968726;

  public static final int string_7f0400ca = 2130968778;

  public static final int string_7f0400fe = 2130968830;

  public static final int string_7f040132 = 2130968882;

  public static final int string_7f040166 = 2130968934;

  public static final int string_7f04019a = 2130968986;

  public static final int string_7f04002f = 2130968623;

  public static final int string_7f040063 = 2130968675;

  public static final int string_7f040097 = 2130968727;

  public static final int string_7f0400cb = 2130968779;

  public static final int string_7f0400ff = 2130968831;

  public static final int string_7f040133 = 2130968883;

  public static final int string_7f040167 = 2130968935;

  public static final int string_7f04019b = 2130968987;

  /**
   * Offset 48 = 0x30; its last field is 48 + 364 = 412 = 0x19c, which is 2130968988.
   */
  public static final int string_7f040030 = 2130968624;

  public static final int string_7f040064 = 2130968676;

  public static final int string_7f040098 = 2130968728;

  public static final int string_7f0400cc = 2130968780;

  public static final int string_7f040100 = 2130968832;

  public static final int string_7f040134 = 2130968884;

  public static final int string_7f040168 = 2130968936;

  public static final int string_7f04019c = 2130968988;

  public static final int string_7f040031 = 2130968625;

  public static final int string_7f040065 = 2130968677;

  public static final int string_7f040099 = 2130968729;

  public static final int string_7f0400cd = 2130968781;

  public static final int string_7f040101 = 2130968833;

  public static final int string_7f040135 = 2130968885;

  public static final int string_7f040169 = 2130968937;

  public static final int string_7f04019d = 2130968989;

  /**
   * Offset 50 = 0x32; its sixth field is 50 + 260 = 310 = 0x136, which is 2130968886.
   */
  public static final int string_7f040032 = 2130968626;

  public static final int string_7f040066 = 2130968678;

  public static final int string_7f04009a = 2130968730;

  public static final int string_7f0400ce = 2130968782;

  public static final int string_7f040102 = 2130968834;

  public static final int string_7f040136 = 2130968886;

  public static final int string_7f04016a = 2130968938;

  public static final int string_7f04019e = 2130968990;

  /**
   * The run for offset 51 = 0x33 is the last one that begins above 25; it ends at 51 + 364 = 415 =
   * 0x19f, which is 2130968991.
   */
  public static final int string_7f040033 = 2130968627;

  public static final int string_7f040067 = 2130968679;

  public static final int string_7f04009b = 2130968731;

  public static final int string_7f0400cf = 2130968783;

  public static final int string_7f040103 = 2130968835;

  public static final int string_7f040137 = 2130968887;

  public static final int string_7f04016b = 2130968939;

  public static final int string_7f04019f = 2130968991;

  /**
   * Column order wraps to offset 0: 0x7f040000 = 2130968576 is the lowest string value, and from
   * here on each run holds nine fields.
   */
  public static final int string_7f040000 = 2130968576;

  public static final int string_7f040034 = 2130968628;

  public static final int string_7f040068 = 2130968680;

  public static final int string_7f04009c = 2130968732;

  public static final int string_7f0400d0 = 2130968784;

  public static final int string_7f040104 = 2130968836;

  public static final int string_7f040138 = 2130968888;

  public static final int string_7f04016c = 2130968940;

  /**
   * Ninth field: 0 + 8 × 52 = 416 = 0x1a0, which is 2130968992. A ninth step fits only while the
   * start offset is at most 16, since 16 + 416 = 432 is the top.
   */
  public static final int string_7f0401a0 = 2130968992;

  /**
   * Offset 1 gives 2130968577; its ninth field is 417 = 0x1a1, which is 2130968993.
   */
  public static final int string_7f040001 = 2130968577;

  public static final int string_7f040035 = 2130968629;

  public static final int string_7f040069 = 2130968681;

  public static final int string_7f04009d = 2130968733;

  public static final int string_7f0400d1 = 2130968785;

  public static final int string_7f040105 = 2130968837;

  public static final int string_7f040139 = 2130968889;

  public static final int string_7f04016d = 2130968941;

  public static final int string_7f0401a1 = 2130968993;

  public static final int string_7f040002 = 2130968578;

  public static final int string_7f040036 = 2130968630;

  public static final int string_7f04006a = 2130968682;

  public static final int string_7f04009e = 2130968734;

  public static final int string_7f0400d2 = 2130968786;

  public static final int string_7f040106 = 2130968838;

  public static final int string_7f04013a = 2130968890;

  public static final int string_7f04016e = 2130968942;

  public static final int string_7f0401a2 = 2130968994;

  /**
   * Offset 3; 3 + 104 = 107 = 0x6b, which is 2130968683.
   */
  public static final int string_7f040003 = 2130968579;

  public static final int string_7f040037 = 2130968631;

  public static final int string_7f04006b = 2130968683;

  public static final int string_7f04009f = 2130968735;

  public static final int string_7f0400d3 = 2130968787;

  public static final int string_7f040107 = 2130968839;

  public static final int string_7f04013b = 2130968891;

  public static final int string_7f04016f = 2130968943;

  public static final int string_7f0401a3 = 2130968995;

  public static final int string_7f040004 = 2130968580;

  public static final int string_7f040038 = 2130968632;

  public static final int string_7f04006c = 2130968684;

  public static final int string_7f0400a0 = 2130968736;

  public static final int string_7f0400d4 = 2130968788;

  public static final int string_7f040108 = 2130968840;

  public static final int string_7f04013c = 2130968892;

  public static final int string_7f040170 = 2130968944;

  public static final int string_7f0401a4 = 2130968996;

  /**
   * Offset 5 gives 2130968581; its ninth field is 421 = 0x1a5, which is 2130968997.
   */
  public static final int string_7f040005 = 2130968581;

  public static final int string_7f040039 = 2130968633;

  public static final int string_7f04006d = 2130968685;

  public static final int string_7f0400a1 = 2130968737;

  public static final int string_7f0400d5 = 2130968789;

  public static final int string_7f040109 = 2130968841;

  public static final int string_7f04013d = 2130968893;

  public static final int string_7f040171 = 2130968945;

  public static final int string_7f0401a5 = 2130968997;

  public static final int string_7f040006 = 2130968582;

  public static final int string_7f04003a = 2130968634;

  public static final int string_7f04006e = 2130968686;

  public static final int string_7f0400a2 = 2130968738;

  public static final int string_7f0400d6 = 2130968790;

  public static final int string_7f04010a = 2130968842;

  public static final int string_7f04013e = 2130968894;

  public static final int string_7f040172 = 2130968946;

  public static final int string_7f0401a6 = 2130968998;

  /**
   * Offset 7; 7 + 260 = 267 = 0x10b, which is 2130968843.
   */
  public static final int string_7f040007 = 2130968583;

  public static final int string_7f04003b = 2130968635;

  public static final int string_7f04006f = 2130968687;

  public static final int string_7f0400a3 = 2130968739;

  public static final int string_7f0400d7 = 2130968791;

  public static final int string_7f04010b = 2130968843;

  public static final int string_7f04013f = 2130968895;

  public static final int string_7f040173 = 2130968947;

  public static final int string_7f0401a7 = 2130968999;

  /**
   * Offset 8; 8 + 260 = 268 = 0x10c, which is 2130968844.
   */
  public static final int string_7f040008 = 2130968584;

  public static final int string_7f04003c = 2130968636;

  public static final int string_7f040070 = 2130968688;

  public static final int string_7f0400a4 = 2130968740;

  public static final int string_7f0400d8 = 2130968792;

  public static final int string_7f04010c = 2130968844;

  public static final int string_7f040140 = 2130968896;

  public static final int string_7f040174 = 2130968948;

  public static final int string_7f0401a8 = 2130969000;

  /**
   * Offset 9; 9 + 156 = 165 = 0xa5, which is 2130968741.
   */
  public static final int string_7f040009 = 2130968585;

  public static final int string_7f04003d = 2130968637;

  public static final int string_7f040071 = 2130968689;

  public static final int string_7f0400a5 = 2130968741;

  public static final int string_7f0400d9 = 2130968793;

  public static final int string_7f04010d = 2130968845;

  public static final int string_7f040141 = 2130968897;

  public static final int string_7f040175 = 2130968949;

  public static final int string_7f0401a9 = 2130969001;

  public static final int string_7f04000a = 2130968586;

  public static final int string_7f04003e = 2130968638;

  public static final int string_7f040072 = 2130968690;

  public static final int string_7f0400a6 = 2130968742;

  public static final int string_7f0400da = 2130968794;

  public static final int string_7f04010e = 2130968846;

  public static final int string_7f040142 = 2130968898;

  public static final int string_7f040176 = 2130968950;

  public static final int string_7f0401aa = 2130969002;

  /**
   * Offset 11 = 0x0b; 11 + 312 = 323 = 0x143, which is 2130968899.
   */
  public static final int string_7f04000b = 2130968587;

  public static final int string_7f04003f = 2130968639;

  public static final int string_7f040073 = 2130968691;

  public static final int string_7f0400a7 = 2130968743;

  public static final int string_7f0400db = 2130968795;

  public static final int string_7f04010f = 2130968847;

  public static final int string_7f040143 = 2130968899;

  public static final int string_7f040177 = 2130968951;

  public static final int string_7f0401ab = 2130969003;

  /**
   * Offset 12 = 0x0c; its ninth field is 428 = 0x1ac, which is 2130969004.
   */
  public static final int string_7f04000c = 2130968588;

  public static final int string_7f040040 = 2130968640;

  public static final int string_7f040074 = 2130968692;

  public static final int string_7f0400a8 = 2130968744;

  public static final int string_7f0400dc = 2130968796;

  public static final int string_7f040110 = 2130968848;

  public static final int string_7f040144 = 2130968900;

  public static final int string_7f040178 = 2130968952;

  public static final int string_7f0401ac = 2130969004;

  /**
   * Offset 13 = 0x0d; 13 + 208 = 221 = 0xdd, which is 2130968797.
   */
  public static final int string_7f04000d = 2130968589;

  public static final int string_7f040041 = 2130968641;

  public static final int string_7f040075 = 2130968693;

  public static final int string_7f0400a9 = 2130968745;

  public static final int string_7f0400dd = 2130968797;

  public static final int string_7f040111 = 2130968849;

  public static final int string_7f040145 = 2130968901;

  public static final int string_7f040179 = 2130968953;

  public static final int string_7f0401ad = 2130969005;

  public static final int string_7f04000e = 2130968590;

  public static final int string_7f040042 = 2130968642;

  public static final int string_7f040076 = 2130968694;

  public static final int string_7f0400aa = 2130968746;

  public static final int string_7f0400de = 2130968798;

  public static final int string_7f040112 = 2130968850;

  public static final int string_7f040146 = 2130968902;

  public static final int string_7f04017a = 2130968954;

  public static final int string_7f0401ae = 2130969006;

  /**
   * Offset 15 = 0x0f gives 2130968591; 15 + 364 = 379 = 0x17b, which is 2130968955.
   */
  public static final int string_7f04000f = 2130968591;

  public static final int string_7f040043 = 2130968643;

  public static final int string_7f040077 = 2130968695;

  public static final int string_7f0400ab = 2130968747;

  public static final int string_7f0400df = 2130968799;

  public static final int string_7f040113 = 2130968851;

  public static final int string_7f040147 = 2130968903;

  public static final int string_7f04017b = 2130968955;

  public static final int string_7f0401af = 2130969007;

  /**
   * Offset 16 = 0x10 is the last start offset that gets nine fields.
   */
  public static final int string_7f040010 = 2130968592;

  public static final int string_7f040044 = 2130968644;

  public static final int string_7f040078 = 2130968696;

  public static final int string_7f0400ac = 2130968748;

  public static final int string_7f0400e0 = 2130968800;

  public static final int string_7f040114 = 2130968852;

  public static final int string_7f040148 = 2130968904;

  public static final int string_7f04017c = 2130968956;

  /**
   * 16 + 416 = 432 = 0x1b0, which is 2130969008, the highest value in the class.
   */
  public static final int string_7f0401b0 = 2130969008;

  /**
   * From offset 17 (0x11, which is 2130968593) the runs drop back to eight fields, because 17 +
   * 416 = 433 would pass 432.
   */
  public static final int string_7f040011 = 2130968593;

  public static final int string_7f040045 = 2130968645;

  public static final int string_7f040079 = 2130968697;

  public static final int string_7f0400ad = 2130968749;

  public static final int string_7f0400e1 = 2130968801;

  public static final int string_7f040115 = 2130968853;

  public static final int string_7f040149 = 2130968905;

  public static final int string_7f04017d = 2130968957;

  /**
   * Offset 18 = 0x12; 18 + 104 = 122 = 0x7a, which is 2130968698.
   */
  public static final int string_7f040012 = 2130968594;

  public static final int string_7f040046 = 2130968646;

  public static final int string_7f04007a = 2130968698;

  public static final int string_7f0400ae = 2130968750;

  public static final int string_7f0400e2 = 2130968802;

  public static final int string_7f040116 = 2130968854;

  public static final int string_7f04014a = 2130968906;

  public static final int string_7f04017e = 2130968958;

  /**
   * Offset 19 = 0x13; 19 + 52 = 71 = 0x47, which is 2130968647.
   */
  public static final int string_7f040013 = 2130968595;

  public static final int string_7f040047 = 2130968647;

  public static final int string_7f04007b = 2130968699;

  public static final int string_7f0400af = 2130968751;

  public static final int string_7f0400e3 = 2130968803;

  public static final int string_7f040117 = 2130968855;

  public static final int string_7f04014b = 2130968907;

  public static final int string_7f04017f = 2130968959;

  /**
   * Offset 20 = 0x14; 20 + 156 = 176 = 0xb0, which is 2130968752.
   */
  public static final int string_7f040014 = 2130968596;

  public static final int string_7f040048 = 2130968648;

  public static final int string_7f04007c = 2130968700;

  public static final int string_7f0400b0 = 2130968752;

  public static final int string_7f0400e4 = 2130968804;

  public static final int string_7f040118 = 2130968856;

  public static final int string_7f04014c = 2130968908;

  public static final int string_7f040180 = 2130968960;

  /**
   * Offset 21 = 0x15 gives 2130968597; 21 + 260 = 281 = 0x119, which is 2130968857.
   */
  public static final int string_7f040015 = 2130968597;

  public static final int string_7f040049 = 2130968649;

  public static final int string_7f04007d = 2130968701;

  public static final int string_7f0400b1 = 2130968753;

  public static final int string_7f0400e5 = 2130968805;

  public static final int string_7f040119 = 2130968857;

  public static final int string_7f04014d = 2130968909;

  public static final int string_7f040181 = 2130968961;

  /**
   * Offset 22 = 0x16; its last field is 22 + 364 = 386 = 0x182, which is 2130968962.
   */
  public static final int string_7f040016 = 2130968598;

  public static final int string_7f04004a = 2130968650;

  public static final int string_7f04007e = 2130968702;

  public static final int string_7f0400b2 = 2130968754;

  public static final int string_7f0400e6 = 2130968806;

  public static final int string_7f04011a = 2130968858;

  public static final int string_7f04014e = 2130968910;

  public static final int string_7f040182 = 2130968962;

  /**
   * Offset 23 = 0x17; 23 + 208 = 231 = 0xe7, which is 2130968807.
   */
  public static final int string_7f040017 = 2130968599;

  public static final int string_7f04004b = 2130968651;

  public static final int string_7f04007f = 2130968703;

  public static final int string_7f0400b3 = 2130968755;

  public static final int string_7f0400e7 = 2130968807;

  public static final int string_7f04011b = 2130968859;

  public static final int string_7f04014f = 2130968911;

  public static final int string_7f040183 = 2130968963;

  /**
   * Offset 24 = 0x18 gives 2130968600; 24 + 312 = 336 = 0x150, which is 2130968912.
   */
  public static final int string_7f040018 = 2130968600;

  public static final int string_7f04004c = 2130968652;

  public static final int string_7f040080 = 2130968704;

  public static final int string_7f0400b4 = 2130968756;

  public static final int string_7f0400e8 = 2130968808;

  public static final int string_7f04011c = 2130968860;

  public static final int string_7f040150 = 2130968912;

  public static final int string_7f040184 = 2130968964;

  /**
   * Final run: offset 25 = 0x19 gives 2130968601, just below the first declared value, 2130968602,
   * so start offsets 0 to 51 are all used.
   */
  public static final int string_7f040019 = 2130968601;

  public static final int string_7f04004d = 2130968653;

  public static final int string_7f040081 = 2130968705;

  public static final int string_7f0400b5 = 2130968757;

  public static final int string_7f0400e9 = 2130968809;

  public static final int string_7f04011d = 2130968861;

  public static final int string_7f040151 = 2130968913;

  /**
   * 25 + 364 = 389 = 0x185, which is 2130968965, closes the listing. With start offsets 0 to 51
   * and eight or nine steps each, every offset from 0 to 432 occurs once, since any offset splits
   * in only one way into a start offset plus a multiple of 52.
   */
  public static final int string_7f040185 = 2130968965;
}
