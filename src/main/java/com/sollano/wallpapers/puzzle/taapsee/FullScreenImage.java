/*
 * Turns the "position" extra (0 when absent) into an asset path through
 * WallpaperGridAdapter.imageAt and has Glide load that image into the full-screen ImageView.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the wallpaper at the "position" extra over the whole screen.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_image);
        String image = WallpaperGridAdapter.imageAt(this, getIntent().getIntExtra("position", 0));
        Glide.with(this).load("file:///android_asset/" + image).into((ImageView) findViewById(R.id.fullimage));
    }
}
