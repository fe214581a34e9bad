/*
 * Robolectric tests drive DBFragmentActivity end to end against a fake media provider. Each test
 * reads the visible RecyclerView rows as "name|artist|duration" strings. setUp builds five
 * MediaStore-like rows, and only three are expected on screen. The zero-length track and the track
 * whose file is never created are both left out. The tests cover the permission request, the plain
 * list, case-insensitive search, the close button, and tapping a row after a clear. That tap plays
 * a click and opens EffectActivity with the chosen track.
 */
package com.cynorel.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.voicechanger.files.Constant;
import com.cynorel.voicechanger.files.TracksFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBFragmentActivityTest {

    /**
     * Expected rows in cursor order. 65000 ms gives 1:05, 3725000 ms (1 h 2 min 5 s) gives 1:2:05,
     * and 125000 ms gives 2:05.
     */
    private static final List<String> ALL = Arrays.asList(
            "Alpha Song.mp3|Ann|1:05", "Beta Tune.mp3|Bob|1:2:05", "Gamma Song.mp3|Cid|2:05");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String gammaPath;

    /** Stands for the device's media provider: answers every query with the rows set here. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so setUp can put rows in place before Robolectric builds the provider instance.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same cursor whatever its URI, selection or sort order, so any
            // filtering or ordering the tests see comes from the code under test.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The column names are those MediaStore uses, so the code under test finds its columns by
        // the names it asks for.
        MatrixCursor rows = new MatrixCursor(
                new String[]{"_data", "_display_name", "artist", "duration", "date_added", "album", "album_id"});
        rows.addRow(new Object[]{folder.newFile().getPath(), "Alpha Song.mp3", "Ann", 65000L, "1", "A", 7});
        rows.addRow(new Object[]{folder.newFile().getPath(), "Beta Tune.mp3", "Bob", 3725000L, "2", "B", 8});
        // The path is kept so the last test can check that the tapped row sends this exact path.
        gammaPath = folder.newFile().getPath();
        rows.addRow(new Object[]{gammaPath, "Gamma Song.mp3", "Cid", 125000L, "3", "C", 9});
        // Zero duration; ALL expects this row to be left out.
        rows.addRow(new Object[]{folder.newFile().getPath(), "Silent.mp3", "Dan", 0L, "4", "D", 10});
        // Path under the temporary folder that is never created; ALL expects this row to be left
        // out too.
        rows.addRow(new Object[]{folder.getRoot() + "/gone.mp3", "Gone.mp3", "Eve", 1000L, "5", "E", 11});
        MediaProvider.rows = rows;
        // Registers under MediaStore's authority "media", so content queries for media URIs reach
        // this provider instead.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The flag is static and outlives each test, so a tap in one test would otherwise leak
        // into the next.
        Constant.isfromopenmusic = false;
    }

    private DBFragmentActivity start() {
        // The right is granted before the activity is built, so onCreate takes the direct path and
        // shows the list without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        return Robolectric.buildActivity(DBFragmentActivity.class).setup().get();
    }

    /** Lets the search filter finish on its thread and its result reach the list. */
    private static void settle() {
        // Idles every looper, including the one the search filter may run on, and then the main
        // looper, so results posted back are shown.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(text);
        settle();
    }

    /**
     * Reads only attached children, which covers every row because the few rows fit on screen.
     */
    private static List<String> rows(Activity activity) {
        settle();
        RecyclerView list = activity.findViewById(R.id.trackrecycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.textView1) + "|" + text(row, R.id.tv_artist) + "|" + text(row, R.id.txtduration));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void asksForTheRightToReadAudioAndShowsTheListOnceAnswered() {
        // No right is granted here, so onCreate must request it and leave the content container
        // empty.
        DBFragmentActivity activity = Robolectric.buildActivity(DBFragmentActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO), Arrays.asList(asked));
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // 1 is REQUEST_READ_AUDIO.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TracksFragment);
        assertEquals(ALL, rows(activity));
    }

    @Test
    public void listsPlayableTracksWithNameArtistAndDuration() {
        assertEquals(ALL, rows(start()));
    }

    @Test
    public void searchNarrowsByNameIgnoringCaseAndEmptyBoxShowsAll() {
        DBFragmentActivity activity = start();
        // "SONG" matches Alpha Song and Gamma Song in any case but not Beta Tune.
        type(activity, "SONG");
        assertEquals(Arrays.asList(ALL.get(0), ALL.get(2)), rows(activity));
        type(activity, "");
        assertEquals(ALL, rows(activity));
    }

    @Test
    public void closeEmptiesTheBoxHidesItselfAndShowsTheFullList() {
        DBFragmentActivity activity = start();
        type(activity, "tune");
        assertEquals(Arrays.asList(ALL.get(1)), rows(activity));
        View close = activity.findViewById(R.id.close);
        close.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.edittext)).getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(ALL, rows(activity));
    }

    @Test
    public void tappingARowAfterAClearOpensTheTrackInEffectActivity() {
        // Every data source reports 40 ms, so the click ends well within the one-second idle
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(40, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records players in creation order; the first one is the click played on tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DBFragmentActivity activity = start();
        // Filters and then clears before the real search, so the tap also checks that row
        // positions still map to the right track after a clear.
        type(activity, "song");
        activity.findViewById(R.id.close).performClick();
        type(activity, "GAMMA");
        RecyclerView list = activity.findViewById(R.id.trackrecycler);
        list.getChildAt(0).findViewById(R.id.content_view).performClick();

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // Advancing one second passes the 40 ms sound, and the completion listener releases the
        // player, which Robolectric reports as END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(Constant.isfromopenmusic);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gammaPath, intent.getStringExtra(Constant.SONGPATH));
        assertEquals("Gamma Song.mp3", intent.getStringExtra(Constant.SONGNAME));
        assertEquals(9L, intent.getLongExtra(Constant.ALBUMID, -1));
        // The duration travels under the key "long", not under a Constant.
        assertEquals(125000L, intent.getLongExtra("long", -1));
        assertTrue(activity.isFinishing());

        // Starts EffectActivity from the captured intent; because the flag is now true, the song
        // name must appear.
        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        assertEquals("Gamma Song.mp3", ((TextView) effect.findViewById(R.id.songname)).getText().toString());
    }
}
