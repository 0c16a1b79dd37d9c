/*
 * Hosts the game: onCreate sizes a NormalGameSurfaceView to the display, makes it the content, and
 * may overlay a banner at the bottom centre. The static instance lets PopDialog reach killGame,
 * which stops the view and finishes the activity. Back opens a PopDialog with the view's current
 * level and score, and onDestroy releases the banner and clears the static references.
 */
package com.norvarix.ddp.fruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norvarix.ddp.fruit.data.Const;

public class NormalGameActivity extends Activity {

    private NormalGameSurfaceView normalGameView;
    /**
     * Set in onCreate so PopDialog can call killGame on the running game.
     */
    public static NormalGameActivity instance = null;

    // for the ad
    public AdView adView = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager wm = getWindowManager();
        NormalGameActivity.instance = this;
        Display display = wm.getDefaultDisplay();
        normalGameView = new NormalGameSurfaceView(this, display.getWidth(),
                display.getHeight());
        setContentView(normalGameView);
        try{
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The banner is added only on displays at least 480 pixels tall; any failure building or
        // loading it is printed, and the game runs without it.
        if (display.getHeight() >= 480) {
            adView = new AdView(NormalGameActivity.this, AdSize.BANNER,
                    Const.Admob_AdviewId);
            addContentView(adView, contentParams);
            adView.loadAd(new AdRequest());
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Cleared only while it still points here, so a newer instance that has already registered
        // itself is not wiped.
        if (instance == this) {
            instance = null;
        }
        if (NormalGameSurfaceView.gameView == normalGameView) {
            NormalGameSurfaceView.gameView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 keeps a held Back key from opening several dialogs; the event is
        // consumed, and every other key returns false without reaching the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0){
            Dialog dialog = new PopDialog(NormalGameActivity.this, normalGameView.getLevel(),
                    normalGameView.getScore());
            dialog.show();
            return true;
        }

        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void killGame() {
        normalGameView.killGame();
        finish();
    }
}
