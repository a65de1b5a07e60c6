/*
 * Holds build switches and store settings that other classes read as static fields. Some of them
 * change at run time: var_ rewrites bGoogleStart whenever it loads or saves the login flag, and
 * DirectTapActivity.ExitBanner clears bExitBannerShow.
 */
package com.velnerel.HeroTacTics3;

// 빌드시 반드시 확인할 것

public class def {

	// Toggle Insert AdMob
	public static boolean bToggleInsertAdMob = true;

	// Chartboost
	public static boolean bFirstChartBoost = true;

	// VideoShow
	public static boolean bFirstVideoShow = false;

	// GooglePlay

	static final String strAvailLanguage = "ko"; // ko 한국어, en 영어, jp 일본어, ch 중국어, fr 프랑스
	static final String strDefaultLanguage = "ko"; // ko 한국어, en 영어, jp 일본어, ch 중국어, fr 프랑스

	public static final String AID = "";
	public static final String CID = "YOUR_LICENSE_PUBLIC_KEY";
	public static final String PID = "com.velnerel.HeroTacTics3";

	static final String strExpiredAt = null;

	// 캐쉬 상품
	static final int[] nPriceCashItem = { 1100, 2200, 3300, 5500 };
	/**
	 * Parallel to nPriceCashItem, so index i pairs a product code with the price at the same
	 * index. Both arrays must keep four entries in the same order.
	 */
	static final String[] strCodeCashItem = { "ht3_2014_001", "ht3_2014_002",
			"ht3_2014_003", "ht3_2014_004" };

	static final boolean bDoArmAuthentication = false;
	public static boolean bToggleVideoAd = true;

	public static boolean bExitBannerShow = true;

	public static boolean bGoogleStart = false;

	public static final int BT_TStore = 1;
	public static final int BT_OZStore = 2;
	public static final int BT_OlleMarket = 3;
	public static final int BT_GooglePlay = 4;
	public static final int BT_LGSmart = 5;
	public static final int BT_LGSmartN = 6;
	public static final int BT_SamSungApps = 7;
	public static final int BT_Apple = 8;
	public static final int BT_Naver = 9;

	/**
	 * Takes one of the BT_ constants above and defaults to BT_GooglePlay (4).
	 */
	public static int TargetMarket = BT_GooglePlay;

	public static final String strRefURL = "https://play.google.com/store/apps/details?id=com.velnerel.HeroTacTics3&referrer=";

	public static String TapJoy_AppID = "YOUR_TAPJOY_APP_ID";

	public static String TapJoy_SecretKey = "YOUR_TAPJOY_SECRET_KEY";

	public static int ChartBoostInterval = 60;

	public static String Chartboost_AppID = "YOUR_CHARTBOOST_APP_ID";

	public static String Chartboost_Signature = "YOUR_CHARTBOOST_SIGNATURE";

	public static String MeTaps_AppID = "YOUR_METAPS_APP_ID";
}
