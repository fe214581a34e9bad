/*
 * Lists the songs of one album entry. The constructor's index picks one AudioInfo out of the list,
 * and each row position indexes that entry's parallel lists of song names and durations. The row
 * count comes from the entry's image-path list, so the name and duration lists must be at least
 * that long for every row to bind. Rows show only title and formatted duration, and no tap handler
 * is set.
 */
package com.cynorel.voicechanger.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.voicechanger.R;

import java.util.ArrayList;

public class SongByAlbumadapter extends RecyclerView.Adapter<SongByAlbumadapter.Holder> {
    Context context ;
    /**
     * Fixed for the adapter's life, it selects the element of allimage that every method reads.
     */
    int int_position;
    ArrayList<AudioInfo > allimage = new ArrayList<>();
    private LayoutInflater inflater;
    public SongByAlbumadapter(FragmentActivity context , ArrayList<AudioInfo > allimage, int int_position) {
        this.context = context;
        this.int_position = int_position;
        this.allimage = allimage;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.songlistitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.audioTitle.setText(allimage.get(int_position).getAl_songname().get(position));
        // Durations are stored as strings and read as milliseconds. They are parsed here, outside
        // convertDuration's try block, so a non-numeric value throws NumberFormatException during
        // binding.
        holder.duration.setText(convertDuration(Long.parseLong(allimage.get(int_position).getAl_songduration().get(position))));

    }

    /** Formats a duration in milliseconds as "m:ss", or "h:m:ss" when it reaches an hour. */
    public String convertDuration( long duration ){
        // For 600,000 ms: hours = 0, minutes = 10, seconds = 0, giving "10:00".
        try {
            long hours = duration / (3600 * 1000);
            long remainder = duration - (3600 * 1000) * hours;
            long minutes = remainder / (60 * 1000);
            String minutesST = String.valueOf(minutes);
            if (minutesST.equals(0)) {
                minutesST = "00";
            }
            long seconds = (remainder - minutes * (60 * 1000)) / 1000;
            String durationST = (seconds >= 0 && seconds < 10) ? "0" + seconds : String.valueOf(seconds);
            if (hours > 0) {
                return hours + ":" + minutesST + ":" + durationST;
            }
            return minutesST + ":" + durationST;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public int getItemCount() {
        // The count comes from the chosen entry's image-path list, not its song-name list. With
        // three paths, positions 0 to 2 are bound.
        return allimage.get(int_position).getAl_imagepath().size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView audioTitle, duration;

        LinearLayout content_view;
        public Holder(@NonNull View itemView) {
            super(itemView);

            audioTitle = itemView.findViewById(R.id.textView1);
            content_view = itemView.findViewById(R.id.content_view);
            duration = itemView.findViewById(R.id.txtduration);

        }
    }
}
