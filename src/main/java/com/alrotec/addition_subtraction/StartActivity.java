/*
 * Serves as the menu screen: it shows a banner ad, reads the stored sound setting and sets the
 * speaker icon to match, then opens the Addition or Subtraction screen. The setting is an int
 * under the key "ses" in a private preferences file that Addition also reads and writes; 1 plays
 * click sounds, 0 mutes them, and a missing value counts as 1. Each handler re-reads that value
 * instead of trusting the field. Opening a quiz finishes this activity, and the quiz's back key
 * starts a new one.
 */
package com.alrotec.addition_subtraction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class StartActivity extends AppCompatActivity {

    TextView textTop;
    TextView textCik;
    ImageView imageCik;
    ImageView imageTop;
    SharedPreferences sharedPreferences;
    ImageView imageSound;
    int soundControl;
    MediaPlayer startSound;

    //ads
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        imageCik = findViewById(R.id.imageCik);
        imageTop = findViewById(R.id.imageTop);
        imageSound =findViewById(R.id.imageSound);
        textTop = findViewById(R.id.textTop);
        textCik = findViewById(R.id.textCik);

        //create sound
        startSound = MediaPlayer.create(this, R.raw.tik);

        sharedPreferences = getSharedPreferences("com.alrotec.storingdata2", MODE_PRIVATE);
        soundControl = sharedPreferences.getInt("ses",1); //  0=mute

        // Only the muted case changes the icon; with sound on, the icon set in the layout stays.
        if (soundControl == 0){
            imageSound.setImageResource(R.drawable.soundoff);
        }

    }

    public void toplama (View view){
        soundControl = sharedPreferences.getInt("ses",1); //  0=mute

        //click button sound
        if (soundControl == 1) {
            startSound.start();
        }

        Intent toplama = new Intent(getApplicationContext(), Addition.class);
        startActivity(toplama);
        // Finishing here removes the menu from the back stack, so the quiz screen must start the
        // menu again itself.
        finish();
    }

    public void cikarma (View view){
        soundControl = sharedPreferences.getInt("ses",1); //  0=mute

        //click button sound
        if (soundControl == 1) {
            startSound.start();
        }

        Intent cikarma = new Intent(getApplicationContext(), Subtraction.class);
        startActivity(cikarma);
        finish();
    }

    public void sound (View view){
        soundControl = sharedPreferences.getInt("ses",1); //  0=mute

        // Flips 1 to 0 and 0 to 1, saving the new value at once; any other stored number is left
        // unchanged. The click plays only when sound is being turned on.
        if (soundControl == 1){
            //soundActive
            imageSound.setImageResource(R.drawable.soundoff);
            sharedPreferences.edit().putInt("ses",0).apply();

        } else if(soundControl==0) {
            //soundInactive
            startSound.start();
            imageSound.setImageResource(R.drawable.soundon);
            sharedPreferences.edit().putInt("ses", 1).apply();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tick started by opening a quiz plays to its end before its player is released.
        if (startSound.isPlaying()) {
            startSound.setOnCompletionListener(MediaPlayer::release);
        } else {
            startSound.release();
        }
    }

}
