/*
 * Shows the start menu and routes its buttons: Play starts NormalGameActivity, Records starts
 * RecordActivity and Exit finishes the menu. onCreate also stores the system vibrator in a static
 * field that other screens read, so that field stays null until a menu has been created.
 */
package com.norvarix.ddp.fruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;

/**
 * The start menu. It sets the vibrator that PopDialog and NormalGameSurfaceView use.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    public static Vibrator vibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before any content is set, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setContentView(R.layout.main);
        findViewById(R.id.bt_play).setOnClickListener(this);
        findViewById(R.id.bt_score).setOnClickListener(this);
        findViewById(R.id.bt_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_play:
            startActivity(new Intent(this, NormalGameActivity.class));
            break;
        case R.id.bt_score:
            startActivity(new Intent(this, RecordActivity.class));
            break;
        case R.id.bt_exit:
            finish();
            break;
        }
    }
}
