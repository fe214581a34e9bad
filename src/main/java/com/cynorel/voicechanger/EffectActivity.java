/*
 * Shows the name of the track chosen in the music list, taken from the SONGNAME extra of the
 * intent that started this screen.
 */
package com.cynorel.voicechanger;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cynorel.voicechanger.files.Constant;

/** Effect screen: shows the track chosen in TracksFragment. */
public class EffectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectlayout);
        // When the flag is false, the songname view keeps the text the layout gives it.
        if (Constant.isfromopenmusic) {
            TextView songName = findViewById(R.id.songname);
            songName.setText(getIntent().getStringExtra(Constant.SONGNAME));
        }
    }
}
