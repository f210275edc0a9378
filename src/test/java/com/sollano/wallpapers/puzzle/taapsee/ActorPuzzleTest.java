/*
 * Runs ActorPuzzle under Robolectric on wallpaper position 2 and drives its pieces with synthetic
 * touch events. The tests check the snapping rule PieceTouchListener applies and that exactly one
 * "Puzzle Solved!" toast appears. Setup idles the main looper so the cutPieces call posted from
 * onCreate has run before any test reads the area.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActorPuzzleTest {

    private RelativeLayout puzzleArea;

    @Before
    public void openPuzzle() {
        ActorPuzzle puzzle = Robolectric.buildActivity(ActorPuzzle.class,
                new Intent().putExtra("position", 2)).setup().get();
        // Runs the Runnable posted in onCreate; without it the puzzle area has no children.
        shadowOf(Looper.getMainLooper()).idle();
        puzzleArea = puzzle.findViewById(R.id.puzzlearea);
    }

    private static RelativeLayout.LayoutParams margins(PuzzlePiece piece) {
        return (RelativeLayout.LayoutParams) piece.getLayoutParams();
    }

    /** Drags the piece by a finger so that its corner lands on (left, top), then lifts it. */
    private static void drag(PuzzlePiece piece, int left, int top) {
        long time = SystemClock.uptimeMillis();
        // The finger grips 7 and 9 pixels in from the piece's corner and the drop point keeps that
        // offset, so the intended final corner is (left, top).
        float gripX = margins(piece).leftMargin + 7;
        float gripY = margins(piece).topMargin + 9;
        float[][] steps = {{MotionEvent.ACTION_DOWN, gripX, gripY},
                {MotionEvent.ACTION_MOVE, left + 7, top + 9}, {MotionEvent.ACTION_UP, left + 7, top + 9}};
        for (float[] step : steps) {
            // Each event goes straight to the piece, so its own listener sees down, move and up in
            // that order.
            piece.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) step[0], step[1], step[2], 0));
        }
    }

    /** The snap tolerance on each axis: a tenth of the piece's diagonal, in whole pixels. */
    private static int tolerance(PuzzlePiece piece) {
        // For a 360 by 375 piece the diagonal is about 519.8, so the tolerance is 51 pixels.
        return (int) (Math.hypot(piece.getWidth(), piece.getHeight()) / 10);
    }

    @Test
    public void pieceSnapsHomeOnlyWithinTolerance() {
        // One child per grid cell, 12 in all.
        assertEquals(ActorPuzzle.ROWS * ActorPuzzle.COLUMNS, puzzleArea.getChildCount());
        PuzzlePiece near = (PuzzlePiece) puzzleArea.getChildAt(0);
        PuzzlePiece far = (PuzzlePiece) puzzleArea.getChildAt(1);

        // Off by exactly the tolerance on both axes, one each way, still snaps home and leaves the
        // piece immovable, so the bound is inclusive.
        drag(near, near.homeX + tolerance(near), near.homeY - tolerance(near));
        assertEquals(near.homeX, margins(near).leftMargin);
        assertEquals(near.homeY, margins(near).topMargin);
        assertFalse(near.movable);

        // One pixel past the tolerance on a single axis: the piece stays where dropped and can
        // still be moved.
        drag(far, far.homeX, far.homeY + tolerance(far) + 1);
        assertEquals(far.homeX, margins(far).leftMargin);
        assertEquals(far.homeY + tolerance(far) + 1, margins(far).topMargin);
        assertTrue(far.movable);
    }

    @Test
    public void placingEveryPieceSolvesThePuzzleOnce() {
        PuzzlePiece[] pieces = new PuzzlePiece[puzzleArea.getChildCount()];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = (PuzzlePiece) puzzleArea.getChildAt(i);
        }
        for (PuzzlePiece piece : pieces) {
            // Checked before every drag, so no toast may appear until the last piece lands.
            assertEquals(0, ShadowToast.shownToastCount());
            drag(piece, piece.homeX, piece.homeY);
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Puzzle Solved!", ShadowToast.getTextOfLatestToast());

        // The first piece is already home; dragging it 40 pixels away leaves it there and brings
        // no second toast.
        drag(pieces[0], pieces[0].homeX + 40, pieces[0].homeY + 40);
        assertEquals(pieces[0].homeX, margins(pieces[0]).leftMargin);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
