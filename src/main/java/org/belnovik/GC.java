/*
 * Holds the game's shared constants and global state as static fields: codes for gender, power-ups
 * and relationship stages, shared animations, coins, power-up counts and prices, boy and girl
 * selections, audio and tutorial flags, and kiss statistics. Other classes read and write these
 * fields directly. getRelation turns the kiss statistics into one of the R_ stages.
 */
package org.belnovik;

import org.cocos2d.nodes.CCAnimation;

public class GC {
	public static final int G_BOY = 0;
	public static final int G_GIRL = 1;
	
	/**
	 * PU_ values index g_nPowerUp and g_nPUPrice, and PU_CNT sizes both arrays.
	 */
	public static final int PU_FASTKISS = 0;
	public static final int PU_SLOWOTHER = 1;
	public static final int PU_INVISIBLE = 2;
	public static final int PU_CNT = 3;
	
	/**
	 * R_ stages rise in order from 0 to 4; getRelation returns one of them.
	 */
	public static final int R_UNACQUAINED = 0;
	public static final int R_TEXTING = 1;
	public static final int R_DATING = 2;
	public static final int R_ENGAGED = 3;
	public static final int R_MARRIED = 4;
	
	public static final int BOY_CNT = 5;
	public static final int GIRL_CNT = 5;
	
	public static CCAnimation g_aniLimo;
	public static CCAnimation g_aniCar;
	public static CCAnimation g_aniBFTalk;
	public static CCAnimation g_aniGFTalk;
	public static CCAnimation g_aniBFAngry;
	public static CCAnimation g_aniGFAngry;
	public static CCAnimation g_aniBFGoAngry;
	public static CCAnimation g_aniGFGoAngry;
	
	/**
	 * GetMoreScene.onBack reads this to choose between returning to MainScene or PowerScene.
	 */
	public static boolean g_bIsFromMain = true;
	
	public static int g_nCoinCnt = 50;
	public static int[] g_nPowerUp = new int[PU_CNT];
	/**
	 * Prices follow PU_ order: fast kiss 2, slow other 1, invisible 3.
	 */
	public static int[] g_nPUPrice = {2, 1, 3};
	
	public static int g_nSelBoy = 0;
	public static int g_nSelGirl = 0;
	
	public static boolean g_bMusicMute = false;
	public static boolean g_bSoundMute = false;
	public static boolean g_bTutorialOn = true;
	
	public static int g_nCurrentLevel = 0;
	public static int g_nKissTotal = 0;
	public static int g_nKissMax = 0;
	
	/**
	 * Thresholds are tested from highest to lowest, and crossing either the max or the total limit
	 * is enough to reach a stage; for example, max 120 and total 800 passes the 600 and 300 checks
	 * but fails 120 < 100, so the result is R_DATING.
	 */
	public static int getRelation() {
		int ret = R_UNACQUAINED;
		if(g_nKissMax < 600 && g_nKissTotal < 20000) {
			if(g_nKissMax < 300 && g_nKissTotal < 10000) {
				if(g_nKissMax < 100 && g_nKissTotal < 5000) {
					if(g_nKissMax < 50 && g_nKissTotal < 1000)
						ret = R_UNACQUAINED;	
					else
						ret = R_TEXTING;
				} else
					ret = R_DATING;
			} else
				ret = R_ENGAGED;
		} else
			ret = R_MARRIED;
		return ret;
	}
	
	/**
	 * Indexed by boy number below BOY_CNT; each boy has three normal animations, while each girl
	 * below has four.
	 */
	public static CCAnimation[][] g_aniBNormal = new CCAnimation[BOY_CNT][3];
	public static CCAnimation[] g_aniBKissGo = new CCAnimation[BOY_CNT];
	public static CCAnimation[] g_aniBKiss = new CCAnimation[BOY_CNT];

	public static CCAnimation[][] g_aniGNormal = new CCAnimation[GIRL_CNT][4];
	public static CCAnimation[] g_aniGKissGo = new CCAnimation[GIRL_CNT];
	public static CCAnimation[] g_aniGKiss = new CCAnimation[GIRL_CNT];

	/**
	 * Six rows of four talk lines each.
	 */
	public static String[][] g_sTalk = {{"Baby, you are the story of my life!", "You don't know you're beautiful!", "The way that you flip your hair!", "Even when the night changes..."},
										{"I can't believe this is happening!", "I hope he likes me!", "This is so hot!", "This is crazy!"},
								  		{"It's a great day for a show!", "We're going to rock tonight!", "If only you saw what I can see!", "Dude, tonight is the night!"},
								 		{"OMG, what a great day to hangout!", "You don't need makeup to cover up!", "I love your outfit!", "You look hot tonight!"},
								  		{"We gotta get back to the show!", "Why are you with her!?!", "What the...", "This is bad for our image!"},
								 		{"OMG, what are you doing?!!", "Get away from him!!!", "Really? He's leading you on!", "This can't be happening"}
								 		};
}
