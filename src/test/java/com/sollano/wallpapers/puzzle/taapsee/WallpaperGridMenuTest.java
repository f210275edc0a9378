/*
 * Opens WallpaperGridMenu in each mode given by the "name" extra and checks its title, what a tap
 * starts, and the toolbar's up arrow. The wallpaper test follows the started intent into
 * FullScreenImage. It compares centre pixels with the decoded asset, so it checks that the tapped
 * image is shown, not merely that something loaded. Asset paths come from the grid's own adapter,
 * the list FullScreenImage reads by position.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridMenuTest {

    /**
     * setup creates, starts and resumes the activity, so the grid has laid-out children to click.
     */
    private WallpaperGridMenu openGrid(String name) {
        return Robolectric.buildActivity(WallpaperGridMenu.class,
                new Intent().putExtra("name", name)).setup().get();
    }

    /**
     * Samples a single pixel; a 1080 by 1920 bitmap is read at (540, 960).
     */
    private static int centrePixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The path comes from the adapter item at that position, so it is the same image
     * FullScreenImage resolves.
     */
    private static int assetCentrePixel(GridView grid, int position) throws IOException {
        try (InputStream in = grid.getContext().getAssets().open((String) grid.getAdapter().getItem(position))) {
            return centrePixel(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void wallpaperTapShowsThatImageFullScreen() throws Exception {
        WallpaperGridMenu menu = openGrid("Wall Papers");
        GridView grid = menu.findViewById(R.id.grid);
        assertEquals(menu.getString(R.string.wallpapertitle), menu.getTitle().toString());
        // The assets must hold exactly four wallpapers.
        assertEquals(4, grid.getAdapter().getCount());

        // Position 1 with id 1, since getItemId returns the position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));

        FullScreenImage image = Robolectric.buildActivity(FullScreenImage.class, started).setup().get();
        ImageView view = image.findViewById(R.id.fullimage);
        // Glide decodes on its own threads and hands the image over on the main looper.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int shown = centrePixel(((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(assetCentrePixel(grid, 1), shown);
        // Wallpapers 0 and 1 must differ at the centre, or this check could not tell them apart.
        assertNotEquals(assetCentrePixel(grid, 0), shown);
    }

    @Test
    public void puzzleTapStartsThePuzzleOfThatImage() {
        WallpaperGridMenu menu = openGrid("Puzzle");
        GridView grid = menu.findViewById(R.id.grid);
        assertEquals(menu.getString(R.string.puzzletitle), menu.getTitle().toString());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActorPuzzle.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
        // The tap must start exactly one activity.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void upArrowLeavesTheGrid() {
        WallpaperGridMenu menu = openGrid("Wall Papers");
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // The up arrow is found by matching the toolbar's navigation content description rather
        // than by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child.getContentDescription() != null
                    && child.getContentDescription().equals(toolbar.getNavigationContentDescription())) {
                child.performClick();
            }
        }
        // Tapping up must finish the grid activity.
        assertTrue(menu.isFinishing());
    }
}
