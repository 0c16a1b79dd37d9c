/*
 * Shows a pause dialog with the level and score drawn as digit images and three buttons. Main
 * closes the dialog and ends the game. Leaderboard first saves the result as a Record through
 * DBHelper, then opens RecordActivity and ends the game. Resume only closes the dialog. Ending the
 * game goes through the static NormalGameActivity.instance, and each button also vibrates through
 * MainActivity.vibrator.
 */
package com.norvarix.ddp.fruit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarix.ddp.fruit.data.Const;
import com.norvarix.ddp.fruit.data.DBHelper;
import com.norvarix.ddp.fruit.data.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PopDialog extends Dialog implements View.OnClickListener {
    private Context context = null;

    private ImageView iv_main = null;
    private ImageView iv_leadboard = null;
    private ImageView iv_resume = null;
    
    private LinearLayout ll_level = null;
    private LinearLayout ll_score = null;

    private int level;
    private int score;
    
    private int [] num = {R.drawable.num_0, R.drawable.num_1,
            R.drawable.num_2, R.drawable.num_3,
            R.drawable.num_4, R.drawable.num_5,
            R.drawable.num_6, R.drawable.num_7,
            R.drawable.num_8, R.drawable.num_9};
    
    public PopDialog(Context context, int level, int score) {
        super(context, R.style.dialog);
        this.context = context;
        this.level = level;
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popdialog);
        
        ll_level = findViewById(R.id.ll_level);
        addNumView(ll_level, String.valueOf(level));
        
        ll_score = findViewById(R.id.ll_score);
        addNumView(ll_score, String.valueOf(score));
        
        iv_main = findViewById(R.id.iv_main);
        iv_main.setOnClickListener(this);
        iv_leadboard = findViewById(R.id.iv_leadboard);
        iv_leadboard.setOnClickListener(this);
        iv_resume = findViewById(R.id.iv_resume);
        iv_resume.setOnClickListener(this);

    }
    
    /**
     * Appends one image per character of s, indexing num by digit value; for example, 305 gives
     * num_3, num_0 and num_5. The catch sits outside the loop, so a non-digit such as a minus sign
     * stops at that character and keeps the digits added before it.
     */
    private void addNumView(LinearLayout ll, String s){
        try{
            ImageView iv = null;
            char c;
            int id;
            for(int i=0; i<s.length(); i++){
                c = s.charAt(i);
                id = Integer.parseInt(String.valueOf(c));
                iv = new ImageView(context);
                iv.setBackgroundResource(num[id]);
                
                if(ll != null) { 
                    ll.addView(iv);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_main:
            dismiss();
            // killGame stops the surface view and finishes the game activity.
            NormalGameActivity.instance.killGame();
            MainActivity.vibrator.vibrate(Const.VIB_TIME);
            break;
        case R.id.iv_leadboard:
            // The level, score and a timestamp formatted yyyy-MM-dd HH:mm:ss are stored before
            // RecordActivity is started, and that activity loads its list from DBHelper when it is
            // created.
            Record record = new Record();
            record.setScore(score);
            record.setLevel(level);
            // add the date
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            record.setDate(formatter.format(new Date(System.currentTimeMillis())));
            DBHelper.getInstance(context).addRecord(record);
            
            context.startActivity(new Intent(context, RecordActivity.class));
            dismiss();
            NormalGameActivity.instance.killGame();
            MainActivity.vibrator.vibrate(Const.VIB_TIME);
            break;
        case R.id.iv_resume:
            // Resume closes the dialog and leaves the game view as it was.
            dismiss();
            MainActivity.vibrator.vibrate(Const.VIB_TIME);
            break;
        }
    }
}
