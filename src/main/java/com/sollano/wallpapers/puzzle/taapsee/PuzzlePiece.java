package com.sollano.wallpapers.puzzle.taapsee;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One piece of the puzzle. homeX and homeY are the RelativeLayout margins of its place in the
 * whole image; PieceTouchListener clears movable once the piece is there.
 */
public class PuzzlePiece extends AppCompatImageView {

    int homeX;
    int homeY;
    boolean movable = true;

    public PuzzlePiece(Context context) {
        super(context);
    }
}
