package corps.ran.com.djminions;

import android.graphics.Bitmap;

/**
 * One row of the song spinner: a song from the device's MediaStore, or the placeholder at index 0,
 * whose file path and art are null.
 */
public class SongItem {

    private final long albumId;
    private final String duration;
    private final String title;
    private final String artist;
    private final String filePath;
    private final Bitmap art;

    public SongItem(long albumId, String duration, String title, String artist, String filePath, Bitmap art) {
        this.albumId = albumId;
        this.duration = duration;
        this.title = title;
        this.artist = artist;
        this.filePath = filePath;
        this.art = art;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getFilePath() {
        return filePath;
    }

    public Bitmap getArt() {
        return art;
    }
}
