/*
 * Prepares the game activity for the Google Play build. onCreate copies the ids, expiry date and
 * auth flag from def into inherited fields, restores the install referrer and only then calls
 * super.onCreate. The store, purchase and invite hooks are served from def's values and the
 * inherited helpers.
 */
package com.velnerel.HeroTacTics3;

import android.os.Bundle;

import velnerel.lib.ArmActivity;
import velnerel.lib.MSStoreProxy;

public class MainActivityGoogle extends ArmActivity {

	// ReferrerReceiver 가 설치 경로를 넣어 준다.
	public static String strRefer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AID = def.AID;
		CID = def.CID;
		PID = def.PID;
		// 만료일과 ARM 인증은 def 에 적힌 그대로 검사한다.
		strExpiredAt = def.strExpiredAt;
		bDoArmAuthentication = def.bDoArmAuthentication;

		// Preferences are read only while strRefer is null, so a referrer already set during this
		// process is kept over the stored one.
		if (strRefer == null) {
			strRefer = getSharedPreferences(getPackageName() + ".referrer", MODE_PRIVATE).getString("referrer", null);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public int getMarket() {
		return def.TargetMarket;
	}

	// 이 앱의 스토어 페이지를 연다.
	@Override
	public void UpdateGame() {
		goDownload(PID);
	}

	// n 번 캐쉬 상품을 구매한다.
	@Override
	public void MakeMoney(int n) {
		// Index n picks the same slot in def's code and price arrays: PurchaseTest buys slot 2 and
		// gets product ht3_2014_003. An n outside the arrays throws
		// ArrayIndexOutOfBoundsException.
		MSStoreProxy proxy = new MSStoreProxy();
		proxy.strPID = def.strCodeCashItem[n];
		proxy.nPrice = def.nPriceCashItem[n];
		proxy.nType = n;
		showPurchaseDialog(proxy);
	}

	@Override
	public void acceptInviteToRoom(String invId) {
		strInvitedId = invId;
	}
}
