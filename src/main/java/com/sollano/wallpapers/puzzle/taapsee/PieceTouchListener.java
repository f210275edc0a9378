/*
 * Lets the user drag a puzzle piece and snaps it into its home spot when it is released close
 * enough. On touch down it records the finger's offset from the piece's top-left margins, and each
 * move sets new RelativeLayout margins from that offset. On release the piece locks if both axis
 * gaps are within a tenth of its diagonal. A locked piece is sent to the back, marked not movable
 * so later touches are ignored, and reported through onPiecePlaced.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PieceTouchListener implements View.OnTouchListener {

    /**
     * Raw finger position minus the piece's margins at touch down; subtracting it on each move
     * keeps the piece from jumping under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private ActorPuzzle activity;


    public PieceTouchListener(ActorPuzzle activity) {
        this.activity = activity;
    }

    // Re-adds the view at index 0 so placed pieces sit below loose ones
    private void sendToBack(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();

        if (parent != null) {
            parent.removeView(v);
            parent.addView(v, 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float x = event.getRawX();
        final float y = event.getRawY();

        // A tenth of the diagonal: a 300 by 400 piece has a 500-pixel diagonal, so it snaps when
        // each axis is within 50 pixels.
        double tol = Math.sqrt(Math.pow(v.getWidth(), 2) +
                Math.pow(v.getHeight(), 2)) / 10;

        PuzzlePiece piece = (PuzzlePiece) v;

        if (!piece.movable) {
            return true;
        }

        RelativeLayout.LayoutParams parameters =
                (RelativeLayout.LayoutParams) v.getLayoutParams();

        // Masking strips the pointer index bits, so multi-touch variants fall to their base action
        // or are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                touchOffsetX = x - parameters.leftMargin;
                touchOffsetY = y - parameters.topMargin;
                piece.bringToFront();
                break;
            }
            case MotionEvent.ACTION_UP: {

                int xDiff = Math.abs(piece.homeX - parameters.leftMargin);
                int yDiff = Math.abs(piece.homeY - parameters.topMargin);

                if (xDiff <= tol && yDiff <= tol) {
                    parameters.leftMargin = piece.homeX;
                    parameters.topMargin = piece.homeY;
                    piece.setLayoutParams(parameters);
                    piece.movable = false;
                    sendToBack(piece);

                    activity.onPiecePlaced();

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                parameters.leftMargin = (int) (x - touchOffsetX);
                parameters.topMargin = (int) (y - touchOffsetY);
                v.setLayoutParams(parameters);
                break;
            }
        }
        return true;
    }
}
