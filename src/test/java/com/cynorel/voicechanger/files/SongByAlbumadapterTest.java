/*
 * Checks that SongByAlbumadapter shows the songs of the AudioInfo at the index it is given, 1
 * here, from a list of entries. It also checks that each duration string in milliseconds is shown
 * in minute and hour form. The RecyclerView is measured and laid out by hand, so rows exist
 * without a window.
 */
package com.cynorel.voicechanger.files;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.voicechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongByAlbumadapterTest {

    @Test
    public void showsTheChosenEntrysSongsWithFormattedDurations() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Sits at index 0, so its song must not appear in the list.
        AudioInfo other = new AudioInfo();
        other.getAl_songname().add("Other");
        other.getAl_songduration().add("1000");
        other.getAl_imagepath().add("other.png");
        AudioInfo album = new AudioInfo();
        album.getAl_songname().addAll(Arrays.asList("One", "Two", "Three"));
        album.getAl_songduration().addAll(Arrays.asList("65000", "3725000", "5000"));
        // Three names and durations but only two image paths; the assertion below expects two
        // rows, not three.
        album.getAl_imagepath().addAll(Arrays.asList("one.png", "two.png"));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SongByAlbumadapter(activity, new ArrayList<>(Arrays.asList(other, album)), 1));
        // Explicit measure and layout make the RecyclerView bind and attach child views, since it
        // is never added to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("One", text(list.getChildAt(0), R.id.textView1));
        // 65000 ms gives 1:05, with seconds padded to two digits.
        assertEquals("1:05", text(list.getChildAt(0), R.id.txtduration));
        assertEquals("Two", text(list.getChildAt(1), R.id.textView1));
        // 3725000 ms is 1 h 2 min 5 s; hours and minutes are unpadded, so it shows 1:2:05.
        assertEquals("1:2:05", text(list.getChildAt(1), R.id.txtduration));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
