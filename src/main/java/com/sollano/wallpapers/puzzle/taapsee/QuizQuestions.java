/*
 * Runs a 25-question multiple-choice quiz built from comma-separated artist rows, and shows an
 * interstitial ad when the user leaves. onCreate loads the rows, splits each into five
 * index-aligned lists through parseRows and addRow, then shows the first question. showQuestion
 * picks a random category and movie, fills four options from the matching list, dedupes and
 * shuffles them. The Next button scores the pick with checkAnswer before moving on; finishing or
 * quitting opens the result dialog. Its Close button goes through onBackPressed, which shows a
 * loaded ad whose dismissal finishes the activity.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class QuizQuestions extends AppCompatActivity {

    TextView questionView,questionCountView,scoreView ;
    RadioGroup answerGroup;
    RadioButton optionA,optionB,optionC,optionD;
    ArrayList<String> titles,directors,producers,releaseDates,heroines;
    /**
     * showQuestion matches the chosen text against these exact strings to pick its answer list, so
     * changing one here needs the same change there.
     */
    String[] categories = {"Who is the Director of","Who is the Producer of","Who is the Hero of","Release Date of"};
    String[] options;
    /**
     * questionIndex is zero-based and is shown plus one. movieIndex is the row whose fields are
     * the correct answers.
     */
    int questionIndex=0,movieIndex;
    ImageView posterView;
    String correctAnswer ="";
    /**
     * Static, so these tallies are shared by every instance of this activity; onCreate sets them
     * to zero, so each quiz is scored on its own.
     */
    static int correctCount,wrongCount,unansweredCount;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_questions);
        correctCount = wrongCount = unansweredCount = 0;
        // A new activity always starts with questionIndex 0, so the ads are set up on every
        // creation.
        if (questionIndex ==0) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            adRequest =  new AdRequest.Builder().build();
            loadInterstitial();
        }
        directors = new ArrayList<>();
        producers = new ArrayList<>();
        heroines = new ArrayList<>();
        releaseDates = new ArrayList<>();
        titles = new ArrayList<>();
        ArtistDataLoader artistLoader =new ArtistDataLoader();
        // Each line is split on commas, and addRow reads five fields by index, so every row needs
        // at least five fields.
        artistData = artistLoader.loadRows(getString(R.string.artistdata), getApplicationContext());
        parseRows(artistData);

        options = new String [4];
        final Button nextQuestionButton = findViewById(R.id.nextquestion);
        final Button quitButton = findViewById(R.id.buttonquit);
        questionView = findViewById(R.id.question);
        questionCountView = findViewById(R.id.questioncount);
        scoreView = findViewById(R.id.bottomscore);
        posterView = findViewById(R.id.movieposter);
        answerGroup = findViewById(R.id.answersgrp);
        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);


        showQuestion();
        nextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
                // Question 25 has index 24, and 24 + 2 = 26 > 25, so the quiz ends after that
                // answer is scored. At index 23, 25 is not greater than 25, so play moves on to
                // 24.
                if (questionIndex + 2 > 25) {
                    questionIndex =0;
                    showResultDialog();
                }
                else {
                    questionIndex++;
                    answerGroup.clearCheck();
                    showQuestion();
                }
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResultDialog();
            }
        });
    }

    public void showQuestion() {
        String question = randomCategory();
        // Drawn again for every question, so a movie can come up more than once in the same quiz.
        movieIndex = randomMovieIndex();
        questionView.setText(question + " "+titles.get(movieIndex)+" Movie");
        // Glide loads the poster through an asset URI; the bare asset path below is what
        // AssetManager needs to test whether it exists.
        String image = "file:///android_asset/posters/"+titles.get(movieIndex).trim()+".webp";
        // Check if image exists in assets folder
        String testImage = "posters/"+titles.get(movieIndex).trim()+".webp";
        // A missing poster falls back to the noimage drawable, so the question is still shown.
        boolean posterExists = assetExists(testImage);
        (posterExists ? Glide.with(getApplicationContext()).load(image)
                : Glide.with(getApplicationContext()).load(R.drawable.noimage))
                .into(posterView);

        questionCountView.setText((questionIndex + 1)+" of 25");

        scoreView.setText(""+correctCount);

        if (question.equals("Who is the Director of")){

            // The distractors come from random rows, so they can repeat each other or equal the
            // correct answer; removeDuplicates deals with that below.
            options[0] = directors.get(randomMovieIndex()).trim();

            options[1] = directors.get(randomMovieIndex()).trim();

            options[2] = directors.get(randomMovieIndex()).trim();

            // Deduping keeps first occurrences, so the correct answer still survives when an
            // earlier distractor has the same text.
            options[3] = directors.get(movieIndex).trim();

            correctAnswer = directors.get(movieIndex).trim();

            // Example: {A, B, A, C} comes back as {A, B, C}, and the last slot gets a new pick.
            String[] newOptions = removeDuplicates(options);
            if (newOptions.length == 4) {
                options = newOptions;
            }
            else {
                for (int i = 0; i < newOptions.length; i++){
                    options[i] = newOptions[i];
                }

                options[3] =  directors.get(randomMovieIndex()).trim();
            }

            // The correct answer sits last before this shuffle; shuffling moves it to a random
            // button.
            shuffleOptions();
        }
        else if (question.equals("Who is the Producer of")){


            options[0] = producers.get(randomMovieIndex()).trim();

            options[1] = producers.get(randomMovieIndex()).trim();

            options[2] = producers.get(randomMovieIndex()).trim();

            options[3] = producers.get(movieIndex).trim();

            correctAnswer = producers.get(movieIndex).trim();

            String[] newOptions = removeDuplicates(options);
            if (newOptions.length == 4) {
                options = newOptions;
            }
            else {
                for (int i = 0; i < newOptions.length; i++){
                    options[i] = newOptions[i];
                }
                options[3] =  producers.get(randomMovieIndex()).trim();
            }
            shuffleOptions();
        }
        else if (question.equals("Who is the Hero of")){

            options[0] = heroines.get(randomMovieIndex()).trim();

            options[1] = heroines.get(randomMovieIndex()).trim();

            options[2] = heroines.get(randomMovieIndex()).trim();

            options[3] = heroines.get(movieIndex).trim();

            correctAnswer = heroines.get(movieIndex).trim();

            String[] newOptions = removeDuplicates(options);
            if (newOptions.length == 4) {
                options = newOptions;
            }
            else {
                for (int i = 0; i < newOptions.length; i++){
                    options[i] = newOptions[i];
                }
                 options[3] = heroines.get(randomMovieIndex()).trim();
            }
            shuffleOptions();
        }
        else if (question.equals("Release Date of")){

            options[0] = releaseDates.get(randomMovieIndex()).trim();

            options[1] = releaseDates.get(randomMovieIndex()).trim();

            options[2] = releaseDates.get(randomMovieIndex()).trim();

            options[3] = releaseDates.get(movieIndex).trim();

            correctAnswer = releaseDates.get(movieIndex).trim();

            String[] newOptions = removeDuplicates(options);
            if (newOptions.length == 4) {
                options = newOptions;
            }
            else {
                for (int i = 0; i < newOptions.length; i++){
                    options[i] = newOptions[i];
                }
                options[3] = releaseDates.get(randomMovieIndex()).trim();
            }
            shuffleOptions();
        }
        optionA.setText(options[0]);
        optionB.setText(options[1]);
        optionC.setText(options[2]);
        optionD.setText(options[3]);
    }

    /**
     * Compares the trimmed text of the checked button with correctAnswer and adds to exactly one
     * static tally per call. With no button checked it counts the question as unanswered and shows
     * no toast, because isValidSoFar stays true.
     */
    public void checkAnswer(){
        boolean isValidSoFar = true;
        if (optionA.isChecked()) {

            if (!optionA.getText().toString().trim().equals(correctAnswer)) {
                isValidSoFar = false;
                wrongCount++;
            } else {
                correctCount++;
                showToast("Correct! Answer");
            }
        } else if (optionB.isChecked()) {

            if (!optionB.getText().toString().trim().equals(correctAnswer)) {
                isValidSoFar = false;
                wrongCount++;
            } else {
                correctCount++;
                showToast("Correct! Answer");
            }
        } else if (optionC.isChecked()) {

            if (!optionC.getText().toString().trim().equals(correctAnswer)) {
                isValidSoFar = false;
                wrongCount++;
            } else {
                correctCount++;
                showToast("Correct! Answer");
            }
        } else if (optionD.isChecked()) {

            if (!optionD.getText().toString().trim().equals(correctAnswer)) {
                isValidSoFar = false;
                wrongCount++;
            } else {
                correctCount++;
                showToast("Correct! Answer");
            }
        } else {
            unansweredCount++;
        }
        if (isValidSoFar == false) {
            showToast("Wrong Answer!..");
        }
    }

    /**
     * Opening the asset and closing it at once tests that it exists. An IOException is taken to
     * mean it is missing.
     */
    public boolean assetExists(String imageName) {
        AssetManager assetManager = getResources().getAssets();
        try {
            assetManager.open(imageName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The load is asynchronous, so interstitialAd stays null until onAdLoaded runs. If the user
     * leaves before then, onBackPressed leaves at once without an ad.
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
                                                                            // Dismissing the ad finishes the activity, which
                                                                            // completes the back action the ad interrupted.
                                                                            finish();
                                                                        }
                                                                    });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so its Close button is the only way out. The total is always
     * shown out of 25, even after quitting early.
     */
    public void showResultDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(R.layout.quiz_custom_dialog, null);
        builder.setView(customView);
        builder.setTitle("Report");
        builder.setIcon(R.drawable.quizcompleted);
        builder.setCancelable(false);
        final TextView correctView = customView.findViewById(R.id.corect2);
        TextView wrongView = customView.findViewById(R.id.wrong2);
        TextView unansweredView = customView.findViewById(R.id.notanswer2);
        TextView totalView = customView.findViewById(R.id.totalscore);

        correctView.setText(correctCount+"");
        wrongView.setText(wrongCount+"");
        unansweredView.setText(unansweredCount+"");
        totalView.setText("Total Score       "+correctCount+" / 25");
        builder.setPositiveButton("Close",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          // Routing through onBackPressed lets an ad be shown before the activity
                          // closes.
                          onBackPressed();
                    }
                });
        builder.show();
    }

    public void showToast(String text){
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 0 to titles.size() - 1. With no rows, nextInt(0) throws IllegalArgumentException.
     */
    public int randomMovieIndex(){
        Random random = new Random();
        return random.nextInt(titles.size());
    }

    public String randomCategory() {
        Random random = new Random();
        int i = random.nextInt(categories.length);
        return categories[i];
    }

    public void shuffleOptions() {
        // Arrays.asList is backed by options, so shuffling reorders the array itself; toArray then
        // stores a copy.
        List<String> list = Arrays.asList(options);
        Collections.shuffle(list);
        options = list.toArray(new String[list.size()]);
    }

    /**
     * Moves the first occurrence of each distinct value to the front, in order, and returns those
     * distinct values. Only the first four entries are read, and they must be non-null.
     */
    static String[] removeDuplicates(String[] arr)
    {
        // Number of distinct elements moved to the front so far
        int k = 0;

        for (int i = 0; i < 4; i++) {
            // Look for an earlier element equal to arr[i]
            int j;
            for (j = 0; j < i && !arr[i].equals(arr[j]); j++) {
            }

            // First occurrence: keep it at the next free front position
            if (j == i) {
                arr[k] = arr[i];
                k++;
            }
        }
        // Truncates to the k distinct values; entries of arr past k keep their old contents.
        return Arrays.copyOf(arr, k);
    }

    String[][] rows;
    ArrayList<String> artistData;
    public void  parseRows(ArrayList<String> lines) {
        // The five-column inner arrays are replaced by the split results, whose length depends on
        // how many fields each line has.
        rows = new String[lines.size()][5];
        int i = 0;
        Iterator<String> iterator = lines.iterator();
        while (iterator.hasNext()){
            String line = iterator.next();
            // String.split drops trailing empty fields, so a line with empty last columns gives
            // fewer than five fields and addRow would throw.
            rows[i] = line.split(",");
            addRow(rows[i]);
            i++;
        }
    }

    /**
     * Appending to all five lists together keeps them index-aligned, so one movieIndex picks the
     * matching title, date, director, producer and heroine.
     */
    public void addRow(String[] data) {

        titles.add(data[0]);
        releaseDates.add(data[1]);
        directors.add(data[2]);
        producers.add(data[3]);
        heroines.add(data[4]);
    }

    @Override
    public void onBackPressed() {
        // When an ad is loaded, leaving waits for its dismissal callback, which calls finish.
        if(interstitialAd!=null) {
            interstitialAd.show(this);
         }
         else{
             super.onBackPressed();
         }
    }
}
