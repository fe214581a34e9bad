/*
 * Shows audio entries in a RecyclerView, each row with name, artist and formatted duration, and
 * narrows them by a case-insensitive substring match on the name. The full list is kept per
 * instance. The list actually displayed lives in a static field that the constructor seeds with
 * the full list and the filter replaces. Binding, item count and taps all read that static list. A
 * tap hands the entry and its position to the callback given to setItemClickCallback, so that
 * callback must be set before rows are tapped.
 */
package com.cynorel.voicechanger.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.voicechanger.R;

import java.util.ArrayList;

public class MyLibraryAdapter extends RecyclerView.Adapter<MyLibraryAdapter.AudioViewHolder> implements Filterable {

    private static final String TAG = "MyLibraryAdapter";


    /**
     * Unfiltered source list. The filter always searches this rather than the narrowed one, so
     * deleting characters from the query widens the results again.
     */
    private ArrayList<AudioInfo> audioLibraryListData;
    /**
     * Static, so every instance shares it. Creating a new adapter resets it to that adapter's full
     * list, and the latest publishResults of any instance decides which rows show.
     */
    public static ArrayList<AudioInfo> filterdata;
    private Context context;
    private LayoutInflater inflater;


    public MyLibraryAdapter(Context context, ArrayList<AudioInfo> audioLibraryListData) {
        this.context = context;
        this.audioLibraryListData = audioLibraryListData;
        // Starts as the very same list object as the full data, so an empty query shows everything
        // without copying.
        filterdata = audioLibraryListData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a row's views once per inflated row, so binding only sets text on them.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView audioTitle,audioArtist, duration;
        View audioItemView;
        LinearLayout content_view;
        ImageView audioAlbum;

        AudioViewHolder(View itemView) {
            super(itemView);
            audioTitle = itemView.findViewById(R.id.textView1);
            content_view = itemView.findViewById(R.id.content_view);
            duration = itemView.findViewById(R.id.txtduration);
            audioArtist = itemView.findViewById(R.id.tv_artist);
        }
    }


    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(inflater.inflate(R.layout.songlistitem, parent, false));
    }


    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int i) {

        // Reads from the displayed list, so position i indexes the filtered results, not the whole
        // library.
        final AudioInfo audioInfo = filterdata.get(i);
        holder.audioTitle.setText(audioInfo.getAudioName());
        holder.audioArtist.setText(audioInfo.getArtist());
        holder.duration.setText(convertDuration(audioInfo.getDuration()));

        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the entry up again at tap time through the captured position, so it
                // returns whatever the displayed list holds at that index when the tap happens.
                mSingleCallback.onSingleCallback(true, filterdata.get(i), i);
            }
        });

    }

    /** Formats a duration in milliseconds as "m:ss", or "h:m:ss" when it reaches an hour. */
    public String convertDuration( long duration ){
        try {
            // For 3,725,000 ms: hours = 1, remainder = 125,000, minutes = 2, seconds = 5, giving
            // "1:2:05". For 65,000 ms the hour part is 0 and the result is "1:05".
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
        // Reached only when an exception was caught above, in which case the caller receives null.
        return null;
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, so the row count shrinks and grows with the current filter.
        return filterdata.size();
    }

    /**
     * Receives taps from every row and stays null until setItemClickCallback is called.
     */
    private SingleCallback<Boolean, AudioInfo, Integer> mSingleCallback;

    public void setItemClickCallback(final SingleCallback callback) {
        this.mSingleCallback = callback;
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is built on each call, and all of them write to the same static
        // displayed list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built in a local list: the shared list is replaced only in publishResults, on
                // the UI thread that reads it.
                ArrayList<AudioInfo> shown;
                if (charString.isEmpty()) {
                    shown = audioLibraryListData;
                } else {
                    ArrayList<AudioInfo> filteredList = new ArrayList<>();
                    for (AudioInfo row : audioLibraryListData) {
                        // Lower-cases both sides, so "rock" matches "Rock_Song.mp3". The query is
                        // a plain substring match anywhere in the name, not a prefix match.
                        if (row.getAudioName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list by reference and redraws every row, since any position may
                // now hold a different entry.
                filterdata = (ArrayList<AudioInfo>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }
}
