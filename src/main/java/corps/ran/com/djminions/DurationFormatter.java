package corps.ran.com.djminions;

import java.util.Locale;

/**
 * Turns a MediaStore duration in milliseconds into minutes and seconds, m:ss.
 */
public class DurationFormatter {

    public String format(long milliseconds) {
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
