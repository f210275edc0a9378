/*
 * Shows a grid of images and opens either a full-screen wallpaper or a puzzle for the tapped item,
 * depending on the "name" extra. For wallpapers it stores the target intent in imageIntent and
 * shows a loaded interstitial first; the image starts once the ad is dismissed or fails to show.
 * With no ad loaded the image starts at once. Puzzle taps open ActorPuzzle directly with the grid
 * position. A shown ad is cleared, and onResume requests a new one whenever none is held.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WallpaperGridMenu extends AppCompatActivity {

    /**
     * Set by the click handler before the ad is shown, because the ad callbacks launch whatever
     * this holds when the ad closes.
     */
    Intent imageIntent;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }
    /**
     * The ad arrives asynchronously. Until onAdLoaded runs, interstitialAd stays null and
     * wallpaper taps open the image without an ad.
     */
    public void loadInterstitial(){
        InterstitialAd.load(this, getString(R.string.adunitid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                        @Override
                                                                        public void onAdDismissedFullScreenContent() {
                                                                            super.onAdDismissedFullScreenContent();
                                                                            interstitialAd = null;
                                                                            // Launching here, after dismissal, puts the ad
                                                                            // between the tap and the image.
                                                                            startActivity(imageIntent);
                                                                        }
                                                                        @Override
                                                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                            // Clearing the ad makes later taps start the image
                                                                            // directly and lets onResume load a new one; this tap
                                                                            // opens the image at once.
                                                                            interstitialAd = null;
                                                                            startActivity(imageIntent);
                                                                        }
                                                                        @Override
                                                                        public void onAdShowedFullScreenContent() {
                                                                        }
                                                                    });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_gridmenu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.wallpapertitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adRequest =  new AdRequest.Builder().build();
        loadInterstitial();

        // The "name" extra must be present, because equals is called on it directly.
        final String category = getIntent().getStringExtra("name");

        // Any value other than "Wall Papers" gets the puzzle title, but only "Wall Papers" and
        // "Puzzle" make taps open anything.
        if (category.equals("Wall Papers")) setTitle(R.string.wallpapertitle);
        else setTitle(R.string.puzzletitle);

        GridView gridView =  findViewById(R.id.grid);
        final WallpaperGridAdapter adapter = new WallpaperGridAdapter(this);
        gridView.setAdapter(adapter);
        adapter.loadItems();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (category.equals("Wall Papers")) {
                    // The grid position is passed on, so FullScreenImage can tell which item was
                    // tapped.
                    imageIntent = new Intent(WallpaperGridMenu.this,FullScreenImage.class);
                    imageIntent.putExtra("position", position);

                    if (interstitialAd != null) {
                        interstitialAd.show(WallpaperGridMenu.this);
                    } else {
                        startActivity(imageIntent);
                    }
                }
                else if (category.equals("Puzzle")){

                        Intent i = new Intent(WallpaperGridMenu.this, ActorPuzzle.class);
                        i.putExtra("position", position);
                        startActivity(i);

                }
            }
        });
    }

    @Override
    public void onResume() {

        // onResume also runs right after onCreate, before the first load has set the field, so
        // this can send a second request. Later it replaces an ad that was shown and cleared.
        if (interstitialAd == null) {
            loadInterstitial();
        }
        super.onResume();
    }
}
