/*
 * Opens the wallpaper chosen by the "position" extra, stretches it to the puzzle area once that
 * area has been laid out, and cuts it into a ROWS by COLUMNS grid of PuzzlePiece views. Each piece
 * is dropped at a random margin inside the area. Each piece also records its home margins and gets
 * its own PieceTouchListener, which calls back onPiecePlaced. The activity counts those calls and
 * shows one toast when every piece is home. The image path comes from
 * WallpaperGridAdapter.imageAt, so a position names the same image here as in the grid.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Random;

/**
 * Cuts the wallpaper at the "position" extra into a grid of pieces laid at random places in the
 * puzzle area. PieceTouchListener drags them and reports each one placed at home.
 */
public class ActorPuzzle extends AppCompatActivity {

    /**
     * Four rows of three columns gives 12 pieces, the count that onPiecePlaced waits for.
     */
    static final int ROWS = 4;
    static final int COLUMNS = 3;

    /**
     * Counts onPiecePlaced calls; it starts at zero for each activity instance and is only ever
     * incremented.
     */
    int placedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_puzzle);
        // With no extra the position is 0, the first wallpaper in the asset list.
        final String image = WallpaperGridAdapter.imageAt(this, getIntent().getIntExtra("position", 0));
        final RelativeLayout puzzleArea = findViewById(R.id.puzzlearea);
        // The area has its size only once it is laid out.
        puzzleArea.post(new Runnable() {
            @Override
            public void run() {
                cutPieces(puzzleArea, image);
            }
        });
    }

    /**
     * Decodes the asset and scales it to exactly the area's pixel size, ignoring aspect ratio,
     * then crops each piece from that scaled bitmap, so crops and margins share one coordinate
     * space; it needs the area's measured size, hence the post in onCreate.
     */
    void cutPieces(RelativeLayout puzzleArea, String image) {
        Bitmap bitmap;
        try (InputStream in = getAssets().open(image)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Runnable.run cannot throw a checked exception, so a failed read surfaces unchecked.
            throw new UncheckedIOException(e);
        }
        int width = puzzleArea.getWidth();
        int height = puzzleArea.getHeight();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Integer division drops the remainder: a 1000 by 1500 area gives 333 by 375 pieces, and
        // the rightmost pixel column is left out of every piece.
        int pieceWidth = width / COLUMNS;
        int pieceHeight = height / ROWS;
        Random random = new Random();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                PuzzlePiece piece = new PuzzlePiece(this);
                // Home is the top-left of the piece's cell, used both as crop origin and as target
                // margin; with 360 by 375 pieces, row 2 column 1 has home (360, 750).
                piece.homeX = column * pieceWidth;
                piece.homeY = row * pieceHeight;
                piece.setImageBitmap(Bitmap.createBitmap(scaled, piece.homeX, piece.homeY, pieceWidth, pieceHeight));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
                // nextInt's bound is exclusive, so the +1 lets a margin reach width - pieceWidth
                // and no more, keeping the whole piece inside; for 1080 wide and 360 wide pieces
                // the left margin falls in 0 to 720.
                params.leftMargin = random.nextInt(width - pieceWidth + 1);
                params.topMargin = random.nextInt(height - pieceHeight + 1);
                piece.setLayoutParams(params);
                // A listener per piece; it holds the activity so it can report the piece as
                // placed.
                piece.setOnTouchListener(new PieceTouchListener(this));
                puzzleArea.addView(piece);
            }
        }
    }

    /**
     * The toast fires only when the count equals exactly ROWS * COLUMNS, so it shows once, on the
     * twelfth call.
     */
    public void onPiecePlaced() {
        placedCount++;
        if (placedCount == ROWS * COLUMNS) {
            Toast.makeText(getApplicationContext(), "Puzzle Solved!", Toast.LENGTH_LONG).show();
        }
    }
}
