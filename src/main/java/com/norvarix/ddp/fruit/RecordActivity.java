/*
 * Lists saved results in a ListActivity with a banner ad above or beside the list. onCreate reads
 * the records once from DBHelper and adds the banner to the layout's AdLinearLayout. Each onResume
 * calls init, which attaches a MyAdapter only when the list is non-empty. The adapter reads the
 * outer lists field directly and marks the first three rows with rank images.
 */
package com.norvarix.ddp.fruit;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norvarix.ddp.fruit.data.Const;
import com.norvarix.ddp.fruit.data.DBHelper;
import com.norvarix.ddp.fruit.data.Record;

import java.util.List;

public class RecordActivity extends ListActivity {
    private MyAdapter adapter = null;
    private List<Record> lists = null;

    // for the ad
    public AdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordlist);
        try {
            // On failure lists stays null, and init then never installs an adapter.
            lists = DBHelper.getInstance(this).getRecordListFromDB();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        
        // Banner failures are printed, and the list stays usable.
        try{
        LinearLayout adLayout = findViewById(R.id.AdLinearLayout);
        adView = new AdView(this, AdSize.BANNER, Const.Admob_AdviewId);
        adLayout.addView(adView);
        adView.loadAd(new AdRequest());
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logg.d("onResume");
        init();
    }

    private void init() {
        Logg.d("init");
        // With a null or empty list the ListActivity gets no adapter; each resume builds a new
        // adapter over the same list loaded in onCreate.
        if (lists != null && lists.size() > 0) {
            Logg.d("here");
            adapter = new MyAdapter(this);
            this.setListAdapter(adapter);
        }
    }

    static class ViewHolder {
        TextView level;
        TextView score;
        TextView date;
        ImageView rankImage;
    }

    public class MyAdapter extends BaseAdapter {
        private LayoutInflater lInflater = null;

        public MyAdapter(Context context) {
            lInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            System.out.println("list size : " + lists.size());
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills its holder directly.
            View itemView = lInflater.inflate(R.layout.mylistitem, null);
            ViewHolder holder = new ViewHolder();

            // 初始化ViewHolder，通过内部的ViewHolder类定义一个对象，并初始化其成员变量
            holder.rankImage = itemView.findViewById(R.id.rankImage);
            holder.date = itemView.findViewById(R.id.tv_mylist_dates);
            holder.score = itemView.findViewById(R.id.tv_mylist_steps);
            holder.level = itemView.findViewById(R.id.tv_mylist_levels);
            itemView.setTag(holder);

            Record record = lists.get(position);

            // Score and level are turned into text by concatenation, because setText with a bare
            // int would be read as a resource id.
            holder.date.setText(record.getDate().toString());
            holder.score.setText(record.getScore() + "");
            holder.level.setText(record.getLevel() + "");
            
            // Rows 0 to 2 get the level1 to level3 images by list position, so the order DBHelper
            // returns decides who gets them. Later rows hide the image but keep its space, because
            // INVISIBLE is used rather than GONE.
            switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.level1);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.level2);
                break;
            case 2:
                holder.rankImage.setImageResource(R.drawable.level3);
                break;
            default:
                holder.rankImage.setVisibility(View.INVISIBLE);
            }
            return itemView;
        }
    }
}
