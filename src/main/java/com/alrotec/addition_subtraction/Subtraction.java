/*
 * Runs a subtraction quiz on one screen: it draws two digits from 1 to 9, with the first never
 * smaller than the second, shows them as digit images, and puts the difference and two other
 * values on three answer views. The three tap handlers compare the tapped view's number with
 * result, update the counters and, after a right tap, call next() to make a new question. next()
 * repeats the question logic of onCreate, so the two must be changed together. Scores stay in
 * fields for the life of the screen, and the sound setting is read from and written back to shared
 * preferences.
 */
package com.alrotec.addition_subtraction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class Subtraction extends AppCompatActivity {

    /**
     * One generator for both operands, the slot of the right answer and the distractor offsets, so
     * every question drawn here comes from the same sequence.
     */
    final Random random = new Random();
    Button button;
    Button button2;
    /**
     * Slot that holds the right answer: 1 is textView3, 2 is textView4, 3 is textView5.
     */
    int option;
    TextView textView;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    int number1;
    int number2;
    int result;
    /**
     * Each is 1 or 2; they set how far the two wrong choices sit from result when result is 2 or
     * more.
     */
    int offsetA;
    int offsetB;
    /**
     * All four are worked out for each question, but only the two that the chosen option asks for
     * are shown.
     */
    int resultPlusA;
    int resultMinusB;
    int resultMinusA;
    int resultPlusB;
    /**
     * dogru counts questions whose first tap matched result, and yanlis counts those whose first
     * tap did not; neither is ever reset on this screen.
     */
    int dogru = 0;
    int yanlis = 0;
    /**
     * 0 until the first tap on the current question, then 1, so a question adds to dogru or yanlis
     * at most once.
     */
    int control = 0;
    ImageView imageWrong;
    ImageView imageWrong2;
    ImageView imageWrong3;
    ImageView imageView;
    ImageView imageView2;
    ImageView imageRight;
    ImageView imageRight2;
    ImageView imageRight3;
    ImageView imageView3;
    MediaPlayer startSound;
    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    SharedPreferences sharedPreferences;
    /**
     * Sounds play only when this is 1, which is also the default when the key is absent.
     */
    int soundControl;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction);

        // Starts the ads library with an empty completion callback, so the banner request below
        // does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Keeps the display awake while this screen is in front, so it does not dim between
        // answers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        imageView = findViewById(R.id.imageView);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageWrong = findViewById(R.id.imageWrong);
        imageWrong2 = findViewById(R.id.imageWrong2);
        imageWrong3 = findViewById(R.id.imageWrong3);
        imageRight = findViewById(R.id.imageRight);
        imageRight2 = findViewById(R.id.imageRight2);
        imageRight3 = findViewById(R.id.imageRight3);

        // The key "ses" holds the sound setting; onKeyDown writes it back under the same key.
        sharedPreferences = this.getSharedPreferences("com.alrotec.storingdata2", Context.MODE_PRIVATE);
        soundControl = sharedPreferences.getInt("ses",1);

        startSound = MediaPlayer.create(this,R.raw.tik);
        correctSound = MediaPlayer.create(this,R.raw.correct);
        wrongSound = MediaPlayer.create(this,R.raw.wrong);

        // textView and textView2 get the operands as text but stay hidden, since resimSec shows
        // them as images; next() never makes these two visible again.
        textView.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        imageWrong.setVisibility(View.INVISIBLE);
        imageWrong2.setVisibility(View.INVISIBLE);
        imageWrong3.setVisibility(View.INVISIBLE);
        imageRight.setVisibility(View.INVISIBLE);
        imageRight2.setVisibility(View.INVISIBLE);
        imageRight3.setVisibility(View.INVISIBLE);

        // Both digits are redrawn together until number2 is not greater than number1. For example,
        // 3 and 7 is thrown away, while 7 and 3 is kept, so result always falls between 0 and 8
        // and is never negative.
        number1 = random.nextInt(9) + 1;
        number2 = random.nextInt(9) + 1;

        while (number2 > number1) {
            number1 = random.nextInt(9) + 1;
            number2 = random.nextInt(9) + 1;
        }
        result = number1 - number2;

        // Sets the operand images before the text, using the same accepted pair.
        resimSec(number1,number2);

        String number1Text = Integer.toString(number1);
        String number2Text = Integer.toString(number2);

        textView.setText(number1Text);
        textView2.setText(number2Text);

        // option is 1 to 3; offsetA and offsetB are each 1 or 2.
        option = random.nextInt(3) + 1;
        offsetA = random.nextInt(2) + 1;
        offsetB = random.nextInt(2) + 1;

        resultPlusA = result + offsetA;
        resultMinusB = result - offsetB;
        resultMinusA = result - offsetA;
        resultPlusB = result + offsetB;

        String resultText = Integer.toString(result);
        String resultPlusAText = Integer.toString(resultPlusA);
        String resultMinusBText = Integer.toString(resultMinusB);
        String resultMinusAText = Integer.toString(resultMinusA);
        String resultPlusBText = Integer.toString(resultPlusB);

        // With result at least 2, result minus either offset is still 0 or more, so no choice is
        // negative. Example: result 5, offsetA 2, offsetB 1, option 2 gives 3, 5, 6 from left to
        // right. The three values always differ, because both offsets are at least 1.
        if (result >=2) {
            if (option == 1) {
                textView3.setText(resultText);
                textView4.setText(resultPlusAText);
                textView5.setText(resultMinusBText);
            } else if (option == 2) {
                textView3.setText(resultMinusAText);
                textView4.setText(resultText);
                textView5.setText(resultPlusBText);
            } else {
                textView3.setText(resultPlusAText);
                textView4.setText(resultMinusBText);
                textView5.setText(resultText);
            }
        } else if (result == 1){
            if (option == 1) {
                textView3.setText(Integer.toString(result));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result + 2));
            } else if (option == 2) {
                textView3.setText(Integer.toString(result + 1));
                textView4.setText(Integer.toString(result));
                textView5.setText(Integer.toString(result + 2));
            } else {
                textView3.setText(Integer.toString(result + 2));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result));
            }
        } else {
            if (option == 1) {
                textView3.setText(Integer.toString(result));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result + 2));
            } else if (option == 2) {
                textView3.setText(Integer.toString(result + 1));
                textView4.setText(Integer.toString(result));
                textView5.setText(Integer.toString(result + 2));
            } else {
                textView3.setText(Integer.toString(result + 2));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result));
            }
        }
    }

    /**
     * Builds a new question the same way onCreate does, and also clears the marks and the
     * per-question tap flag left by the previous one.
     */
    public void next(View view) {
        if (soundControl == 1) {
            startSound.start();
        }
        // Opens the new question for counting, so its first tap adds to a score again.
        control = 0;
        // Shows the button, the answer views and the digit images again, and hides every right and
        // wrong mark.
        button.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);
        imageWrong.setVisibility(View.INVISIBLE);
        imageWrong2.setVisibility(View.INVISIBLE);
        imageWrong3.setVisibility(View.INVISIBLE);
        imageRight.setVisibility(View.INVISIBLE);
        imageRight2.setVisibility(View.INVISIBLE);
        imageRight3.setVisibility(View.INVISIBLE);

        number1 = random.nextInt(9) + 1;
        number2 = random.nextInt(9) + 1;

        while (number2 > number1) {
            number1 = random.nextInt(9) + 1;
            number2 = random.nextInt(9) + 1;
        }
        result = number1 - number2;

        resimSec(number1,number2);

        String number1Text = Integer.toString(number1);
        String number2Text = Integer.toString(number2);

        textView.setText(number1Text);
        textView2.setText(number2Text);

        option = random.nextInt(3) + 1;
        offsetA = random.nextInt(2) + 1;
        offsetB = random.nextInt(2) + 1;

        resultPlusA = result + offsetA;
        resultMinusB = result - offsetB;
        resultMinusA = result - offsetA;
        resultPlusB = result + offsetB;

        String resultText = Integer.toString(result);
        String resultPlusAText = Integer.toString(resultPlusA);
        String resultMinusBText = Integer.toString(resultMinusB);
        String resultMinusAText = Integer.toString(resultMinusA);
        String resultPlusBText = Integer.toString(resultPlusB);

        if (result >=2) {
            if (option == 1) {
                textView3.setText(resultText);
                textView4.setText(resultPlusAText);
                textView5.setText(resultMinusBText);
            } else if (option == 2) {
                textView3.setText(resultMinusAText);
                textView4.setText(resultText);
                textView5.setText(resultPlusBText);
            } else {
                textView3.setText(resultPlusAText);
                textView4.setText(resultMinusBText);
                textView5.setText(resultText);
            }
        } else if (result == 1){
            if (option == 1) {
                textView3.setText(Integer.toString(result));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result + 2));
            } else if (option == 2) {
                textView3.setText(Integer.toString(result + 1));
                textView4.setText(Integer.toString(result));
                textView5.setText(Integer.toString(result + 2));
            } else {
                textView3.setText(Integer.toString(result + 2));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result));
            }
        } else {
            if (option == 1) {
                textView3.setText(Integer.toString(result));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result + 2));
            } else if (option == 2) {
                textView3.setText(Integer.toString(result + 1));
                textView4.setText(Integer.toString(result));
                textView5.setText(Integer.toString(result + 2));
            } else {
                textView3.setText(Integer.toString(result + 2));
                textView4.setText(Integer.toString(result + 1));
                textView5.setText(Integer.toString(result));
            }
        }
    }

    public void sol(View view) {
        // Reads the number back from the view's text rather than keeping which slot is right, so
        // the text set by onCreate or next() must stay a plain integer.
        if (Integer.parseInt(textView3.getText().toString()) == result) {
            imageRight.setVisibility(View.VISIBLE);
            imageWrong.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                correctSound.start();
            }
            // Only the first tap scores. Example: a wrong first tap adds 1 to yanlis and sets
            // control to 1, so a later right tap on the same question moves on without adding to
            // dogru.
            if (control == 0) {
                dogru++;
                control = 1;
            }

            // A right tap moves straight to a new question, and next() resets control and hides
            // the marks.
            next(view);
        } else {
            // A wrong tap stays on the same question, so the user can try the other views.
            imageWrong.setVisibility(View.VISIBLE);
            imageRight.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                wrongSound.start();
            }
            if (control == 0) {
                yanlis++;
                control = 1;
            }
        }
    }

    /**
     * Same rule as sol, applied to textView4 and the second pair of mark images.
     */
    public void orta(View view) {
        if (Integer.parseInt(textView4.getText().toString()) == result) {
            imageRight2.setVisibility(View.VISIBLE);
            imageWrong2.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                correctSound.start();
            }
            if (control == 0) {
                dogru++;
                control = 1;
            }

            next(view);
        } else {
            imageWrong2.setVisibility(View.VISIBLE);
            imageRight2.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                wrongSound.start();
            }
            if (control == 0) {
                yanlis++;
                control = 1;
            }
        }
    }

    /**
     * Same rule as sol, applied to textView5 and the third pair of mark images.
     */
    public void sag(View view) {
        if (Integer.parseInt(textView5.getText().toString()) == result) {
            imageRight3.setVisibility(View.VISIBLE);
            imageWrong3.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                correctSound.start();
            }
            if (control == 0) {
                dogru++;
                control = 1;
            }

            next(view);
        } else {
            imageWrong3.setVisibility(View.VISIBLE);
            imageRight3.setVisibility(View.INVISIBLE);
            if (soundControl == 1) {
                wrongSound.start();
            }
            if (control == 0) {
                yanlis++;
                control = 1;
            }
        }
    }

    /**
     * Maps each operand to its digit image, first to imageView and second to imageView2; the
     * result itself is never shown as an image.
     */
    public void resimSec(int first, int second) {
        switch (first) {
            case 1:
                imageView.setImageResource(R.drawable.number1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.number2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.number3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.number4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.number5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.number6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.number7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.number8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.number9);
                break;
            // Any value outside 1 to 9 shows the zero image; the operands drawn here are always 1
            // to 9, so this case is not reached from this screen.
            default:
                imageView.setImageResource(R.drawable.number0);

        }

        switch (second) {
            case 1:
                imageView2.setImageResource(R.drawable.number1);
                break;
            case 2:
                imageView2.setImageResource(R.drawable.number2);
                break;
            case 3:
                imageView2.setImageResource(R.drawable.number3);
                break;
            case 4:
                imageView2.setImageResource(R.drawable.number4);
                break;
            case 5:
                imageView2.setImageResource(R.drawable.number5);
                break;
            case 6:
                imageView2.setImageResource(R.drawable.number6);
                break;
            case 7:
                imageView2.setImageResource(R.drawable.number7);
                break;
            case 8:
                imageView2.setImageResource(R.drawable.number8);
                break;
            case 9:
                imageView2.setImageResource(R.drawable.number9);
                break;
            default:
                imageView2.setImageResource(R.drawable.number0);

        }
    }

    /**
     * Shows the running counts without resetting them or ending the screen, so tapping it again
     * later shows larger totals.
     */
    public void finish(View view) {
        if (soundControl == 1) {
            startSound.start();
        }
        String correct = getResources().getString(R.string.correct);
        String wrong = getResources().getString(R.string.wrong);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.results);
        // The message joins the localized labels with the counts, with a blank line between them.
        builder.setMessage("\n"+correct+" " + dogru + "\n\n" + wrong + " " + yanlis);

        // The dialog can only be closed with the OK button; its null listener just dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to StartActivity in place of the default back step, after saving the sound
        // setting.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {

            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            // soundControl is only assigned in onCreate, so this writes back the same value that
            // was read there, or 1 if none was stored.
            sharedPreferences.edit().putInt("ses", soundControl).apply();
            startActivity(intent);
            // This is the no-argument Activity.finish(), which closes the screen. It is not
            // finish(View) above, which only shows the score dialog.
            finish();
        }
        // Runs for every key, including Back after finish() has been requested, so the default key
        // handling still happens.
        return super.onKeyDown(keyCode, event);

    }

    // The sound players hold native audio resources, so they go with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startSound.release();
        correctSound.release();
        wrongSound.release();
    }
}
