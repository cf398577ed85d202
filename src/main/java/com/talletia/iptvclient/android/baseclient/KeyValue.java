/*
 * Maps remote-control and keyboard keys to integer codes that the client compares incoming key
 * events against. Navigation and media keys use values from 4096 upward, plus two larger values,
 * while printable characters use their ASCII codes. No two constants share a value.
 */
package com.talletia.iptvclient.android.baseclient;

public class KeyValue {
	/**
	 * The only control key below the 4096 block.
	 */
	public static final int KEY_SHUTDOWN=1;
	/**
	 * Navigation and playback keys fill 4096 to 4107; the values 4108 to 4110 are unused.
	 */
	public static final int KEY_LEFT=4096;
	public static final int KEY_RIGHT=4097;
	public static final int KEY_UP=4098;
	public static final int KEY_DOWN=4099;
	public static final int KEY_OK=4100;
	public static final int KEY_BACK=4101;
	public static final int KEY_FAST_FORWARD=4102;
	public static final int KEY_PLAY_PAUSE=4103;
	public static final int KEY_FAST_REWIND=4104;
	public static final int KEY_MENU=4105;
	public static final int KEY_VOL_PLUS=4106;
	public static final int KEY_VOL_MINUS=4107;
	public static final int KEY_CHANNEL_PLUS=4113;
	public static final int KEY_CHANNEL_MINUS=4114;
	/**
	 * Power, play and pause form a separate run from 4128 to 4130, apart from the 4111 to 4117
	 * group above.
	 */
	public static final int KEY_POWER=4128;
	public static final int KEY_PLAY=4129;
	public static final int KEY_PAUSE=4130;
	public static final int KEY_RECORD=4111;
	public static final int KEY_STOP=4112;
	public static final int KEY_INFO=4115;
	/**
	 * Forward and rewind use 63652 and 63653, not the 4102 and 4104 of fast forward and fast
	 * rewind, so they are different keys.
	 */
	public static final int KEY_FORWARD=63652;
	public static final int KEY_REWIND=63653;
	public static final int KEY_EXIT=4117;

	/**
	 * These are the ASCII codes of '*' and '#'.
	 */
	public static final int KEY_STAR=42;
	public static final int KEY_WELL=35;
	/**
	 * The digits 0 to 9 are the ASCII codes 48 to 57, so KB_0 + n is the code for digit n.
	 */
	public static final int KB_0=48;
	public static final int KB_1=49;
	public static final int KB_2=50;
	public static final int KB_3=51;
	public static final int KB_4=52;
	public static final int KB_5=53;
	public static final int KB_6=54;
	public static final int KB_7=55;
	public static final int KB_8=56;
	public static final int KB_9=57;
	/**
	 * The uppercase letters are ASCII 65 to 90, so KB_A + n is the nth letter.
	 */
	public static final int KB_A=65;
	public static final int KB_B=66;
	public static final int KB_C=67;
	public static final int KB_D=68;
	public static final int KB_E=69;
	public static final int KB_F=70;
	public static final int KB_G=71;
	public static final int KB_H=72;
	public static final int KB_I=73;
	public static final int KB_J=74;
	public static final int KB_K=75;
	public static final int KB_L=76;
	public static final int KB_M=77;
	public static final int KB_N=78;
	public static final int KB_O=79;
	public static final int KB_P=80;
	public static final int KB_Q=81;
	public static final int KB_R=82;
	public static final int KB_S=83;
	public static final int KB_T=84;
	public static final int KB_U=85;
	public static final int KB_V=86;
	public static final int KB_W=87;
	public static final int KB_X=88;
	public static final int KB_Y=89;
	public static final int KB_Z=90;
	/**
	 * The lowercase letters are ASCII 97 to 122, each 32 above its uppercase form.
	 */
	public static final int KB_a=97;
	public static final int KB_b=98;
	public static final int KB_c=99;
	public static final int KB_d=100;
	public static final int KB_e=101;
	public static final int KB_f=102;
	public static final int KB_g=103;
	public static final int KB_h=104;
	public static final int KB_i=105;
	public static final int KB_j=106;
	public static final int KB_k=107;
	public static final int KB_l=108;
	public static final int KB_m=109;
	public static final int KB_n=110;
	public static final int KB_o=111;
	public static final int KB_p=112;
	public static final int KB_q=113;
	public static final int KB_r=114;
	public static final int KB_s=115;
	public static final int KB_t=116;
	public static final int KB_u=117;
	public static final int KB_v=118;
	public static final int KB_w=119;
	public static final int KB_x=120;
	public static final int KB_y=121;
	public static final int KB_z=122;
	/**
	 * Delete sits inside the control block at 4116, between KEY_INFO and KEY_EXIT.
	 */
	public static final int KB_DELETE=4116;
	/**
	 * The space bar uses 512, not ASCII 32, so a space character's code does not match it.
	 */
	public static final int KB_SPACEBAR=512;
	/**
	 * Enter is ASCII carriage return, 13, not line feed, 10.
	 */
	public static final int KB_ENTER=13;
}
