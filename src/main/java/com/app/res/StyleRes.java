/*
 * Holds int constants whose decimal values equal the hex in their names, all between 0x7F040000
 * and 0x7F0401B0, in strictly ascending order with gaps where no constant is declared. The class
 * computes nothing. Each field is a compile-time constant that Java inlines into any class reading
 * it, so changing a value here does not reach such a class until it is recompiled. To check any
 * entry, add its low hex digits to 2130968576, which is 0x7F040000.
 */
package com.app.res;

public final class StyleRes 
{
	/**
	 * Example: STYLE_7F040000 is exactly 2130968576, and STYLE_7F04000B adds 0xB (11) to give
	 * 2130968587.
	 */
	public static final int STYLE_7F040000 = 2130968576;
	public static final int STYLE_7F040001 = 2130968577;
	public static final int STYLE_7F040002 = 2130968578;
	public static final int STYLE_7F040003 = 2130968579;
	public static final int STYLE_7F040004 = 2130968580;
	public static final int STYLE_7F040005 = 2130968581;
	public static final int STYLE_7F040006 = 2130968582;
	public static final int STYLE_7F040007 = 2130968583;
	public static final int STYLE_7F040008 = 2130968584;
	public static final int STYLE_7F040009 = 2130968585;
	public static final int STYLE_7F04000A = 2130968586;
	public static final int STYLE_7F04000B = 2130968587;
	/**
	 * 0x7F04000C has no constant, so the values step from 2130968587 to 2130968589.
	 */
	public static final int STYLE_7F04000D = 2130968589;
	public static final int STYLE_7F04000E = 2130968590;
	public static final int STYLE_7F04000F = 2130968591;
	public static final int STYLE_7F040010 = 2130968592;
	public static final int STYLE_7F040011 = 2130968593;
	public static final int STYLE_7F040012 = 2130968594;
	public static final int STYLE_7F040013 = 2130968595;
	public static final int STYLE_7F040014 = 2130968596;
	public static final int STYLE_7F040015 = 2130968597;
	public static final int STYLE_7F040016 = 2130968598;
	public static final int STYLE_7F040017 = 2130968599;
	public static final int STYLE_7F040018 = 2130968600;
	public static final int STYLE_7F040019 = 2130968601;
	public static final int STYLE_7F04001A = 2130968602;
	public static final int STYLE_7F04001B = 2130968603;
	public static final int STYLE_7F04001C = 2130968604;
	public static final int STYLE_7F04001D = 2130968605;
	public static final int STYLE_7F04001E = 2130968606;
	public static final int STYLE_7F04001F = 2130968607;
	public static final int STYLE_7F040020 = 2130968608;
	public static final int STYLE_7F040021 = 2130968609;
	public static final int STYLE_7F040022 = 2130968610;
	public static final int STYLE_7F040023 = 2130968611;
	public static final int STYLE_7F040024 = 2130968612;
	public static final int STYLE_7F040025 = 2130968613;
	public static final int STYLE_7F040026 = 2130968614;
	public static final int STYLE_7F040027 = 2130968615;
	public static final int STYLE_7F040028 = 2130968616;
	public static final int STYLE_7F040029 = 2130968617;
	public static final int STYLE_7F04002A = 2130968618;
	public static final int STYLE_7F04002B = 2130968619;
	public static final int STYLE_7F04002C = 2130968620;
	public static final int STYLE_7F04002D = 2130968621;
	public static final int STYLE_7F04002E = 2130968622;
	public static final int STYLE_7F04002F = 2130968623;
	public static final int STYLE_7F040030 = 2130968624;
	public static final int STYLE_7F040031 = 2130968625;
	public static final int STYLE_7F040032 = 2130968626;
	public static final int STYLE_7F040033 = 2130968627;
	public static final int STYLE_7F040034 = 2130968628;
	public static final int STYLE_7F040035 = 2130968629;
	public static final int STYLE_7F040036 = 2130968630;
	public static final int STYLE_7F040037 = 2130968631;
	/**
	 * 0x38 and 0x39 are skipped: 0x37 (55) gives 2130968631, then 0x3A (58) gives 2130968634.
	 */
	public static final int STYLE_7F04003A = 2130968634;
	public static final int STYLE_7F04003B = 2130968635;
	public static final int STYLE_7F04003C = 2130968636;
	public static final int STYLE_7F04003D = 2130968637;
	public static final int STYLE_7F04003E = 2130968638;
	public static final int STYLE_7F04003F = 2130968639;
	/**
	 * 0x40 is absent, so 2130968641 follows 2130968639.
	 */
	public static final int STYLE_7F040041 = 2130968641;
	public static final int STYLE_7F040042 = 2130968642;
	public static final int STYLE_7F040043 = 2130968643;
	public static final int STYLE_7F040044 = 2130968644;
	public static final int STYLE_7F040045 = 2130968645;
	public static final int STYLE_7F040046 = 2130968646;
	public static final int STYLE_7F040047 = 2130968647;
	/**
	 * 0x48 through 0x4B are skipped, a step of five from 2130968647 to 2130968652.
	 */
	public static final int STYLE_7F04004C = 2130968652;
	public static final int STYLE_7F04004D = 2130968653;
	/**
	 * 0x4E through 0x51 are absent, so 2130968653 is followed by 2130968658.
	 */
	public static final int STYLE_7F040052 = 2130968658;
	public static final int STYLE_7F040053 = 2130968659;
	public static final int STYLE_7F040054 = 2130968660;
	public static final int STYLE_7F040055 = 2130968661;
	/**
	 * 0x56 is skipped. An unbroken run then goes from 0x57 (2130968663) to 0x73 (2130968691).
	 */
	public static final int STYLE_7F040057 = 2130968663;
	public static final int STYLE_7F040058 = 2130968664;
	public static final int STYLE_7F040059 = 2130968665;
	public static final int STYLE_7F04005A = 2130968666;
	public static final int STYLE_7F04005B = 2130968667;
	public static final int STYLE_7F04005C = 2130968668;
	public static final int STYLE_7F04005D = 2130968669;
	public static final int STYLE_7F04005E = 2130968670;
	public static final int STYLE_7F04005F = 2130968671;
	public static final int STYLE_7F040060 = 2130968672;
	public static final int STYLE_7F040061 = 2130968673;
	public static final int STYLE_7F040062 = 2130968674;
	public static final int STYLE_7F040063 = 2130968675;
	public static final int STYLE_7F040064 = 2130968676;
	public static final int STYLE_7F040065 = 2130968677;
	public static final int STYLE_7F040066 = 2130968678;
	public static final int STYLE_7F040067 = 2130968679;
	public static final int STYLE_7F040068 = 2130968680;
	public static final int STYLE_7F040069 = 2130968681;
	public static final int STYLE_7F04006A = 2130968682;
	public static final int STYLE_7F04006B = 2130968683;
	public static final int STYLE_7F04006C = 2130968684;
	public static final int STYLE_7F04006D = 2130968685;
	public static final int STYLE_7F04006E = 2130968686;
	public static final int STYLE_7F04006F = 2130968687;
	public static final int STYLE_7F040070 = 2130968688;
	public static final int STYLE_7F040071 = 2130968689;
	public static final int STYLE_7F040072 = 2130968690;
	public static final int STYLE_7F040073 = 2130968691;
	/**
	 * 0x74 is absent; 0x75 is 117, giving 2130968693.
	 */
	public static final int STYLE_7F040075 = 2130968693;
	/**
	 * 0x76 through 0x79 are skipped, so 2130968693 is followed by 2130968698.
	 */
	public static final int STYLE_7F04007A = 2130968698;
	public static final int STYLE_7F04007B = 2130968699;
	public static final int STYLE_7F04007C = 2130968700;
	/**
	 * 0x7D is absent, so 2130968700 is followed by 2130968702.
	 */
	public static final int STYLE_7F04007E = 2130968702;
	public static final int STYLE_7F04007F = 2130968703;
	public static final int STYLE_7F040080 = 2130968704;
	public static final int STYLE_7F040081 = 2130968705;
	/**
	 * 0x82 through 0x84 are skipped, a step of four from 2130968705 to 2130968709.
	 */
	public static final int STYLE_7F040085 = 2130968709;
	public static final int STYLE_7F040086 = 2130968710;
	/**
	 * 0x87 through 0x8D are absent, a step of eight from 2130968710 to 2130968718.
	 */
	public static final int STYLE_7F04008E = 2130968718;
	public static final int STYLE_7F04008F = 2130968719;
	public static final int STYLE_7F040090 = 2130968720;
	public static final int STYLE_7F040091 = 2130968721;
	public static final int STYLE_7F040092 = 2130968722;
	public static final int STYLE_7F040093 = 2130968723;
	public static final int STYLE_7F040094 = 2130968724;
	public static final int STYLE_7F040095 = 2130968725;
	public static final int STYLE_7F040096 = 2130968726;
	public static final int STYLE_7F040097 = 2130968727;
	/**
	 * 0x98 through 0x9D are skipped, so 2130968727 is followed by 2130968734.
	 */
	public static final int STYLE_7F04009E = 2130968734;
	/**
	 * 0x9F is absent, so 0x9E and 0xA0 are two apart (2130968734, 2130968736).
	 */
	public static final int STYLE_7F0400A0 = 2130968736;
	public static final int STYLE_7F0400A1 = 2130968737;
	public static final int STYLE_7F0400A2 = 2130968738;
	public static final int STYLE_7F0400A3 = 2130968739;
	public static final int STYLE_7F0400A4 = 2130968740;
	public static final int STYLE_7F0400A5 = 2130968741;
	public static final int STYLE_7F0400A6 = 2130968742;
	public static final int STYLE_7F0400A7 = 2130968743;
	public static final int STYLE_7F0400A8 = 2130968744;
	public static final int STYLE_7F0400A9 = 2130968745;
	public static final int STYLE_7F0400AA = 2130968746;
	public static final int STYLE_7F0400AB = 2130968747;
	public static final int STYLE_7F0400AC = 2130968748;
	/**
	 * 0xAD and 0xAE are skipped, so 2130968748 is followed by 2130968751.
	 */
	public static final int STYLE_7F0400AF = 2130968751;
	public static final int STYLE_7F0400B0 = 2130968752;
	/**
	 * 0xB1 through 0xC2 are 18 absent values, so 2130968752 is followed by 2130968771.
	 */
	public static final int STYLE_7F0400C3 = 2130968771;
	public static final int STYLE_7F0400C4 = 2130968772;
	public static final int STYLE_7F0400C5 = 2130968773;
	public static final int STYLE_7F0400C6 = 2130968774;
	public static final int STYLE_7F0400C7 = 2130968775;
	public static final int STYLE_7F0400C8 = 2130968776;
	public static final int STYLE_7F0400C9 = 2130968777;
	/**
	 * 0xCA and 0xCB are skipped, so 2130968777 is followed by 2130968780.
	 */
	public static final int STYLE_7F0400CC = 2130968780;
	public static final int STYLE_7F0400CD = 2130968781;
	public static final int STYLE_7F0400CE = 2130968782;
	public static final int STYLE_7F0400CF = 2130968783;
	public static final int STYLE_7F0400D0 = 2130968784;
	public static final int STYLE_7F0400D1 = 2130968785;
	public static final int STYLE_7F0400D2 = 2130968786;
	public static final int STYLE_7F0400D3 = 2130968787;
	public static final int STYLE_7F0400D4 = 2130968788;
	public static final int STYLE_7F0400D5 = 2130968789;
	public static final int STYLE_7F0400D6 = 2130968790;
	public static final int STYLE_7F0400D7 = 2130968791;
	public static final int STYLE_7F0400D8 = 2130968792;
	/**
	 * 0xD9 through 0xE2 are absent; 0xE3 (227) gives 2130968803.
	 */
	public static final int STYLE_7F0400E3 = 2130968803;
	/**
	 * 0xE4 and 0xE5 are skipped, so 2130968803 is followed by 2130968806.
	 */
	public static final int STYLE_7F0400E6 = 2130968806;
	public static final int STYLE_7F0400E7 = 2130968807;
	public static final int STYLE_7F0400E8 = 2130968808;
	public static final int STYLE_7F0400E9 = 2130968809;
	public static final int STYLE_7F0400EA = 2130968810;
	/**
	 * 0xEB is absent, so 2130968810 is followed by 2130968812.
	 */
	public static final int STYLE_7F0400EC = 2130968812;
	public static final int STYLE_7F0400ED = 2130968813;
	public static final int STYLE_7F0400EE = 2130968814;
	public static final int STYLE_7F0400EF = 2130968815;
	public static final int STYLE_7F0400F0 = 2130968816;
	public static final int STYLE_7F0400F1 = 2130968817;
	/**
	 * 0xF2 is skipped, so 2130968817 is followed by 2130968819.
	 */
	public static final int STYLE_7F0400F3 = 2130968819;
	public static final int STYLE_7F0400F4 = 2130968820;
	public static final int STYLE_7F0400F5 = 2130968821;
	public static final int STYLE_7F0400F6 = 2130968822;
	public static final int STYLE_7F0400F7 = 2130968823;
	public static final int STYLE_7F0400F8 = 2130968824;
	public static final int STYLE_7F0400F9 = 2130968825;
	public static final int STYLE_7F0400FA = 2130968826;
	public static final int STYLE_7F0400FB = 2130968827;
	/**
	 * This is the widest gap in the table: 0xFC through 0x12B are 48 values. 0x12C is 300, and
	 * 2130968576 + 300 = 2130968876.
	 */
	public static final int STYLE_7F04012C = 2130968876;
	public static final int STYLE_7F04012D = 2130968877;
	public static final int STYLE_7F04012E = 2130968878;
	/**
	 * 0x12F is absent, so 2130968878 is followed by 2130968880.
	 */
	public static final int STYLE_7F040130 = 2130968880;
	public static final int STYLE_7F040131 = 2130968881;
	public static final int STYLE_7F040132 = 2130968882;
	/**
	 * 0x133 through 0x136 are skipped, so 2130968882 is followed by 2130968887.
	 */
	public static final int STYLE_7F040137 = 2130968887;
	public static final int STYLE_7F040138 = 2130968888;
	public static final int STYLE_7F040139 = 2130968889;
	public static final int STYLE_7F04013A = 2130968890;
	public static final int STYLE_7F04013B = 2130968891;
	public static final int STYLE_7F04013C = 2130968892;
	/**
	 * 0x13D through 0x140 are absent, so 2130968892 is followed by 2130968897.
	 */
	public static final int STYLE_7F040141 = 2130968897;
	public static final int STYLE_7F040142 = 2130968898;
	public static final int STYLE_7F040143 = 2130968899;
	public static final int STYLE_7F040144 = 2130968900;
	public static final int STYLE_7F040145 = 2130968901;
	/**
	 * 0x146 through 0x149 are skipped, so 2130968901 is followed by 2130968906.
	 */
	public static final int STYLE_7F04014A = 2130968906;
	public static final int STYLE_7F04014B = 2130968907;
	public static final int STYLE_7F04014C = 2130968908;
	public static final int STYLE_7F04014D = 2130968909;
	public static final int STYLE_7F04014E = 2130968910;
	public static final int STYLE_7F04014F = 2130968911;
	public static final int STYLE_7F040150 = 2130968912;
	/**
	 * 0x151 through 0x15F are 15 absent values, so 2130968912 is followed by 2130968928.
	 */
	public static final int STYLE_7F040160 = 2130968928;
	public static final int STYLE_7F040161 = 2130968929;
	public static final int STYLE_7F040162 = 2130968930;
	public static final int STYLE_7F040163 = 2130968931;
	public static final int STYLE_7F040164 = 2130968932;
	public static final int STYLE_7F040165 = 2130968933;
	public static final int STYLE_7F040166 = 2130968934;
	public static final int STYLE_7F040167 = 2130968935;
	public static final int STYLE_7F040168 = 2130968936;
	public static final int STYLE_7F040169 = 2130968937;
	public static final int STYLE_7F04016A = 2130968938;
	/**
	 * 0x16B and 0x16C are skipped, so 2130968938 is followed by 2130968941.
	 */
	public static final int STYLE_7F04016D = 2130968941;
	public static final int STYLE_7F04016E = 2130968942;
	public static final int STYLE_7F04016F = 2130968943;
	public static final int STYLE_7F040170 = 2130968944;
	public static final int STYLE_7F040171 = 2130968945;
	public static final int STYLE_7F040172 = 2130968946;
	public static final int STYLE_7F040173 = 2130968947;
	public static final int STYLE_7F040174 = 2130968948;
	public static final int STYLE_7F040175 = 2130968949;
	/**
	 * 0x176 is absent, so 2130968949 is followed by 2130968951.
	 */
	public static final int STYLE_7F040177 = 2130968951;
	public static final int STYLE_7F040178 = 2130968952;
	/**
	 * 0x179 is skipped, so 2130968952 is followed by 2130968954.
	 */
	public static final int STYLE_7F04017A = 2130968954;
	/**
	 * 0x17B is absent, so 2130968954 is followed by 2130968956.
	 */
	public static final int STYLE_7F04017C = 2130968956;
	public static final int STYLE_7F04017D = 2130968957;
	public static final int STYLE_7F04017E = 2130968958;
	public static final int STYLE_7F04017F = 2130968959;
	public static final int STYLE_7F040180 = 2130968960;
	public static final int STYLE_7F040181 = 2130968961;
	public static final int STYLE_7F040182 = 2130968962;
	public static final int STYLE_7F040183 = 2130968963;
	public static final int STYLE_7F040184 = 2130968964;
	public static final int STYLE_7F040185 = 2130968965;
	public static final int STYLE_7F040186 = 2130968966;
	public static final int STYLE_7F040187 = 2130968967;
	public static final int STYLE_7F040188 = 2130968968;
	public static final int STYLE_7F040189 = 2130968969;
	public static final int STYLE_7F04018A = 2130968970;
	public static final int STYLE_7F04018B = 2130968971;
	/**
	 * 0x18C is skipped, so 2130968971 is followed by 2130968973.
	 */
	public static final int STYLE_7F04018D = 2130968973;
	public static final int STYLE_7F04018E = 2130968974;
	public static final int STYLE_7F04018F = 2130968975;
	public static final int STYLE_7F040190 = 2130968976;
	public static final int STYLE_7F040191 = 2130968977;
	public static final int STYLE_7F040192 = 2130968978;
	public static final int STYLE_7F040193 = 2130968979;
	public static final int STYLE_7F040194 = 2130968980;
	/**
	 * 0x195 is absent, so 2130968980 is followed by 2130968982.
	 */
	public static final int STYLE_7F040196 = 2130968982;
	public static final int STYLE_7F040197 = 2130968983;
	public static final int STYLE_7F040198 = 2130968984;
	/**
	 * 0x199 through 0x19E are skipped, a step of seven from 2130968984 to 2130968991.
	 */
	public static final int STYLE_7F04019F = 2130968991;
	public static final int STYLE_7F0401A0 = 2130968992;
	/**
	 * 0x1A1 through 0x1A6 are absent, a step of seven from 2130968992 to 2130968999.
	 */
	public static final int STYLE_7F0401A7 = 2130968999;
	public static final int STYLE_7F0401A8 = 2130969000;
	public static final int STYLE_7F0401A9 = 2130969001;
	public static final int STYLE_7F0401AA = 2130969002;
	public static final int STYLE_7F0401AB = 2130969003;
	public static final int STYLE_7F0401AC = 2130969004;
	public static final int STYLE_7F0401AD = 2130969005;
	public static final int STYLE_7F0401AE = 2130969006;
	public static final int STYLE_7F0401AF = 2130969007;
	/**
	 * This is the highest entry: 0x1B0 is 432, and 2130968576 + 432 = 2130969008.
	 */
	public static final int STYLE_7F0401B0 = 2130969008;

	/**
	 * The private constructor prevents instances; only the static fields are usable.
	 */
	private StyleRes()
	{
	}
}
