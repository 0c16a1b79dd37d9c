/*
 * Checks the menu with Robolectric. After a full start it must show the three labelled buttons and
 * have set the static vibrator. Play and Records must each launch their own activity, and Exit
 * must leave the menu finishing. startedBy builds a fresh menu for each click, so no intent
 * launched by an earlier click is read.
 */
package com.norvarix.ddp.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String startedBy(int buttonId) {
        MainActivity menu = start();
        menu.findViewById(buttonId).performClick();
        // The shadow records launched intents instead of starting them. If the click launched
        // nothing this is null, getComponent then throws, and the test fails.
        Intent started = shadowOf(menu).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void startShowsTheMenuAndSetsTheVibrator() {
        MainActivity menu = start();
        assertEquals("Play", ((Button) menu.findViewById(R.id.bt_play)).getText().toString());
        assertEquals("Records", ((Button) menu.findViewById(R.id.bt_score)).getText().toString());
        assertEquals("Exit", ((Button) menu.findViewById(R.id.bt_exit)).getText().toString());
        assertNotNull(MainActivity.vibrator);
    }

    @Test
    public void playOpensTheGame() {
        assertEquals(NormalGameActivity.class.getName(), startedBy(R.id.bt_play));
    }

    @Test
    public void recordsOpensTheRecordsScreen() {
        assertEquals(RecordActivity.class.getName(), startedBy(R.id.bt_score));
    }

    @Test
    public void exitFinishesTheMenu() {
        MainActivity menu = start();
        menu.findViewById(R.id.bt_exit).performClick();
        assertTrue(menu.isFinishing());
    }
}
