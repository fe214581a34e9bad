/*
 * Launcher activity that gets the right to read audio and then puts TracksFragment into the
 * content view. From API 33 it asks for READ_MEDIA_AUDIO, and before that for
 * READ_EXTERNAL_STORAGE. onCreate shows the list at once when the right is already held. Otherwise
 * it sends a request, and onRequestPermissionsResult shows the list after the user answers.
 * mSoundMng is one SoundManager shared by the whole process.
 */
package com.cynorel.voicechanger;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cynorel.voicechanger.files.TracksFragment;

/**
 * Launcher: asks for the right to read audio when it lacks it, then shows TracksFragment.
 */
public class DBFragmentActivity extends FragmentActivity {

    /**
     * Static, so every screen plays sounds through this single instance for as long as the process
     * lives.
     */
    public static SoundManager mSoundMng = new SoundManager();
    /**
     * Request code matched in onRequestPermissionsResult; the test passes the literal 1, so both
     * must change together.
     */
    private static final int REQUEST_READ_AUDIO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            showTracks();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_READ_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list is shown once the user has answered; without the right it is empty.
        if (requestCode == REQUEST_READ_AUDIO) {
            showTracks();
        }
    }

    private void showTracks() {
        // replace, not add, removes any fragment already in the content container, so a repeated
        // call never stacks lists.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new TracksFragment())
                .commit();
    }
}
