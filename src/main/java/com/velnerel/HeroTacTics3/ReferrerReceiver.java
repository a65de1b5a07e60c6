/*
 * Handles a broadcast that carries a "referrer" extra. It keeps the value in
 * MainActivityGoogle.strRefer and also saves it to a private preferences file, so the value
 * outlives the process.
 */
package com.velnerel.HeroTacTics3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ReferrerReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        String str = intent.getStringExtra("referrer"); //referrer 값 얻어오는 부분!
        
        // Broadcasts without the extra are ignored, and any value stored earlier stays untouched.
        if(null != str)
        { 
        	System.out.println("str:" + str);
        	MainActivityGoogle.strRefer = str;

        	saveReferrer(context, MainActivityGoogle.strRefer);
        }
    }
    
    /**
     * Writes to a preferences file named after the package plus ".referrer". commit() writes
     * synchronously, so the value is stored before onReceive returns.
     */
    public void saveReferrer(final Context _context, String _str) {
    	SharedPreferences prefe = _context.getSharedPreferences(_context.getPackageName()+".referrer", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefe.edit();
    	editor.putString("referrer", _str);
    	editor.commit();
	}
}
