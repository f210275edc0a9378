/*
 * Checks that each launcher button starts the right activity and, for the two grid buttons, that
 * the "name" extra carries the button's label.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Sets up a fresh MainMenu per call so the started intent belongs to this click alone;
     * getNextStartedActivity returns null if the click started nothing.
     */
    private Intent clickAndGetStarted(int buttonId) {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        menu.findViewById(buttonId).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachButtonStartsItsScreen() {
        Intent wallpapers = clickAndGetStarted(R.id.wallpapers);
        assertEquals(WallpaperGridMenu.class.getName(), wallpapers.getComponent().getClassName());
        assertEquals("Wall Papers", wallpapers.getStringExtra("name"));

        Intent puzzle = clickAndGetStarted(R.id.puzzle);
        assertEquals(WallpaperGridMenu.class.getName(), puzzle.getComponent().getClassName());
        assertEquals("Puzzle", puzzle.getStringExtra("name"));

        Intent quiz = clickAndGetStarted(R.id.quiz);
        assertEquals(QuizQuestions.class.getName(), quiz.getComponent().getClassName());
    }
}
