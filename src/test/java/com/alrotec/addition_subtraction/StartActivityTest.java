/*
 * Starts the menu through the package manager's launch intent and checks how it handles the stored
 * sound setting. The setting lives under the key ses in a shared preference file, and tests write
 * it before launch or read it after clicks. Views are clicked with performClick, and the started
 * quiz is found from the intent Robolectric recorded.
 */
package com.alrotec.addition_subtraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The menu, started from the manifest's launcher intent as a device starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A stored 0 means sound off and 1 means on, as the toggle test shows.
     */
    private final SharedPreferences preferences =
            context.getSharedPreferences("com.alrotec.storingdata2", Context.MODE_PRIVATE);

    @Before
    public void knowSounds() {
        // The host's part: a device can play the app's raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private StartActivity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher is any activity other than StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private static int shownImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storedMuteShowsSoundOffIcon() {
        // commit writes at once, so onCreate reads 0 when the menu starts.
        preferences.edit().putInt("ses", 0).commit();

        assertEquals(R.drawable.soundoff, shownImage(launch().findViewById(R.id.imageSound)));
    }

    @Test
    public void soundIconTogglesSettingAndTicksOnlyWhenTurnedOn() {
        StartActivity menu = launch();
        ImageView icon = menu.findViewById(R.id.imageSound);

        // Nothing is stored, so the menu starts with sound on and the first click turns it off to
        // 0; the second click turns it back to 1.
        icon.performClick();
        assertEquals(0, preferences.getInt("ses", -1));
        assertEquals(R.drawable.soundoff, shownImage(icon));
        assertFalse(menu.startSound.isPlaying());

        icon.performClick();
        assertEquals(1, preferences.getInt("ses", -1));
        assertEquals(R.drawable.soundon, shownImage(icon));
        assertTrue(menu.startSound.isPlaying());
    }

    @Test
    public void mutedQuizPlaysNoSound() {
        preferences.edit().putInt("ses", 0).commit();
        StartActivity menu = launch();
        // Opens Addition while muted; the menu's tick must stay silent.
        menu.findViewById(R.id.textTop).performClick();
        assertFalse(menu.startSound.isPlaying());

        // Built from the intent the menu sent, so the quiz opens as the menu opened it and reads
        // the same stored 0.
        Addition quiz = Robolectric.buildActivity(Addition.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.textView3, R.id.textView4, R.id.textView5, R.id.button, R.id.button2}) {
            quiz.findViewById(id).performClick();
        }
        assertFalse(quiz.startSound.isPlaying() || quiz.correctSound.isPlaying() || quiz.wrongSound.isPlaying());
    }

    @Test
    public void eachEntryOpensItsQuizAndClosesTheMenu() {
        int[][] entries = {{R.id.imageTop, R.id.textTop}, {R.id.imageCik, R.id.textCik}};
        Class<?>[] quizzes = {Addition.class, Subtraction.class};
        for (int i = 0; i < entries.length; i++) {
            for (int view : entries[i]) {
                // A fresh menu for each click, since each click finishes the one before.
                StartActivity menu = launch();
                menu.findViewById(view).performClick();

                assertTrue(menu.startSound.isPlaying());
                assertEquals(quizzes[i].getName(),
                        shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
                assertTrue(menu.isFinishing());
            }
        }
    }

    @Test
    public void closedMenuReleasesItsPlayerOnceTheTickEnds() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        MediaPlayer tick = controller.get().startSound;
        controller.get().findViewById(R.id.textTop).performClick();
        controller.pause().stop().destroy();

        // Destroy leaves the tick playing; its 100 ms duration, set in knowSounds, runs out when
        // the looper idles, and the player must then be released to END.
        assertTrue(tick.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }
}
