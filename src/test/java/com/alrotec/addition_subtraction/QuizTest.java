/*
 * Runs every test once per quiz: each parameter row pairs an activity with the arithmetic it asks
 * and the results it must sometimes produce. Helpers read state only from the screen: they turn
 * the digit images back into numbers and find which answer slot holds their result, then tap views
 * as a user would. A shadow create listener collects the media players, so a test can check that
 * they all end released. Scores are read back from the results dialog's message.
 */
package com.alrotec.addition_subtraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntBinaryOperator;
import java.util.function.IntPredicate;

/** Both quizzes, opened as the menu opens them, read and tapped through their layouts. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuizTest {

    /**
     * The index equals the digit drawn, so shownDigit can turn a drawable resource back into its
     * number with indexOf.
     */
    private static final int[] DIGITS = {R.drawable.number0, R.drawable.number1, R.drawable.number2,
            R.drawable.number3, R.drawable.number4, R.drawable.number5, R.drawable.number6,
            R.drawable.number7, R.drawable.number8, R.drawable.number9};
    /**
     * The three arrays are in the same slot order, so one slot index picks an answer's text and
     * its right and wrong marks.
     */
    private static final int[] ANSWERS = {R.id.textView3, R.id.textView4, R.id.textView5};
    private static final int[] RIGHT_MARKS = {R.id.imageRight, R.id.imageRight2, R.id.imageRight3};
    private static final int[] WRONG_MARKS = {R.id.imageWrong, R.id.imageWrong2, R.id.imageWrong3};

    /**
     * Each row holds the quiz class, the operation that gives the right answer from the two
     * digits, and the results that must show up at least once in the 300-question run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> quizzes() {
        return Arrays.asList(
                new Object[] {Addition.class, (IntBinaryOperator) (a, b) -> a + b, new int[0]},
                // differences 0 and 1 get their answers from branches of their own in Subtraction
                new Object[] {Subtraction.class, (IntBinaryOperator) (a, b) -> a - b, new int[] {0, 1}});
    }

    private final Class<? extends AppCompatActivity> quizClass;
    private final IntBinaryOperator operation;
    private final int[] rareResults;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity quiz;

    public QuizTest(Class<? extends AppCompatActivity> quizClass, IntBinaryOperator operation, int[] rareResults) {
        this.quizClass = quizClass;
        this.operation = operation;
        this.rareResults = rareResults;
    }

    @Before
    public void open() {
        // Every sound source is reported with a 100 ms duration and no prepare delay, so the
        // players the quiz creates can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Registered before the activity is built, so players made in onCreate are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(quizClass,
                new Intent(RuntimeEnvironment.getApplication(), quizClass)).setup();
        quiz = controller.get();
    }

    private int shownDigit(int imageId) {
        int shown = shadowOf(((ImageView) quiz.findViewById(imageId)).getDrawable()).getCreatedFromResId();
        // A resource that is not one of the digit drawables gives -1, which the range check in the
        // first test rejects.
        return Arrays.stream(DIGITS).boxed().toList().indexOf(shown);
    }

    private int answer(int slot) {
        return Integer.parseInt(((TextView) quiz.findViewById(ANSWERS[slot])).getText().toString());
    }

    /** The slot of the one right answer for the digits on screen. */
    private int rightSlot() {
        // The expected result comes from the images, not from the quiz's own state, so a wrong
        // answer on screen is caught.
        int result = operation.applyAsInt(shownDigit(R.id.imageView), shownDigit(R.id.imageView2));
        for (int slot = 0; slot < 3; slot++) {
            if (answer(slot) == result) {
                return slot;
            }
        }
        throw new AssertionError("no answer is " + result);
    }

    private void tap(int slot) {
        quiz.findViewById(ANSWERS[slot]).performClick();
    }

    private AlertDialog showResults() {
        quiz.findViewById(R.id.button2).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Must match the dialog message exactly; counts(3, 3) gives a newline, the correct label, a
     * space and 3, then two newlines, the wrong label, a space and 3.
     */
    private String counts(int right, int wrong) {
        return "\n" + quiz.getString(R.string.correct) + " " + right
                + "\n\n" + quiz.getString(R.string.wrong) + " " + wrong;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void questionsHaveExactlyOneRightAnswerAndNoNegativeOne() {
        Set<Integer> results = new HashSet<>();
        // 300 questions, each followed by a tap on next, give the rare results room to appear.
        for (int question = 0; question < 300; question++) {
            int first = shownDigit(R.id.imageView);
            int second = shownDigit(R.id.imageView2);
            int result = operation.applyAsInt(first, second);
            assertTrue(first >= 1 && first <= 9 && second >= 1 && second <= 9);
            assertTrue("the right answer is negative", result >= 0);
            results.add(result);

            int right = rightSlot();
            for (int slot = 0; slot < 3; slot++) {
                assertTrue(answer(slot) >= 0);
                if (slot != right) {
                    assertNotEquals(result, answer(slot));
                    // The slots sum to 0 + 1 + 2 = 3, so this is the third slot; with right 0 and
                    // slot 2 it compares slot 1, so the two wrong answers must differ from each
                    // other.
                    assertNotEquals(answer(3 - right - slot), answer(slot));
                }
            }
            quiz.findViewById(R.id.button).performClick();
        }
        for (int rare : rareResults) {
            assertTrue("no question had the result " + rare, results.contains(rare));
        }
    }

    /** Taps "next" until the right answer's slot passes the test; each slot is right a third of the time. */
    private void nextUntil(IntPredicate rightSlot) {
        // The predicate's name hides the method's, but rightSlot() still calls the method; the cap
        // of 100 turns an endless loop into a failure.
        for (int question = 0; !rightSlot.test(rightSlot()); question++) {
            assertTrue(question < 100);
            quiz.findViewById(R.id.button).performClick();
        }
    }

    @Test
    public void onlyTheFirstTapOfAQuestionIsScored() {
        for (int slot = 0; slot < 3; slot++) {
            int tapped = slot;
            // A copy, because the lambdas need an effectively final variable.
            nextUntil(right -> right == tapped);
            tap(tapped);
            // a right answer moves on at once to a new question, with no mark left showing
            assertEquals(View.INVISIBLE, quiz.findViewById(RIGHT_MARKS[tapped]).getVisibility());

            nextUntil(right -> right != tapped);
            tap(tapped);
            assertEquals(View.VISIBLE, quiz.findViewById(WRONG_MARKS[tapped]).getVisibility());
            // A second tap on the same wrong slot, then a tap on the right one, must add nothing;
            // each loop scores one right and one wrong, so three loops give counts(3, 3).
            tap(tapped);
            tap(rightSlot());
        }
        assertEquals(counts(3, 3), message(showResults()));
    }

    @Test
    public void resultsDialogClosesOnlyWithOkAndCountsGoOn() {
        tap(rightSlot());
        AlertDialog dialog = showResults();
        assertEquals(quiz.getString(R.string.results),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(counts(1, 0), message(dialog));

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismiss goes through the main looper, so the looper is run before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());

        // Counts carry on after the dialog closes: one more right answer makes 2 and 0.
        tap(rightSlot());
        assertEquals(counts(2, 0), message(showResults()));
    }

    @Test
    public void backKeyReturnsToANewMenuKeepsTheSoundSettingAndReleasesThePlayers() {
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(StartActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // Same preference file and key as the menu; nothing is stored before this test, yet the
        // value must read 1 afterwards.
        assertEquals(1, quiz.getSharedPreferences("com.alrotec.storingdata2", Context.MODE_PRIVATE)
                .getInt("ses", -1));

        controller.pause().stop().destroy();
        // Three players were created while the quiz opened, and destroying it must bring each to
        // the END state that release gives.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
