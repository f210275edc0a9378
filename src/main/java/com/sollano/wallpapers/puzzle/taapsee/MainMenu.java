/*
 * Wires the launcher's three buttons to the screens they open. The grid screen's mode rides on the
 * button's label, so a changed label in the layout changes what WallpaperGridMenu receives;
 * MainMenuTest pins "Wall Papers" and "Puzzle".
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: "Wall Papers" and "Puzzle" open WallpaperGridMenu with their label as the "name"
 * extra, and "Quiz" opens QuizQuestions.
 */
public class MainMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        View.OnClickListener gridListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenu.this, WallpaperGridMenu.class);
                // Only views that are Buttons can take this listener; the visible text is passed,
                // not the view id.
                i.putExtra("name", ((Button) v).getText().toString());
                startActivity(i);
            }
        };
        findViewById(R.id.wallpapers).setOnClickListener(gridListener);
        findViewById(R.id.puzzle).setOnClickListener(gridListener);
        findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenu.this, QuizQuestions.class));
            }
        });
    }
}
