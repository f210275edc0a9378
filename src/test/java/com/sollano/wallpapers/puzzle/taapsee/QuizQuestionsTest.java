/*
 * Plays QuizQuestions under Robolectric and checks its scoring, report dialog, quit path and movie
 * data. The right answer is worked out independently from the raw movie rows and the question
 * text, so the tests hold whichever question the quiz picks. The score counters are static on
 * QuizQuestions. One test opens a second quiz and expects it to report zero correct.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionsTest {

    /**
     * Question prefixes, paired by index with COLUMNS; for example "Who is the Producer of" is
     * answered by field 3 of the row.
     */
    private static final String[] CATEGORIES = {"Who is the Director of", "Who is the Producer of",
            "Who is the Hero of", "Release Date of"};
    /** The data column each category asks for. */
    private static final int[] COLUMNS = {2, 3, 4, 1};

    private QuizQuestions quiz;

    @Before
    public void openQuiz() {
        quiz = Robolectric.setupActivity(QuizQuestions.class);
    }

    /** The right answer to the question on screen, looked up in the movie rows. */
    private String rightAnswer() {
        // Rebuilds each candidate question as prefix, space, title and " Movie" and compares the
        // whole text; a row "X,2019,D,P,H" under category 0 matches "Who is the Director of X
        // Movie" and answers "D". Only the answer field is trimmed, not the title.
        String question = quiz.questionView.getText().toString();
        for (String row : quiz.artistData) {
            String[] fields = row.split(",");
            for (int c = 0; c < CATEGORIES.length; c++) {
                if (question.equals(CATEGORIES[c] + " " + fields[0] + " Movie")) {
                    return fields[COLUMNS[c]].trim();
                }
            }
        }
        // fail throws, so the return below is never reached.
        fail("No movie and category in: " + question);
        return null;
    }

    /**
     * Returns the first option whose text equals the right answer when right is true, or differs
     * from it when false; null if no option qualifies.
     */
    private RadioButton option(boolean right) {
        for (RadioButton option : new RadioButton[]{quiz.optionA, quiz.optionB, quiz.optionC, quiz.optionD}) {
            if (option.getText().toString().equals(rightAnswer()) == right) {
                return option;
            }
        }
        return null;
    }

    private AlertDialog report() {
        // The cast assumes the report is shown as an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twentyFiveAnswersAreScoredAndReported() {
        // Only the first two questions are answered, question 0 right and question 1 wrong, so the
        // final tallies are 1 correct, 1 wrong and 23 unanswered.
        int correct = 0, wrong = 0, unanswered = 0;
        for (int question = 0; question < 25; question++) {
            // The counter reads one-based, "1 of 25" on the first question.
            assertEquals((question + 1) + " of 25", quiz.questionCountView.getText().toString());
            int toasts = ShadowToast.shownToastCount();
            RadioButton pick = question == 0 ? option(true) : question == 1 ? option(false) : null;
            if (question == 0) {
                assertNotNull("the right answer is an option", pick);
            }
            if (pick != null) {
                pick.setChecked(true);
            }
            quiz.findViewById(R.id.nextquestion).performClick();
            if (pick == null) {
                unanswered++;
                // Pressing Next with nothing chosen shows no toast, so the count must match the
                // one taken before the click.
                assertEquals(toasts, ShadowToast.shownToastCount());
            } else if (question == 0) {
                correct++;
                assertEquals("Correct! Answer", ShadowToast.getTextOfLatestToast());
            } else {
                wrong++;
                assertEquals("Wrong Answer!..", ShadowToast.getTextOfLatestToast());
            }
            // The static counters must already reflect each click before the next question.
            assertEquals(correct, QuizQuestions.correctCount);
            assertEquals(wrong, QuizQuestions.wrongCount);
            assertEquals(unanswered, QuizQuestions.unansweredCount);
        }

        // The 25th Next click opens the report instead of a 26th question.
        AlertDialog dialog = report();
        assertEquals("1", text(dialog, R.id.corect2));
        assertEquals(String.valueOf(wrong), text(dialog, R.id.wrong2));
        assertEquals(String.valueOf(unanswered), text(dialog, R.id.notanswer2));
        assertEquals("Total Score       1 / 25", text(dialog, R.id.totalscore));

        // Idling lets the dialog's OK action run, which must finish the quiz.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quitReportsEarlyAndANewQuizStartsFromZero() {
        // Answers the first question right and quits on the second: the report shows 1 out of 25,
        // and quitting does not advance the counter past "2 of 25".
        option(true).setChecked(true);
        quiz.findViewById(R.id.nextquestion).performClick();
        quiz.findViewById(R.id.buttonquit).performClick();
        assertEquals("Total Score       1 / 25", text(report(), R.id.totalscore));
        assertEquals("2 of 25", quiz.questionCountView.getText().toString());

        // The counters are static, so this "0" shows a newly opened quiz starts from zero and does
        // not carry the earlier correct answer.
        quiz = Robolectric.setupActivity(QuizQuestions.class);
        quiz.findViewById(R.id.buttonquit).performClick();
        assertEquals("0", text(report(), R.id.corect2));
    }

    @Test
    public void removeDuplicatesKeepsEachOptionOnce() {
        // The first occurrence of each value is kept, in input order.
        assertArrayEquals(new String[]{"A", "B", "C"}, QuizQuestions.removeDuplicates(new String[]{"A", "B", "A", "C"}));
        assertArrayEquals(new String[]{"A"}, QuizQuestions.removeDuplicates(new String[]{"A", "A", "A", "A"}));
        assertArrayEquals(new String[]{"D", "C", "B", "A"}, QuizQuestions.removeDuplicates(new String[]{"D", "C", "B", "A"}));
    }

    @Test
    public void everyMovieRowKeepsItsFieldsTogetherAndHasAPoster() {
        // The five parallel lists must line up with the rows. Each row must split into exactly
        // five comma fields: title, release date, director, producer and the field read for
        // "Hero". A poster named by the trimmed title must exist in assets.
        assertEquals(quiz.artistData.size(), quiz.titles.size());
        for (int i = 0; i < quiz.artistData.size(); i++) {
            String[] fields = quiz.artistData.get(i).split(",");
            assertEquals(5, fields.length);
            assertArrayEquals(fields, new String[]{quiz.titles.get(i), quiz.releaseDates.get(i),
                    quiz.directors.get(i), quiz.producers.get(i), quiz.heroines.get(i)});
            assertTrue(quiz.assetExists("posters/" + fields[0].trim() + ".webp"));
        }
    }
}
