/*
 * Builds a searchable list of the device's MP3 music files and opens the effect screen for the one
 * tapped. On view creation it queries the media store once and hands the result to a
 * MyLibraryAdapter. Row taps go through a callback that starts EffectActivity and finishes the
 * host activity. Each text change runs the adapter's filter. The close button clears the search
 * and installs a fresh adapter built on the same unfiltered list, so resetting never queries
 * storage again.
 */
package com.cynorel.voicechanger.files;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.voicechanger.DBFragmentActivity;
import com.cynorel.voicechanger.EffectActivity;
import com.cynorel.voicechanger.R;

import java.io.File;
import java.util.ArrayList;

public class TracksFragment extends Fragment {

    RecyclerView trackrecycler;
    /**
     * Kept so the close button can rebuild the adapter from the full library.
     */
    public ArrayList<AudioInfo> allAudio = new ArrayList<>();
    public MyLibraryAdapter myLibraryAdapter;
    EditText editText;
    ImageView close;
    InputMethodManager imm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.trackfragmentlayout, container, false);
        // The query runs synchronously before the views are bound. An empty result just yields an
        // empty list on screen.
        allAudio = getAllAudioFiles();
        trackrecycler = view.findViewById(R.id.trackrecycler);
        editText = view.findViewById(R.id.edittext);
        close = view.findViewById(R.id.close);

        trackrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myLibraryAdapter = new MyLibraryAdapter(getActivity(), allAudio);
        trackrecycler.setAdapter(myLibraryAdapter);

        // Held in a final local so the close handler can register the same callback on the
        // replacement adapter.
        final SingleCallback<Boolean, AudioInfo, Integer> itemClickCallback = new SingleCallback<Boolean, AudioInfo, Integer>() {
            @Override
            public void onSingleCallback(Boolean showDialog, AudioInfo audioInfo, Integer position) {
                if (audioInfo != null) {

                    String songPath = audioInfo.getAudioPath();
                    long duration = audioInfo.getDuration();
                    long albumId = audioInfo.getAlbumId();
                    Log.d("TAG_track", "onSingleCallback: " + songPath);

                    String songName = audioInfo.getAudioName();
                    Constant.isfromopenmusic = true;
                    DBFragmentActivity.mSoundMng.play(getContext(), R.raw.click);
                    Intent intent = new Intent(getActivity(), EffectActivity.class);
                    intent.putExtra(Constant.SONGPATH, songPath);
                    intent.putExtra(Constant.SONGNAME, songName);
                    intent.putExtra(Constant.ALBUMID, albumId);
                    // Duration travels under the literal key "long" rather than a Constant field,
                    // so the receiver must read that same key.
                    intent.putExtra("long", duration);
                    startActivity(intent);
                    // Finishing the host activity means going back from the effect screen does not
                    // return to this list.
                    getActivity().finish();
                }
            }
        };
        myLibraryAdapter.setItemClickCallback(itemClickCallback);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (editText.getText().toString().length() == 0) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every edit, including deletion back to empty. That restores the full
                // list, because an empty query returns the unfiltered data.
                myLibraryAdapter.getFilter().filter(editable.toString());

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires afterTextChanged, which queues an empty-query
                // filter on the old adapter. That result is allAudio, the same list the new
                // adapter installs.
                editText.setText("");
                close.setVisibility(View.GONE);
                // A fresh adapter resets the shared displayed list to allAudio but carries no
                // callback, hence the registration that follows.
                trackrecycler.setAdapter(myLibraryAdapter = new MyLibraryAdapter(getActivity(), allAudio));
                myLibraryAdapter.setItemClickCallback(itemClickCallback);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });

        return view;
    }

    public ArrayList<AudioInfo> getAllAudioFiles() {
        ArrayList<AudioInfo> list = new ArrayList<>();
        // Declared outside the try so finally can close it even when reading fails.
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String column[] = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST};
            // Keeps only rows the media store marks as music with MIME type audio/mpeg. Rows with
            // any other MIME type are left out.
            String condition = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.MIME_TYPE
                    + "= 'audio/mpeg'";
            cursor = contentResolver.query(uri, column, condition, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioInfo audioInfo = new AudioInfo();
                    // Rows with zero duration are skipped, and the AudioInfo made for them is
                    // discarded.
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) != 0) {
                        audioInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        Log.d("TAG_track", "getAllAudioFiles: " + cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        audioInfo.setAudioPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        audioInfo.setCreateTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                        audioInfo.setAudioName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        audioInfo.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                        audioInfo.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        audioInfo.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));

                        // A row is added only if a file still exists at its DATA path, so entries
                        // whose file is gone are dropped.
                        if (new File(audioInfo.getAudioPath()).exists()) {
                            list.add(audioInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing storage permission, ends the scan. Rows collected
            // before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Adds nothing to the base lifecycle step. The list is not reloaded on resume, so files added
     * in the meantime appear only when the view is created again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
