/*
 * Tests the song list and the play, slider and reset flow against Robolectric's MediaStore. Songs
 * are inserted through the content resolver before the activity starts. The engine's calls are
 * read back from the log tag that Device.engine collects, so each assertion counts or indexes
 * those log lines. Spinner position 0 is the placeholder, so songs follow from 1 in title order.
 * The permission tests call onRequestPermissionsResult by hand with the request code the shadow
 * recorded.
 */
package corps.ran.com.djminions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import corps.ran.com.remixdj.R;

import java.util.Arrays;
import java.util.List;

import widget.VerticalSeekBar;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /** Adds the song as the device's media scanner would, and gives its path. */
    private static String addSong(String title, String artist, long duration, String file) {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.AudioColumns.TITLE, title);
        song.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        song.put(MediaStore.Audio.AudioColumns.ALBUM_ID, 7);
        song.put(MediaStore.Audio.AudioColumns.DURATION, duration);
        song.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
        song.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, file);
        song.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, "Music/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        // DATA is read back from the inserted row, so the test uses whatever path the provider
        // assigned instead of building one.
        try (Cursor row = resolver.query(uri, new String[] {MediaStore.Audio.AudioColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    /** Adds two songs and gives the path of the one listed second. */
    private static String addSongs() {
        // Papoy is inserted first but sorts second by title, so it sits at spinner position 2.
        String papoy = addSong("Papoy", "Minions", 215000, "papoy.mp3");
        addSong("Banana", "Minions", 61000, "banana.mp3");
        return papoy;
    }

    private static void choose(FirstActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        // Idling lets the selection take effect before play or reset is tapped.
        Device.idle();
    }

    private static void play(FirstActivity activity, int position) {
        choose(activity, position);
        Device.tap(activity.findViewById(R.id.play_button));
    }

    @Test
    public void songsAreListedAfterThePlaceholderInTitleOrder() {
        addSongs();
        FirstActivity activity = Device.start().get();

        Spinner spinner = activity.findViewById(R.id.spinner);
        // One placeholder plus the two songs.
        assertEquals(3, spinner.getCount());
        SongItem first = (SongItem) spinner.getItemAtPosition(1);
        assertEquals("Banana", first.getTitle());
        // 61000 ms is 61 s: 61 / 60 gives 1 minute and 61 % 60 gives 1 second, padded to 1:01.
        assertEquals("1:01", first.getDuration());
        assertEquals(75, first.getArt().getWidth());
        assertEquals("Papoy", ((SongItem) spinner.getItemAtPosition(2)).getTitle());

        // No recycled row is passed, so the adapter inflates a fresh one.
        View row = spinner.getAdapter().getView(2, null, spinner);
        assertEquals("Papoy", ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Minions", ((TextView) row.findViewById(R.id.song_artist)).getText().toString());
        // 215000 ms is 215 s, which is 3 minutes and 35 seconds.
        assertEquals("3:35", ((TextView) row.findViewById(R.id.song_duration)).getText().toString());
    }

    @Test
    public void withoutStoragePermissionItIsRequestedAndAGrantListsTheSongs() {
        addSongs();
        Device.grant(Manifest.permission.CAMERA);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Only the placeholder is listed while storage is still denied.
        assertEquals(1, spinner.getCount());

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Camera is already granted, so storage is the only permission asked for.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        Device.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(code, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        // The same spinner now counts three, so the grant fills the existing adapter without a
        // restart.
        assertEquals(3, spinner.getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theStorageRationaleAsksAgainOnOk() {
        FirstActivity activity = Device.startAskingRationale(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        ViewGroup bar = Device.snackbar(activity);
        assertEquals(activity.getString(R.string.permission_storage_rationale),
                ((TextView) bar.getChildAt(0)).getText().toString());
        // No request is made before the user taps the rationale's action.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        Device.tap(bar.getChildAt(1));
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void durationsAreShownAsMinutesAndWholeSeconds() {
        // 59999 ms truncates to 59 s by integer division, so it never rounds up to 1:00.
        assertEquals("0:59", new DurationFormatter().format(59999));
        // Minutes are not capped: one hour shows as 60:00.
        assertEquals("60:00", new DurationFormatter().format(3600000));
    }

    @Test
    public void playHandsTheSongAndParametersToTheEngine() throws Exception {
        String papoy = addSongs();
        FirstActivity activity = Device.start().get();
        play(activity, 2);

        AssetFileDescriptor aadefault = activity.getResources().openRawResourceFd(R.raw.aadefault);
        AssetFileDescriptor aabackup = activity.getResources().openRawResourceFd(R.raw.aabackup);
        // The expected string has the song path, the APK path, the start offset and length of each
        // raw resource within it, then 44100 and 512, all separated by single spaces.
        String expected = "SuperpoweredExample " + papoy + " " + activity.getPackageResourcePath()
                + " " + aadefault.getStartOffset() + " " + aadefault.getLength()
                + " " + aabackup.getStartOffset() + " " + aabackup.getLength() + " 44100 512";
        // Play logs exactly two engine calls: the setup string, then onPlayN.
        assertEquals(Arrays.asList(expected, "onPlayN"), Device.engine());
        assertTrue(activity.findViewById(R.id.flangerseek).isEnabled());
        assertTrue(activity.findViewById(R.id.refresh_button).isEnabled());
    }

    @Test
    public void playOnThePlaceholderOrWhilePlayingOnlyToasts() {
        addSongs();
        FirstActivity activity = Device.start().get();
        // Position 0 is the placeholder, so play only toasts and the engine log stays empty.
        play(activity, 0);
        assertEquals("Miti papa tu!", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.engine().isEmpty());

        play(activity, 1);
        ShadowToast.reset();
        Device.tap(activity.findViewById(R.id.play_button));
        assertEquals("Miti papa tu!", ShadowToast.getTextOfLatestToast());
        // The tap while playing toasts again, and the log still holds only the two calls from the
        // first play.
        assertEquals(2, Device.engine().size());
    }

    @Test
    public void eachSliderSendsItsValueAndTheEffectsSendFxOffOnRelease() {
        addSongs();
        FirstActivity activity = Device.start().get();
        play(activity, 1);
        String[][] sliders = {{"flangerseek", "onFlanger"}, {"filterseek", "onFilter"}, {"rollseek", "onRoll"},
                {"gateseek", "onGate"}, {"whooshseek", "onWhoosh"}, {"echoseek", "onEcho"},
                {"limiterseek", "onLimiter"}, {"pitchseek", "onPitchShift"}, {"temposeek", "onTempo"},
                {"crossseek", "onCrossfader"}};

        for (int i = 0; i < sliders.length; i++) {
            int id = activity.getResources().getIdentifier(sliders[i][0], "id", activity.getPackageName());
            VerticalSeekBar slider = activity.findViewById(id);
            int before = Device.engine().size();
            // Dragging from the bottom to a quarter of the height makes trackTouch set max -
            // max*(h/4)/h. With a max of 100 that is 100 - 25 = 75, the value expected below.
            Device.drag(slider, slider.getHeight(), slider.getHeight() / 4f);

            List<String> calls = Device.engine().subList(before, Device.engine().size());
            // Pitch and tempo, at indexes 7 and 8, are logged as floats and the others as
            // integers.
            String value = i == 7 || i == 8 ? "75.0" : "75";
            assertTrue(sliders[i][1] + " " + calls, calls.contains(sliders[i][1] + " " + value));
            // For the seven effects at indexes 0 to 6, the last call on release is onFxOff true;
            // for pitch, tempo and crossfader it must not be.
            assertEquals(sliders[i][1], i < 7, calls.get(calls.size() - 1).equals("onFxOff true"));
        }
    }

    @Test
    public void resetStopsTheEngineAndLetsPlayStartAgainButAtThePlaceholderOnlyToasts() {
        addSongs();
        FirstActivity activity = Device.start().get();
        play(activity, 1);
        // Reset is tried with the placeholder chosen, which only toasts and adds nothing to the
        // two calls from play.
        choose(activity, 0);
        Device.tap(activity.findViewById(R.id.refresh_button));
        assertEquals("paaaa", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Device.engine().size());

        choose(activity, 1);
        Device.tap(activity.findViewById(R.id.refresh_button));
        Device.idle();
        // With a song chosen, reset's first engine call is setDestroyAllThreads true, logged right
        // after the two play calls.
        assertEquals("setDestroyAllThreads true", Device.engine().get(2));
        // Reset puts the spinner back on the placeholder and greys the sliders out again.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertFalse(activity.findViewById(R.id.flangerseek).isEnabled());

        play(activity, 2);
        assertEquals("onPlayN", Device.engine().get(Device.engine().size() - 1));
        // There are five calls in all: two from the first play, one from the reset, and then the
        // new play's setup and onPlayN.
        assertEquals(5, Device.engine().size());
    }
}
