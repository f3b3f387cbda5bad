/*
 * Checks the main screen straight after a start with both permissions granted. The spinner must be
 * on its placeholder, and every listed slider and the refresh button must be disabled and dimmed.
 * A drag on a disabled slider must change nothing and log no engine call. The start toast, a
 * non-default font and the ad view's background are also checked. A second test checks that both
 * share buttons show the same coming-soon toast.
 */
package corps.ran.com.djminions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import corps.ran.com.remixdj.R;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * The same ten sliders that SongsTest drags by name.
     */
    private static final int[] SLIDERS = {R.id.flangerseek, R.id.filterseek, R.id.rollseek, R.id.gateseek,
            R.id.whooshseek, R.id.echoseek, R.id.limiterseek, R.id.pitchseek, R.id.temposeek, R.id.crossseek};

    @Test
    public void startOpensTheMainScreenWithTheControlsGreyedOut() {
        FirstActivity activity = Device.start().get();

        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("- select a song -", ((SongItem) spinner.getSelectedItem()).getTitle());
        for (int id : SLIDERS) {
            SeekBar slider = activity.findViewById(id);
            assertFalse(slider.isEnabled());
            assertEquals(0.5f, slider.getAlpha(), 0f);
        }
        assertFalse(activity.findViewById(R.id.refresh_button).isEnabled());
        SeekBar flanger = activity.findViewById(R.id.flangerseek);
        // Dragging from the bottom to the top would reach max on an enabled VerticalSeekBar. This
        // one is disabled and ignores the touch, so its progress stays 0.
        Device.drag(flanger, flanger.getHeight(), 0);
        assertEquals(0, flanger.getProgress());
        assertTrue(Device.engine().isEmpty());
        assertEquals("puti coo!", ShadowToast.getTextOfLatestToast());
        Typeface font = ((TextView) activity.findViewById(R.id.crosstext)).getTypeface();
        assertNotNull(font);
        assertNotEquals(Typeface.DEFAULT, font);
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void shareButtonsSayAnUpdateIsComing() {
        FirstActivity activity = Device.start().get();

        Device.tap(activity.findViewById(R.id.insta_btn));
        assertEquals("update coming soon with Despicable Me 3", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that the second assertion cannot pass on the first button's
        // toast.
        ShadowToast.reset();
        Device.tap(activity.findViewById(R.id.facebook_camera));
        assertEquals("update coming soon with Despicable Me 3", ShadowToast.getTextOfLatestToast());
    }
}
