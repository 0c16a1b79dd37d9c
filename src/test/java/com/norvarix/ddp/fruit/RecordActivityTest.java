/*
 * Fills the records table through DBHelper, then opens RecordActivity from the menu's Records
 * button. It checks the list that the adapter builds, the ad banner in the layout and the empty
 * case. It also checks two Const helpers: the ad switch and the version name.
 */
package com.norvarix.ddp.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvarix.ddp.fruit.data.Const;
import com.norvarix.ddp.fruit.data.DBHelper;
import com.norvarix.ddp.fruit.data.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private Application app;

    @Before
    public void freshDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Builds a helper on the game's database name before each test. emptyTableShowsNoRows
        // expects no rows after it.
        new DBHelper(app, Const.TIGER_FRUIT_DB_NAME);
    }

    /** Opens the records screen from the menu's Records button. */
    private RecordActivity openRecords() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bt_score).performClick();
        return Robolectric.buildActivity(RecordActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowTheTenHighestScoresHighestFirstWithRankImages() {
        // Twelve scores in mixed order. Each record's level is score / 10 and its seconds field is
        // 10 + score / 10, so every field of a row can be checked from the score alone.
        int[] scores = {50, 120, 10, 90, 110, 30, 70, 100, 20, 80, 60, 40};
        for (int score : scores) {
            Record record = new Record();
            record.setScore(score);
            record.setLevel(score / 10);
            record.setDate("2026-12-17 10:00:" + (10 + score / 10));
            DBHelper.getInstance(app).addRecord(record);
        }
        RecordActivity records = openRecords();
        ListAdapter adapter = records.getListAdapter();
        // Only the ten highest scores show, 120 down to 30, so 20 and 10 are left out; position p
        // holds score 120 − 10p.
        assertEquals(10, adapter.getCount());
        int[] rankImages = {R.drawable.level1, R.drawable.level2, R.drawable.level3};
        for (int position = 0; position < 10; position++) {
            int score = 120 - 10 * position;
            View row = adapter.getView(position, null, records.getListView());
            assertEquals(String.valueOf(score / 10), text(row, R.id.tv_mylist_levels));
            assertEquals(String.valueOf(score), text(row, R.id.tv_mylist_steps));
            assertEquals("2026-12-17 10:00:" + (10 + score / 10), text(row, R.id.tv_mylist_dates));
            ImageView rank = row.findViewById(R.id.rankImage);
            // The top three rows show the first, second and third rank images; the other rows keep
            // the image view but make it invisible.
            if (position < 3) {
                assertEquals(View.VISIBLE, rank.getVisibility());
                assertEquals(rankImages[position],
                        shadowOf(rank.getDrawable()).getCreatedFromResId());
            } else {
                assertEquals(View.INVISIBLE, rank.getVisibility());
            }
        }
        LinearLayout adLayout = records.findViewById(R.id.AdLinearLayout);
        // The activity's own banner must be the first child of the ad layout.
        assertSame(records.adView, adLayout.getChildAt(0));
    }

    @Test
    public void emptyTableShowsNoRows() {
        RecordActivity records = openRecords();
        // With no records the activity sets no adapter at all, yet it stays open.
        assertNull(records.getListAdapter());
        assertEquals(0, records.getListView().getCount());
        assertFalse(records.isFinishing());
    }

    @Test
    public void admobShowsFromTheSeventhCallAndVersionNameIsTheManifests() {
        // The ad switch counts its calls: the first six return false, and from the seventh call on
        // it returns true.
        for (int call = 1; call <= 6; call++) {
            assertFalse(Const.isShowAdmob(app));
        }
        assertTrue(Const.isShowAdmob(app));
        assertTrue(Const.isShowAdmob(app));
        assertEquals("1.0", Const.getVersionName(app));
    }
}
