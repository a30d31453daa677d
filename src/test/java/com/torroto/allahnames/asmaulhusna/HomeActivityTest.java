/*
 * Drives the app from its launcher entry under Robolectric: the home screen's buttons, the share
 * and store intents, the help screen with its banner and disclaimer, and the rate prompt across
 * many launches. launch builds a fresh activity each time while shared preferences last for the
 * whole test, so repeated launches advance the launch counter behind the prompt. click and press
 * trigger a view or a dialog button and hand back what followed.
 */
package com.torroto.allahnames.asmaulhusna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen, help, sharing and the rate prompt: from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Replaced on every launch; click always acts on the most recent activity.
     */
    private Activity home;

    /** Starts the app as the launcher does; returns the rate prompt if this start showed one. */
    private AlertDialog launch() throws Exception {
        // Robolectric's latest-dialog record outlives a launch, so it is taken first and compared
        // by identity to tell whether this start opened a new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Resolving the launcher intent from the package, instead of naming the class, also checks
        // the manifest's launcher entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torroto.allahnames.asmaulhusna");
        // setup runs create, start, post-create, resume and visible, so a dialog shown during
        // start-up is already recorded.
        home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == before ? null : latest;
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Returns the next intent the activity started, or null if none; each started intent can
        // be taken only once.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets work posted by the click, such as dismissal, run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsFourButtonsAndBackLeaves() throws Exception {
        // The first launch in a test never prompts, because Robolectric resets preferences per
        // test and the count starts at 1.
        assertNull(launch());
        assertTrue(home instanceof HomeActivity);
        for (int id : new int[] {R.id.btn_asmaa, R.id.btn_help, R.id.btn_share_app, R.id.btn_more}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAppAndMoreApps() throws Exception {
        launch();
        Intent chooser = click(R.id.btn_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.torroto.allahnames.asmaulhusna", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent more = click(R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:\"Sample+Studio\"", more.getData().toString());
    }

    @Test
    public void helpShowsItsTextBannerAndDisclaimer() throws Exception {
        launch();
        // Robolectric does not start activities by itself, so the help intent from the home screen
        // is built into HelpActivity directly.
        Activity help = Robolectric.buildActivity(HelpActivity.class, click(R.id.btn_help)).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.txt_help)).getText().toString().contains("\"Ya Raheem\""));
        IsmListActivityTest.assertBanner((ViewGroup) help.findViewById(R.id.lay_admob_banner3), help.getString(R.string.admob_ad_unit_id_banner3));

        help.findViewById(R.id.btn_info).performClick();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        // The negative button closes the disclaimer; the test only checks that it is gone.
        press(disclaimer, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void ratePromptComesOnTheFifthStartAndRateOpensTheStoreOnce() throws Exception {
        // Starts 1 to 4 are silent; the launch after the loop is the fifth and prompts.
        for (int i = 1; i < 5; i++) {
            assertNull(launch());
        }
        AlertDialog prompt = launch();
        assertNotNull(prompt);
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.torroto.allahnames.asmaulhusna", store.getData().toString());
        // Rate sets the never-again flag, so ten more starts show nothing even though the count
        // would pass 5 again.
        for (int i = 0; i < 10; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void laterAsksAgainAfterFiveStartsButNoThanksNeverDoes() throws Exception {
        for (int i = 1; i < 5; i++) {
            launch();
        }
        // Later resets the count to 0, so starts 1 to 4 after it are silent and the fifth prompts
        // again.
        press(launch(), DialogInterface.BUTTON_NEUTRAL);
        for (int i = 1; i < 5; i++) {
            assertNull(launch());
        }
        // No thanks also sets the never-again flag.
        press(launch(), DialogInterface.BUTTON_NEGATIVE);
        for (int i = 0; i < 10; i++) {
            assertNull(launch());
        }
    }
}
