package com.alrotec.addition_subtraction;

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

/**
 * Quiz screen. Each question adds two random numbers from 1 to 9 and offers three answers, exactly
 * one of them correct. The screen keeps a running count of first-try right and wrong answers.
 */
public class Addition extends AppCompatActivity {

final Random random = new Random();
Button button;
Button button2;
TextView textView;
TextView textView2;
TextView textView3;
TextView textView4;
TextView textView5;
ImageView imageView;
ImageView imageView2;
ImageView imageView3;
ImageView imageRight;
ImageView imageRight2;
ImageView imageRight3;
ImageView imageWrong;
ImageView imageWrong2;
ImageView imageWrong3;
int number1;
int number2;
int result;
int option;
int offsetA;
int offsetB;
int dogru = 0;
int yanlis = 0;
/**
 * This is 0 until the first answer tap of the current question, then 1. next() sets it back to 0,
 * so each question adds to dogru or yanlis at most once.
 */
int control = 0;
SharedPreferences sharedPreferences;
/**
 * This is read from key "ses". Only the value 1 plays sounds.
 */
int soundControl;
MediaPlayer startSound;
MediaPlayer correctSound;
MediaPlayer wrongSound;

    //ads
    private AdView mAdView;


    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addition);

    //ads
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    });

    mAdView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);


    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    //dont let the device to sleep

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

    // This uses the same preferences file and key as StartActivity. The default 1 means sound is
    // on when nothing has been stored yet.
    sharedPreferences = getSharedPreferences("com.alrotec.storingdata2", MODE_PRIVATE);
    soundControl = sharedPreferences.getInt("ses",1); //  0=mute

        //sound effects
        startSound = MediaPlayer.create(this, R.raw.tik);
        correctSound = MediaPlayer.create(this,R.raw.correct);
        wrongSound =MediaPlayer.create(this,R.raw.wrong);

    //at the beginning textviews for numbers and images will be invisible
    textView.setVisibility(View.INVISIBLE);
    textView2.setVisibility(View.INVISIBLE);

    imageWrong.setVisibility(View.INVISIBLE);
    imageWrong2.setVisibility(View.INVISIBLE);
    imageWrong3.setVisibility(View.INVISIBLE);

    imageRight.setVisibility(View.INVISIBLE);
    imageRight2.setVisibility(View.INVISIBLE);
    imageRight3.setVisibility(View.INVISIBLE);


    //choose randomly two numbers between 1 and 9
    number1 = random.nextInt(9)+1;
    number2 = random.nextInt(9)+1;

    //choose the images
    resimSec(number1,number2); //function that choose images with respect to numbers

    //we got image references by their integer number so I changed them to string to set textViews
    String num1 = Integer.toString(number1);
    String num2 = Integer.toString(number2);
    textView.setText(num1);
    textView2.setText(num2);

    //calculate result
    result = number1 + number2;

    //determine which option is the correct one
    option = random.nextInt(3)+1;

    //choose random offsets for wrong options between 1 and 2
    offsetA = random.nextInt(2)+1;
    offsetB = random.nextInt(2)+1;

    //choose the string values for the options
    String resultString = Integer.toString(result);
    // Each wrong answer is the result shifted by 1 or 2, so it can never equal the result. The
    // result ranges from 2 to 18, so options range from 0 to 20 and are never negative. For
    // example, with result 7, offsetA=2 and offsetB=1, the options are 9 and 6.
    String wrongAnswer1 = Integer.toString(result + offsetA);
    String wrongAnswer2 = Integer.toString(result - offsetB);
    String wrongAnswer3 = Integer.toString(result - offsetA);
    String wrongAnswer4 = Integer.toString(result + offsetB);

    //put the result to a random place
    if (option == 1){
        // Here option 1 puts the correct answer on the left, option 2 in the middle and option 3
        // on the right. In every branch the two wrong answers differ from each other, since one is
        // above the result and one is below.
        textView3.setText(resultString);
        textView4.setText(wrongAnswer1);
        textView5.setText(wrongAnswer2);
    }
    else if (option == 2){
        textView3.setText(wrongAnswer3);
        textView4.setText(resultString);
        textView5.setText(wrongAnswer4);
    }
    else{
        textView5.setText(resultString);
        textView3.setText(wrongAnswer1);
        textView4.setText(wrongAnswer2);

    }
}


/**
 * This builds a new question with the same steps as onCreate. Any change to how questions or
 * options are made must be made in both places.
 */
public void next(View view){

    //button click sound
    if (soundControl == 1) {
        startSound.start();
    }
    control=0; //the next question's first answer will be counted again


    button.setVisibility(View.VISIBLE);
    textView3.setVisibility(View.VISIBLE);
    textView4.setVisibility(View.VISIBLE);
    textView5.setVisibility(View.VISIBLE);

    imageView.setVisibility(View.VISIBLE);
    imageView2.setVisibility(View.VISIBLE);
    imageView3.setVisibility(View.VISIBLE);

    // These lines clear the right and wrong marks left over from the previous question.
    imageWrong.setVisibility(View.INVISIBLE);
    imageWrong2.setVisibility(View.INVISIBLE);
    imageWrong3.setVisibility(View.INVISIBLE);


    imageRight.setVisibility(View.INVISIBLE);
    imageRight2.setVisibility(View.INVISIBLE);
    imageRight3.setVisibility(View.INVISIBLE);




    number1 = random.nextInt(9)+1;
    number2 = random.nextInt(9)+1;


    resimSec(number1,number2);

    String num1 = Integer.toString(number1);
    String num2 = Integer.toString(number2);
    textView.setText(num1);
    textView2.setText(num2);


    result = number1 + number2;

    option = random.nextInt(3)+1;


    offsetA = random.nextInt(2)+1;
    offsetB = random.nextInt(2)+1;


    String resultString = Integer.toString(result);
    String wrongAnswer1 = Integer.toString(result + offsetA);
    String wrongAnswer2 = Integer.toString(result - offsetB);
    String wrongAnswer3 = Integer.toString(result - offsetA);
    String wrongAnswer4 = Integer.toString(result + offsetB);


    if (option == 1){
        textView3.setText(resultString);
        textView4.setText(wrongAnswer1);
        textView5.setText(wrongAnswer2);
    }
    else if (option == 2){
        textView3.setText(wrongAnswer3);
        textView4.setText(resultString);
        textView5.setText(wrongAnswer4);
    }
    else{
        textView5.setText(resultString);
        textView3.setText(wrongAnswer1);
        textView4.setText(wrongAnswer2);

    }
}


/**
 * This is the left answer button. The option text always comes from Integer.toString, so parseInt
 * succeeds.
 */
public void sol(View view){

    //it is the left option button.

    if (Integer.parseInt(textView3.getText().toString()) == result){
        //true
        imageRight.setVisibility(View.VISIBLE);
        imageWrong.setVisibility(View.INVISIBLE);

        //play sound for correct
        if (soundControl == 1) {
            correctSound.start();
        }

        // Only the first tap on a question is scored. A wrong tap followed by the right one counts
        // as wrong.
        if (control == 0){ //first solution
            dogru++; //make true plus one if the answer is the first answer
            control = 1; //dont allow you to count false number at the end
        }

        // A correct tap moves straight to a new question. next() hides the marks again right away.
        next(view); //click next button when you click the true answer

    } else{//false

        imageWrong.setVisibility(View.VISIBLE);
        imageRight.setVisibility(View.INVISIBLE);

        //play sound for wrong
        if (soundControl == 1) {
            wrongSound.start();
        }

        // After a wrong first tap the player can keep trying. Later taps on the same question
        // leave both counts unchanged.
        if (control==0){
            yanlis++;
            control = 1;
        }

    }
}

    /**
     * This is the middle answer button. It follows the same scoring rules as sol.
     */
    public void orta(View view){
        if (Integer.parseInt(textView4.getText().toString()) == result){
            //true
            imageRight2.setVisibility(View.VISIBLE);
            imageWrong2.setVisibility(View.INVISIBLE);

            //play sound for correct
            if (soundControl == 1) {
                correctSound.start();
            }

            if (control == 0){ //first solution
                dogru++; //make true plus one if the answer is the first answer
                control = 1; //dont allow you to count false number at the end
            }

            next(view);

        } else{//false

            imageWrong2.setVisibility(View.VISIBLE);
            imageRight2.setVisibility(View.INVISIBLE);

            //play sound for wrong
            if (soundControl == 1) {
                wrongSound.start();
            }

            if (control==0){
                yanlis++;
                control = 1;
            }
        }
    }

    /**
     * This is the right answer button. It follows the same scoring rules as sol.
     */
    public void sag (View view){
        if (Integer.parseInt(textView5.getText().toString()) == result){
            //true
            imageRight3.setVisibility(View.VISIBLE);
            imageWrong3.setVisibility(View.INVISIBLE);

            //play sound for correct
            if (soundControl == 1) {
                correctSound.start();
            }

            if (control == 0){ //first solution
                dogru++; //make true plus one if the answer is the first answer
                control = 1; //dont allow you to count false number at the end
            }

            next(view);

        } else{//false

            imageWrong3.setVisibility(View.VISIBLE);
            imageRight3.setVisibility(View.INVISIBLE);
            //play sound for wrong
            if (soundControl == 1) {
                wrongSound.start();
            }

            if (control==0){
                yanlis++;
                control = 1;
            }
        }
    }

    //pick the image with respect to numbers picked
public void resimSec(int num1, int num2){


    // Callers pass only 1 to 9. Any other value falls to the default and shows number0.
    switch (num1){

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

        default:
            imageView.setImageResource(R.drawable.number0);
            break;

    }

    switch (num2){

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
            break;

    }

}

    /**
     * This overloads Activity.finish() with a View parameter for the button. It only shows the
     * totals and does not close the screen or reset the counts.
     */
    public void finish (View view){

        //click button sound
        if (soundControl == 1) {
            startSound.start();
        }

        String correct = getResources().getString(R.string.correct);
        String wrong = getResources().getString(R.string.wrong);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.results);
        // For example, 5 correct and 2 wrong gives a blank line, the correct label then 5, a blank
        // line, then the wrong label then 2.
        String message = "\n" + correct + " " + dogru + "\n\n" + wrong + " " + yanlis;
        alert.setMessage(message);
        // The dialog can only be closed with the OK button.
        alert.setCancelable(false);

        alert.setPositiveButton(R.string.ok, null);

        alert.show();
    }

    //device's back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //if you make back button, it will go back to main menu page
        // The back key returns to a new StartActivity, because StartActivity closed itself when it
        // opened this screen.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            Intent back = new Intent(getApplicationContext(), StartActivity.class);
            // soundControl is not changed on this screen, so this writes back the value read in
            // onCreate.
            sharedPreferences.edit().putInt("ses", soundControl).apply();
            startActivity(back);
            // This is the no-argument Activity.finish(), not the button handler above.
            finish();
        }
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
