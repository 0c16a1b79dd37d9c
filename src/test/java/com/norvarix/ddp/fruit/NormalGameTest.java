/*
 * Drives the game screen in Robolectric with native graphics. play() reaches the game through the
 * intent that the menu's Play button builds. Most tests then call the surface view's logic() by
 * hand, one tick at a time, and call onDraw into a screen-sized bitmap. They check board contents,
 * score, level and exact pixel colours of the placeholder drawables. One test instead starts the
 * real logic thread through surfaceCreated and polls it. endGame kills the game after every test.
 */
package com.norvarix.ddp.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NormalGameTest {
    // The placeholder drawables' colours.
    private static final int[] FRUIT = {0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047,
            0xff1e88e5, 0xff8e24aa, 0xffec407a, 0xff00acc1};
    /**
     * Digit image colours are indexed by the digit they draw, so DIGIT[1] is the digit 1.
     */
    private static final int[] DIGIT = {0xffff5252, 0xffffab40, 0xffffff00, 0xffb2ff59,
            0xff69f0ae, 0xff18ffff, 0xff448aff, 0xff7c4dff, 0xffe040fb, 0xffff80ab};
    /**
     * Backgrounds chosen by screen width; backgroundFollowsTheScreenWidth maps widths 480, 540 and
     * 541 px to these three.
     */
    private static final int BG = 0xff1b3a2a, BG_540 = 0xff1b2a3a, BG_800 = 0xff2a1b3a;
    private static final int BOARD = 0xff8b6b3f, CURSOR_SELECTED = 0xffff00ff, LEVEL = 0xfff5f5f5;
    private static final int BAR = 0xff424242, BAR_FILL = 0xff76ff03;
    /**
     * Side of one board cell in pixels; touches and pixel probes aim at a cell's centre, CELL / 2
     * in from its edges.
     */
    private static final int CELL = 40;

    private ActivityController<NormalGameActivity> controller;
    private NormalGameActivity game;
    private NormalGameSurfaceView view;

    /** Opens the game from the menu's Play button, as a player does. */
    private void play() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bt_play).performClick();
        controller = Robolectric.buildActivity(NormalGameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        game = controller.get();
        // The view comes from the static field that the game sets, not from the layout;
        // playOpensTheGameSizedToTheDisplay checks that the two are the same view.
        view = NormalGameSurfaceView.gameView;
    }

    /**
     * Kills the game after each test so that its threads do not run on into the next test.
     */
    @After
    public void endGame() {
        if (game != null) {
            game.killGame();
        }
    }

    /**
     * True while a fall, a clear, a swap or a swap-back is under way, or while a move animation
     * still has a frame left.
     */
    private boolean busy() {
        return view.isDown || view.isClear || view.isExchange || view.isReExchange
                || view.moveFrame != 0;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            view.logic();
        }
    }

    /**
     * Ticks until the board is idle. The 10000-tick cap ends the loop if the board never settles,
     * so the later asserts fail instead of the test hanging.
     */
    private void settle() {
        for (int tick = 0; tick < 10000 && busy(); tick++) {
            view.logic();
        }
    }

    /** A settled board with no run; moving (2,1) up to (2,0) makes the one run 7,7,7 in row 0. */
    private void setBoard() {
        settle();
        // Four frames, as the drawing thread would have drawn, shrink the settling's bombs away.
        for (int i = 0; i < 4; i++) {
            draw(view);
        }
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Column i, row j. The formula (i + 2j) % 4 + 1 gives rows such as 1,2,3,4 and
                // columns that alternate two values, such as 1,3,1,3 in column 0, so no three
                // match. With the 7s set, row 0 reads 7,7,3,4 and becomes 7,7,7 once (2,1) swaps
                // up.
                view.body[i][j] = (i + 2 * j) % 4 + 1;
            }
        }
        view.body[0][0] = view.body[1][0] = view.body[2][1] = 7;
    }

    private int boardX() {
        // The board is centred across the width and drawn from y = 0, which the touch and probe
        // coordinates assume.
        return (NormalGameSurfaceView.SCREEN_W - 8 * CELL) / 2;
    }

    private void touch(int i, int j) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                boardX() + i * CELL + CELL / 2, j * CELL + CELL / 2, 0));
    }

    private void key(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    /**
     * Calls onDraw directly on a fresh bitmap. Each call also advances draw-driven animation, such
     * as the shrinking bombs.
     */
    private Bitmap draw(NormalGameSurfaceView surface) {
        Bitmap frame = Bitmap.createBitmap(NormalGameSurfaceView.SCREEN_W,
                NormalGameSurfaceView.SCREEN_H, Bitmap.Config.ARGB_8888);
        surface.onDraw(new Canvas(frame));
        return frame;
    }

    private boolean full() {
        for (int[] column : view.body) {
            for (int fruit : column) {
                if (fruit < 1 || fruit > 8) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks for three equal fruit going down or across from each cell. The bounds j < 6 and i < 6
     * keep j + 2 and i + 2 inside the 8x8 board.
     */
    private boolean hasRun() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                int f = view.body[i][j];
                if ((j < 6 && f == view.body[i][j + 1] && f == view.body[i][j + 2])
                        || (i < 6 && f == view.body[i + 1][j] && f == view.body[i + 2][j])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void playOpensTheGameSizedToTheDisplay() {
        play();
        Display display = game.getWindowManager().getDefaultDisplay();
        assertEquals(display.getWidth(), NormalGameSurfaceView.SCREEN_W);
        assertEquals(display.getHeight(), NormalGameSurfaceView.SCREEN_H);
        assertSame(view, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        // Robolectric's default display is under 480 px tall: no banner.
        assertNull(game.adView);
    }

    @Test
    public void surfaceStartsTheLogicThreadThatFillsTheBoardUntilNoRunIsLeft() throws Exception {
        play();
        view.surfaceCreated(view.getHolder());
        long end = System.currentTimeMillis() + 30000;
        // Polls every 50 ms, for up to 30 s, until the thread has filled the board, ended every
        // animation and left no run.
        while ((busy() || !full() || hasRun()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        game.killGame();
        // Gives the stopped thread time to finish its last tick, so the checks see a still board.
        Thread.sleep(100);
        assertFalse(busy());
        assertTrue(full());
        assertFalse(hasRun());
    }

    @Test
    public void touchSwapThatMakesARunClearsItScoresShowsBombsAndRefills() {
        play();
        setBoard();
        int score = view.myScore;
        // The first touch selects (2,1). The second touch, on the adjacent (2,0), starts the swap
        // at once, so the 7 is already in place.
        touch(2, 1);
        assertTrue(view.isSelected);
        touch(2, 0);
        assertTrue(view.isExchange);
        assertEquals(7, view.body[2][0]);
        // Eight ticks finish the swap and the clear. The three fruit add 30 and leave the first
        // three cells of row 0 empty.
        ticks(8);
        assertEquals(score + 30, view.myScore);
        for (int i = 0; i < 3; i++) {
            assertEquals(0, view.body[i][0]);
        }
        // Input waits out the clear delay.
        touch(3, 0);
        assertFalse(view.isSelected);
        key(KeyEvent.KEYCODE_DPAD_CENTER, 1);
        assertFalse(view.isSelected);
        // A bomb sprite in the first fruit's colour shrinks toward the cell's centre, then goes.
        Bitmap frame = draw(view);
        // The probes sit at y = 19 in cell (0,0). On the first frame the bomb still reaches 5 px
        // from the cell's left edge. On the next frame only the centre, at 19 px, keeps its
        // colour. By the fourth frame the bomb is gone. FRUIT[6] is the colour of fruit 7.
        assertEquals(FRUIT[6], frame.getPixel(boardX() + 5, 19));
        frame = draw(view);
        assertEquals(BOARD, frame.getPixel(boardX() + 5, 19));
        assertEquals(FRUIT[6], frame.getPixel(boardX() + 19, 19));
        draw(view);
        frame = draw(view);
        assertEquals(BOARD, frame.getPixel(boardX() + 19, 19));
        settle();
        assertTrue(full());
    }

    @Test
    public void touchRulesDeselectIgnoreWhileMovingAndSwapBackWithVibration() {
        play();
        setBoard();
        int score = view.myScore;
        touch(4, 4);
        touch(4, 4);
        assertFalse(view.isSelected);
        touch(4, 4);
        // Cell (4,4) holds 1 and (5,4) holds 2. Swapping them makes no run, so after eight ticks
        // the pair swaps back, the device vibrates for 50 ms and the score does not change.
        touch(5, 4);
        assertEquals(2, view.body[4][4]);
        // A touch during the swap is ignored and leaves nothing selected.
        touch(0, 0);
        assertFalse(view.isSelected);
        ticks(8);
        assertTrue(view.isReExchange);
        assertEquals(1, view.body[4][4]);
        assertEquals(2, view.body[5][4]);
        assertEquals(50, shadowOf(MainActivity.vibrator).getMilliseconds());
        ticks(8);
        assertFalse(busy());
        assertEquals(score, view.myScore);
    }

    @Test
    public void dpadMovesTheCursorSelectsAndSwaps() {
        play();
        setBoard();
        int score = view.myScore;
        // Centre selects nothing while the cursor is still off the board.
        key(KeyEvent.KEYCODE_DPAD_CENTER, 1);
        assertFalse(view.isSelected);
        // Three steps right and two down land the cursor on (2,1), the cell that setBoard's run
        // needs. Centre then selects it, and up swaps it with (2,0).
        key(KeyEvent.KEYCODE_DPAD_RIGHT, 3);
        key(KeyEvent.KEYCODE_DPAD_DOWN, 2);
        assertEquals(2, view.currentX);
        assertEquals(1, view.currentY);
        assertFalse(view.isExchange);
        key(KeyEvent.KEYCODE_DPAD_CENTER, 1);
        assertTrue(view.isSelected);
        key(KeyEvent.KEYCODE_DPAD_UP, 1);
        assertTrue(view.isExchange);
        ticks(8);
        assertEquals(score + 30, view.myScore);
    }

    @Test
    public void dpadAtAnEdgeDropsTheSelectionAndWraps() {
        play();
        setBoard();
        // From the right edge, pressing right drops the selection, swaps nothing and wraps the
        // cursor to column 0. Pressing up from row 0 wraps to row 7 in the same way. The last two
        // checks confirm that cells (7,3) and (0,7) keep their setBoard fruit, 2 and 3.
        view.currentX = 7;
        view.currentY = 3;
        key(KeyEvent.KEYCODE_DPAD_CENTER, 1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertFalse(view.isSelected);
        assertFalse(view.isExchange);
        assertEquals(0, view.currentX);
        view.currentY = 0;
        key(KeyEvent.KEYCODE_DPAD_CENTER, 1);
        key(KeyEvent.KEYCODE_DPAD_UP, 1);
        assertFalse(view.isSelected);
        assertFalse(view.isExchange);
        assertEquals(7, view.currentY);
        assertEquals((7 + 2 * 3) % 4 + 1, view.body[7][3]);
        assertEquals((0 + 2 * 7) % 4 + 1, view.body[0][7]);
    }

    @Test
    public void scoreReachingTheThresholdRaisesTheLevelAndRefillsTheBoardOnce() {
        play();
        settle();
        // A score of 1799 stays at level 1. At 1800, level 2 begins and all 64 cells are emptied.
        view.myScore = 1799;
        view.logic();
        assertEquals(1, view.getLevel());
        view.myScore = 1800;
        view.logic();
        assertEquals(2, view.getLevel());
        for (int[] column : view.body) {
            for (int fruit : column) {
                assertEquals(0, fruit);
            }
        }
        // Runs the clear and then the fall to their end. At 10 per fruit, as in the 30 for three,
        // clearing all 64 refilled cells would add 640.
        do {
            view.logic();
        } while (view.isClear);
        do {
            view.logic();
        } while (view.isDown);
        // The refilled board is not cleared whole again.
        assertNotEquals(1800 + 640, view.myScore);
        settle();
        assertTrue(full());
        // The threshold for leaving level 2 is 3800: at 3799 the level stays, and at 3800 it
        // becomes 3.
        view.myScore = 3799;
        view.logic();
        assertEquals(2, view.getLevel());
        view.myScore = 3800;
        view.logic();
        assertEquals(3, view.getLevel());
    }

    @Test
    public void frameShowsBackgroundBoardFruitLevelScoreBarAndCursor() {
        play();
        setBoard();
        view.myScore = 120;
        // Touching (3,3) selects it, so the cursor frame is drawn in the selected colour at the
        // cell's left edge.
        touch(3, 3);
        Bitmap frame = draw(view);
        int x = boardX();
        assertEquals(BG, frame.getPixel(5, 460));
        assertEquals(BOARD, frame.getPixel(x, 0));
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                assertEquals(FRUIT[view.body[i][j] - 1],
                        frame.getPixel(x + i * CELL + CELL / 2, j * CELL + CELL / 2));
            }
        }
        assertEquals(CURSOR_SELECTED, frame.getPixel(x + 3 * CELL + 1, 3 * CELL + CELL / 2));
        // Level image and its digit below the board's left side.
        assertEquals(LEVEL, frame.getPixel(x + 10, 330));
        assertEquals(DIGIT[1], frame.getPixel(x + 73, 330));
        // Score 120, right-aligned in ten 20 px slots, with no leading zeros.
        int scoreX = NormalGameSurfaceView.SCREEN_W - 200 - 2 - x;
        assertEquals(BG, frame.getPixel(scoreX + 6 * 20 + 10, 331));
        assertEquals(DIGIT[1], frame.getPixel(scoreX + 7 * 20 + 10, 331));
        assertEquals(DIGIT[2], frame.getPixel(scoreX + 8 * 20 + 10, 331));
        assertEquals(DIGIT[0], frame.getPixel(scoreX + 9 * 20 + 10, 331));
        // 120 of 1800 fills 13 px of the 200 px bar.
        int barX = (NormalGameSurfaceView.SCREEN_W - 200) / 2;
        assertEquals(BAR_FILL, frame.getPixel(barX + 12, 354));
        assertEquals(BAR, frame.getPixel(barX + 13, 354));
    }

    @Test
    public void backgroundFollowsTheScreenWidth() {
        play();
        // Each width builds its own view, with height 470, and samples the middle of its width
        // near the bottom. Widths 540 and 541 give different colours, so one boundary lies between
        // them.
        int[][] widthAndColour = {{480, BG}, {540, BG_540}, {541, BG_800}};
        for (int[] c : widthAndColour) {
            NormalGameSurfaceView surface = new NormalGameSurfaceView(game, c[0], 470);
            try {
                assertEquals(c[1], draw(surface).getPixel(c[0] / 2, 460));
            } finally {
                surface.killGame();
            }
        }
    }

    /**
     * A 480x800 dp display is tall enough for the banner. Destroying the activity through its
     * lifecycle takes the banner off its layout.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void tallDisplayShowsTheBannerAndDestroyRemovesIt() {
        play();
        AdView ad = game.adView;
        assertNotNull(ad);
        assertNotNull(ad.getParent());
        controller.pause().stop().destroy();
        assertNull(ad.getParent());
    }
}
