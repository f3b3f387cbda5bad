package corps.ran.com.djminions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import corps.ran.com.remixdj.R;

import java.util.ArrayList;

/**
 * Backs the song spinner with the list it is given, not a copy, so rows added to that list show
 * up once the adapter is notified. Each row shows the art, title, artist and duration.
 */
public class SongAdapter extends ArrayAdapter<SongItem> {

    public SongAdapter(Context context, ArrayList<SongItem> songs) {
        super(context, R.layout.song_item, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.song_item, parent, false);
        }
        SongItem song = getItem(position);
        ((ImageView) row.findViewById(R.id.song_art)).setImageBitmap(song.getArt());
        ((TextView) row.findViewById(R.id.song_title)).setText(song.getTitle());
        ((TextView) row.findViewById(R.id.song_artist)).setText(song.getArtist());
        ((TextView) row.findViewById(R.id.song_duration)).setText(song.getDuration());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
