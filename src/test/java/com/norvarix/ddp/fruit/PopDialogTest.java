/*
 * Opens the game from the menu and presses Back to raise PopDialog, then checks its three buttons.
 * Resume closes the dialog and keeps the logic and drawing threads alive. Main finishes the game
 * and waits for those threads to end. Leaderboard saves the score as a record, opens
 * RecordActivity and finishes the game. Each button vibrates for 50 ms, and the level and score
 * rows show one image per digit.
 */
package com.norvarix.ddp.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.norvarix.ddp.fruit.data.Const;
import com.norvarix.ddp.fruit.data.DBHelper;
import com.norvarix.ddp.fruit.data.Record;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopDialogTest {
    private NormalGameActivity game;

    @Before
    public void freshDatabase() {
        // Builds a helper on the game's database name before each test. The leaderboard test then
        // expects the table to hold only the record that it saves.
        new DBHelper(RuntimeEnvironment.getApplication(), Const.TIGER_FRUIT_DB_NAME);
    }

    @After
    public void endGame() {
        game.killGame();
    }

    /** Opens the game from the menu, sets its score and presses Back. */
    private PopDialog pause(int score) {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bt_play).performClick();
        game = Robolectric.buildActivity(NormalGameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The score is set on the static view before Back is pressed, so the dialog shows this
        // value.
        NormalGameSurfaceView.gameView.myScore = score;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back reaches the activity through dispatchKeyEvent, and the dialog is taken as the
        // latest one shown.
        PopDialog dialog = (PopDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertDigits(LinearLayout row, int... digits) {
        int[] images = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3,
                R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7,
                R.drawable.num_8, R.drawable.num_9};
        // The child count must match, so a leading zero would fail the check: 305 gives exactly
        // the images for 3, 0 and 5.
        assertEquals(digits.length, row.getChildCount());
        for (int i = 0; i < digits.length; i++) {
            assertEquals(images[digits[i]],
                    shadowOf(row.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    private static boolean gameThreadsAlive() {
        // Scans every thread in the process for a live instance of either nested game thread
        // class.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && (thread instanceof NormalGameSurfaceView.LogicThread
                    || thread instanceof NormalGameSurfaceView.TutorialThread)) {
                return true;
            }
        }
        return false;
    }

    private static long lastVibration() {
        return shadowOf(MainActivity.vibrator).getMilliseconds();
    }

    @Test
    public void backShowsLevelAndScoreAsDigitImages() {
        PopDialog dialog = pause(305);
        assertDigits(dialog.findViewById(R.id.ll_level), 1);
        assertDigits(dialog.findViewById(R.id.ll_score), 3, 0, 5);
    }

    @Test
    public void resumeClosesTheDialogAndTheGameGoesOn() {
        PopDialog dialog = pause(0);
        dialog.findViewById(R.id.iv_resume).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertTrue(gameThreadsAlive());
        assertEquals(50, lastVibration());
    }

    @Test
    public void mainClosesTheDialogEndsTheThreadsAndFinishesTheGame() throws Exception {
        PopDialog dialog = pause(0);
        dialog.findViewById(R.id.iv_main).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        // Polls for up to 40 × 50 ms = 2 s while the threads stop after the game finishes.
        for (int wait = 0; wait < 40 && gameThreadsAlive(); wait++) {
            Thread.sleep(50);
        }
        assertFalse(gameThreadsAlive());
        assertEquals(50, lastVibration());
    }

    @Test
    public void leaderboardSavesTheScoreOpensTheRecordsAndEndsTheGame() {
        PopDialog dialog = pause(120);
        // Today's date is taken before the click. The stored date must read that date followed by
        // a time in HH:mm:ss form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dialog.findViewById(R.id.iv_leadboard).performClick();
        List<Record> records = DBHelper.getInstance(game).getRecordListFromDB();
        assertEquals(1, records.size());
        assertEquals(120, records.get(0).getScore());
        assertEquals(1, records.get(0).getLevel());
        assertTrue(records.get(0).getDate(),
                records.get(0).getDate().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(RecordActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        assertEquals(50, lastVibration());
    }
}
