/*
 * Opens the names list through the home screen's names button and drives it under Robolectric: the
 * list's content and rows, a recitation that moves the selected name at offsets taken from
 * NumberTable, tapping and pausing, a detail mode that opens IsmDescriptionActivity with its
 * sizing and picture sharing, the banners, and the interstitial on back. Each test gets a fresh
 * list from the @Before step, which also takes the activity's private media player by reflection
 * so tests can read its state. Time passes only when a test idles the main looper, so each idle
 * call is one step through the track.
 */
package com.torroto.allahnames.asmaulhusna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torroto.allahnames.asmaulhusna.core.AsmaNameItem;
import com.torroto.allahnames.asmaulhusna.core.NumberTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The names list, recitation, descriptions and their ads: from the home screen's names button on. */
@RunWith(RobolectricTestRunner.class)
public class IsmListActivityTest {

    /**
     * The tests read list's listView and items fields directly, so those must stay visible to this
     * package.
     */
    private IsmListActivity list;
    private MediaPlayer player;

    @Before
    public void openListFromHome() throws Exception {
        // The device's part: Robolectric's media player knows the track's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.torroto.allahnames.asmaulhusna/" + R.raw.hijaz),
                new ShadowMediaPlayer.MediaInfo(time(99), 0));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_asmaa).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The names come from the asset named in the file_name extra, which must be layout.xml.
        assertEquals("layout.xml", intent.getStringExtra("file_name"));
        list = Robolectric.buildActivity(IsmListActivity.class, intent).setup().get();
        // Reflection ties every test here to the private field name mediaPlayer.
        Field field = IsmListActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        player = (MediaPlayer) field.get(list);
    }

    /**
     * Used as millisecond positions in the track: time(i) is where name i starts, and time(99),
     * past the last of the 99 names, is the track's length.
     */
    private static int time(int index) {
        return Integer.parseInt(NumberTable.values[index]);
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due in that span.
     */
    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void assertPlayingAt(int ms) {
        // Idles first so that pending start or seek work runs; the position may be up to 100 ms
        // from the expected value.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(ms, player.getCurrentPosition(), 100);
    }

    /**
     * Package-private and static so HomeActivityTest can use it too; it expects the AdView as the
     * container's first child, and the AdView stub stores the ad unit id as the content
     * description when the ad is loaded.
     */
    static void assertBanner(ViewGroup container, String adUnitId) {
        assertEquals(adUnitId, ((AdView) container.getChildAt(0)).getContentDescription());
    }

    @Test
    public void listShowsTheNamesInOrderWithEveryField() {
        assertEquals(list.getString(R.string.asmaa_list), ((TextView) list.findViewById(R.id.txt_title_tasbeeh_list)).getText().toString());
        assertEquals(99, list.listView.getAdapter().getCount());
        AsmaNameItem second = (AsmaNameItem) list.listView.getAdapter().getItem(1);
        assertArrayEquals(new String[] {"الرحيم", "Ar-Raheem", "The Most Merciful", "He who shows special mercy to the believers."},
                new String[] {second.getArabicText(), second.getEnglishText(), second.getEnglishTranslation(), second.getDescription()});
        assertEquals("As-Saboor", list.items.get(98).getEnglishText());
        // A null convertView forces a fresh inflate of the row layout.
        View row = list.listView.getAdapter().getView(1, null, list.listView);
        assertEquals("الرحيم", ((TextView) row.findViewById(R.id.txt_arabic)).getText().toString());
        assertEquals("Ar-Raheem", ((TextView) row.findViewById(R.id.txt_english)).getText().toString());
        assertBanner((ViewGroup) list.findViewById(R.id.lay_admob_banner1), list.getString(R.string.admob_ad_unit_id_banner1));
    }

    @Test
    public void recitationMovesOnAtEachNameStartAndFinishesAfterTheLast() {
        // Playback is already running at the first name's offset once setup returns.
        assertPlayingAt(time(0));
        // Starting up takes a frame or so of the clock, so the first step is checked to 100 ms.
        idle(time(1) - time(0) - 100);
        assertFalse(list.listView.getSelectedItemPosition() == 1);
        idle(100);
        assertEquals(1, list.listView.getSelectedItemPosition());
        // Each step idles exactly the gap between consecutive offsets, so a drift of a whole step
        // fails at that name.
        for (int i = 2; i <= 98; i++) {
            idle(time(i) - time(i - 1));
            assertEquals(i, list.listView.getSelectedItemPosition());
        }
        // After name 98 the activity is still open; reaching time(99), the registered length, ends
        // the track and the activity finishes.
        assertFalse(list.isFinishing());
        idle(time(99) - time(98));
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapMovesListAndAudioToThatName() {
        // No row view is passed, only position 40 and id 40.
        list.listView.performItemClick(null, 40, 40);
        assertEquals(40, list.listView.getSelectedItemPosition());
        // A tap seeks the player to that name's offset as well as selecting it.
        assertPlayingAt(time(40));
        idle(time(41) - time(40));
        assertEquals(41, list.listView.getSelectedItemPosition());
        // Rows are looked up among those on screen, which now start far past the first name.
        list.listView.performItemClick(null, 43, 43);
        // Only visible rows exist as children, so the position is turned into a child index by
        // subtracting the first visible position.
        assertTrue(list.listView.getChildAt(43 - list.listView.getFirstVisiblePosition()).isSelected());
    }

    @Test
    public void soundBoxPausesAndResumesFromTheCurrentName() {
        // Advances to the start of name 3 before pausing.
        idle(time(3) - time(0));
        list.findViewById(R.id.chk_sound).performClick();
        assertFalse(player.isPlaying());
        // Pausing also clears the keep-screen-on window flag.
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Time runs on to name 10's offset, but the selection stays at 3, since it moves only with
        // playback.
        idle(time(10) - time(3));
        assertEquals(3, list.listView.getSelectedItemPosition());

        list.findViewById(R.id.chk_sound).performClick();
        // Resuming continues from name 3's offset and sets keep-screen-on again.
        assertPlayingAt(time(3));
        assertTrue((list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        idle(time(4) - time(3));
        assertEquals(4, list.listView.getSelectedItemPosition());
    }

    /**
     * Turns detail mode on, as its toast shows, so a tap opens the description instead of seeking;
     * the started intent is then built into the activity by hand. Each click on the box toggles
     * the mode, so a second call would turn it off.
     */
    private IsmDescriptionActivity openDescription(int position) {
        list.findViewById(R.id.chk_detail).performClick();
        assertEquals(list.getString(R.string.str_msg_enabled), ShadowToast.getTextOfLatestToast());
        list.listView.performItemClick(null, position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(IsmDescriptionActivity.class, intent).setup().get();
    }

    @Test
    public void detailBoxTogglesAndATapOpensTheDescription() {
        IsmDescriptionActivity description = openDescription(5);
        assertEquals(list.getString(R.string.asmaa_description), ((TextView) description.findViewById(R.id.txt_title_tasbeeh_desc)).getText().toString());
        TextView name = description.findViewById(R.id.name_label);
        assertEquals("المؤمن", name.getText().toString());
        // Sizes are set in sp, so the expected pixel size is 80 times scaledDensity.
        assertEquals(80 * description.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
        assertEquals("Al-Mu'min", ((TextView) description.findViewById(R.id.pronctn_label)).getText().toString());
        assertEquals("Meaning:\nThe Granter of Security\n\nDescription:\nHe who grants safety and confirms His promise.",
                ((TextView) description.findViewById(R.id.description_label)).getText().toString());
        assertBanner((ViewGroup) description.findViewById(R.id.lay_admob_banner2), list.getString(R.string.admob_ad_unit_id_banner2));

        list.findViewById(R.id.chk_detail).performClick();
        assertEquals(list.getString(R.string.str_msg_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLongestNameIsShownSmaller() {
        TextView name = openDescription(84).findViewById(R.id.name_label);
        // The name at position 84 gets 55 sp instead of the usual 80.
        assertEquals(55 * list.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
    }

    @Test
    public void sharePictureWritesAPngAndOffersIt() throws Exception {
        IsmDescriptionActivity description = openDescription(0);
        // The picture is expected in the public Pictures directory under a fixed name, so each
        // share overwrites the one before.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The device's part: from target SDK 24 on, Android stops an app that shares a file:// link.
        if (description.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            StrictMode.enableDeathOnFileUriExposure();
        }
        description.findViewById(R.id.btn_share).performClick();

        File file = new File(pictures, "asmaa_husna.png");
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // Only the first four bytes are read: 0x89 followed by PNG begins the PNG signature.
            in.read(header);
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
        Intent chooser = shadowOf(description).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The stream extra must be the written file's own Uri, so the chooser offers exactly that
        // picture.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backShowsTheCachedInterstitialOnceThenLeaves() {
        // In the Chartboost stub, showing an interstitial clears the cached flag, so only the
        // first press can show one; the second press finishes the activity.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
