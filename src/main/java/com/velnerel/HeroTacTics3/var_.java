/*
 * Keeps process-wide ad and login flags in static fields and saves them through MS_RMS records.
 * The login flag lives in one record and is copied into def.bGoogleStart on every load and save.
 * The video-ad and ad-shown flags share a second record as two booleans, written and read in the
 * same order. IsAdShow decides whether the DirectTap overlays and finish screen appear.
 */
package com.velnerel.HeroTacTics3;

import android.util.Log;

import velnerel.lib.MS_RMS;

public class var_
{
	public static boolean bGoogleLoginCheck = false;

	public static boolean bInitData = false;
	public static int	m_nAdFull = 0;
	public static boolean	m_bVideoShow = false;
	public static boolean	m_bADShow = true;
	public static boolean	m_bFirstVideoInit = false;

	public static boolean bShopFullAdShow = false;
	public static boolean bGoogleShare = false;
	
	public static void init()
	{
	}
	
	public static boolean loadGoogleLoginCheck()
	{
		boolean bFile = false;
		try {
			MS_RMS file = new MS_RMS();

			// Opening with false reads an existing record. When the record is absent, the flag
			// falls back to false and the method still returns false.
			if (file.open("HeroTacTIcsGoogleLogin", false)) {
				bGoogleLoginCheck = file.readBool();
				Log.d("kikoTest", "Exist loadLoginCheck = " + bGoogleLoginCheck + "bFile = " + bFile);
				bFile = true;
				def.bGoogleStart = bGoogleLoginCheck;
			} else {
				bGoogleLoginCheck = false;
				def.bGoogleStart = bGoogleLoginCheck;
				Log.d("kikoTest", "Not Exist loadLoginCheck = " + bGoogleLoginCheck + "bFile = " + bFile);
			}
			
			file.close();
		} catch (Exception e) {
			bFile = false;
		}
		
		return bFile;
	}
	
	public static void saveGoogleLoginCheck()
	{
		try {
			MS_RMS file = new MS_RMS();

			file.open("HeroTacTIcsGoogleLogin", true);

			file.writeBool(bGoogleLoginCheck);
			def.bGoogleStart = bGoogleLoginCheck;
			Log.d("kikoTest", "saveGoogleLoginCheck = " + bGoogleLoginCheck);
			file.close();
		} catch (Exception e) {
		}
	}
	
	public static boolean loadVideoAd()
	{
		boolean bFile = false;
		try {
			MS_RMS file = new MS_RMS();

			// Field order must match saveVideoAd: the video flag first, then the ad flag.
			if (file.open("HeroTacTIcsAd2", false)) {
				m_bVideoShow = file.readBool();
				m_bADShow = file.readBool();

				Log.d("kikoTest", "Exist loadVideoAd = " + m_bVideoShow + "bFile = " + bFile);
				bFile = true;
			} else {
				// Defaults for a first run: no video shown yet, and ads enabled.
				m_bVideoShow = false;
				m_bADShow = true;

				Log.d("kikoTest", "Not Exist loadVideoAd = " + m_bVideoShow + "bFile = " + bFile);
			}

			file.close();
		} catch (Exception e) {
			bFile = false;
		}
		
		return bFile;
	}
	
	public static void saveVideoAd()
	{
		try {
			MS_RMS file = new MS_RMS();

			file.open("HeroTacTIcsAd2", true);

			file.writeBool(m_bVideoShow);
			file.writeBool(m_bADShow);
			Log.d("kikoTest", "saveVideoAd = " + m_bVideoShow);
			file.close();
		} catch (Exception e) {
			Log.d("kikoTest", "saveVideoAd Exception!");
		}
	}
	
	public static boolean IsAdShow()
	{
		return m_bADShow;
	}

	public static void setAdShow(boolean bAdShow)
	{
		m_bADShow = bAdShow;
	}
	
	public static void setAdFull(int nAdFull)
	{
		m_nAdFull = nAdFull;
	}
	
	public static void InitAdFull()
	{
		m_nAdFull = 0;
	}
	
	public static int getAdFull()
	{
		return m_nAdFull;
	}
}
