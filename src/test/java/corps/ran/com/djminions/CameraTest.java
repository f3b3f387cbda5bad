/*
 * Drives FirstActivity's camera path under Robolectric with the Device helpers. The activity is
 * started with permissions granted and its preview surface is created by hand. Private fields of
 * the activity and its source are read by reflection to see whether the source is running or
 * released. Faces are handed straight to the source's detector field. The face overlay is drawn
 * onto a canvas that records rectangles instead of painting, so assertions compare RectF values in
 * view coordinates.
 */
package corps.ran.com.djminions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.d.a.a;
import com.google.android.gms.d.a.b;
import com.google.android.gms.d.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import corps.ran.com.remixdj.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** Keeps the rectangles drawn on it. */
    private static class Rects extends Canvas {
        /**
         * Every rectangle is kept in call order and no paint is applied, so the tests check
         * geometry only.
         */
        final List<RectF> drawn = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            drawn.add(new RectF(left, top, right, bottom));
        }
    }

    private static a_2 source(FirstActivity activity) {
        // The field is read by name, so renaming it in the activity breaks these tests at run
        // time, not at compile time.
        return ReflectionHelpers.getField(activity, "cameraSource");
    }

    private static boolean running(FirstActivity activity) {
        return ReflectionHelpers.getField(source(activity), "running");
    }

    /** A frame with these faces, as camera and face model would give it. */
    private static void frame(FirstActivity activity, a... faces) {
        b detector = ReflectionHelpers.getField(source(activity), "detector");
        detector.detect(faces);
    }

    private static List<RectF> overlay(FirstActivity activity) {
        Rects canvas = new Rects();
        // Drawing the overlay calls draw on each graphic it holds, and FaceGraphic ends in
        // drawRect, so the list holds one rectangle per shown face.
        activity.findViewById(R.id.faceOverlay).draw(canvas);
        return canvas.drawn;
    }

    private static a face(int id, float x, float y, float size) {
        // The expected rectangles below treat size as both width and height, so each face is
        // square.
        return new a(id, new PointF(x, y), size, size);
    }

    @Test
    public void thePreviewFollowsTheActivityAndDestroyReleasesTheSourceAndStopsTheRefresh() {
        ActivityController<FirstActivity> controller = Device.start();
        FirstActivity activity = controller.get();
        a_2 source = source(activity);
        // The activity starts on facing 1, the value GraphicOverlay mirrors as the front camera.
        assertEquals(1, source.getCameraFacing());
        // The source is not running yet because no surface exists.
        assertFalse(running(activity));

        Device.createSurface(activity);
        assertTrue(running(activity));
        controller.pause();
        assertFalse(running(activity));
        controller.resume();
        assertTrue(running(activity));
        // Destroy must release the source and must also drop the pending refresh callback from the
        // handler. The callback is looked up by identity through its field.
        controller.pause().stop().destroy();
        assertTrue((Boolean) ReflectionHelpers.getField(source, "released"));
        Handler handler = ReflectionHelpers.getField(activity, "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(activity, "refreshRunnable")));
    }

    @Test
    public void theFrontCameraFollowsTheLargestFaceMirrored() {
        FirstActivity activity = Device.start().get();
        Device.createSurface(activity);
        int width = activity.findViewById(R.id.faceOverlay).getWidth();
        int height = activity.findViewById(R.id.faceOverlay).getHeight();
        // Portrait: the 320x240 frames stand upright as 240 wide and 320 high.
        float sx = width / 240f;
        float sy = height / 320f;

        frame(activity, face(1, 10, 20, 40), face(2, 100, 100, 20));
        List<RectF> drawn = overlay(activity);
        // Two faces arrive but only one rectangle is drawn, for the larger face 1.
        assertEquals(1, drawn.size());
        // Face 1 at (10,20) with size 40 has its centre at (30,40) and a half-size of 20.
        // Mirroring puts the centre x at width - 30*sx, so x runs from width - 50*sx to width -
        // 10*sx. The y values run unmirrored from 20*sy to 60*sy.
        assertEquals(new RectF(width - 50 * sx, 20 * sy, width - 10 * sx, 60 * sy), drawn.get(0));

        frame(activity, face(1, 30, 20, 40));
        // Face 1 moved to x 30, so its centre is 50 and its left edge becomes width - 70*sx.
        assertEquals(width - 70 * sx, overlay(activity).get(0).left, 0.01f);

        frame(activity, face(2, 100, 100, 20));
        // A frame holding only face 2 leaves the overlay empty rather than switching faces at
        // once.
        assertTrue(overlay(activity).isEmpty());
        for (int i = 0; i < com.google.android.gms.d.e.a.MAX_GAP; i++) {
            frame(activity, face(2, 100, 100, 20));
        }
        // After MAX_GAP more frames of face 2 alone, it is drawn. Its centre x is 110 and its
        // half-size 10, so its left edge is width - 120*sx.
        assertEquals(width - 120 * sx, overlay(activity).get(0).left, 0.01f);
    }

    @Test
    public void switchingToTheBackCameraTracksEveryFaceAndSurvivesRecreation() {
        ActivityController<FirstActivity> controller = Device.start();
        FirstActivity activity = controller.get();
        Device.createSurface(activity);
        a_2 front = source(activity);

        Device.tap(activity.findViewById(R.id.switch_camera));
        assertTrue((Boolean) ReflectionHelpers.getField(front, "released"));
        // Facing 0 is not the mirrored value 1, so from here x grows left to right.
        assertEquals(0, source(activity).getCameraFacing());
        assertTrue(running(activity));

        int width = activity.findViewById(R.id.faceOverlay).getWidth();
        frame(activity, face(1, 10, 20, 40), face(2, 100, 100, 20));
        assertEquals(2, overlay(activity).size());
        // Both faces are drawn now, and face 1's left edge is its unmirrored x of 10 scaled by
        // width/240.
        assertEquals(10 * width / 240f, overlay(activity).get(0).left, 0.01f);
        frame(activity, face(2, 100, 100, 20));
        // On this camera, a frame without face 1 drops its rectangle at once.
        assertEquals(1, overlay(activity).size());

        controller.recreate();
        // The recreated activity keeps the back camera, so the facing is carried across
        // recreation.
        assertEquals(0, source(controller.get()).getCameraFacing());
    }

    @Test
    public void cameraPermissionIsRequestedAndAGrantBuildsTheSource() {
        FirstActivity activity = Device.startAskingRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // While the rationale is shown, no source is built yet.
        assertNull(source(activity));

        ViewGroup bar = Device.snackbar(activity);
        // Child 0 of the Snackbar is its message and child 1 its action button.
        assertEquals(activity.getString(R.string.permission_camera_rationale),
                ((TextView) bar.getChildAt(0)).getText().toString());
        Device.tap(bar.getChildAt(1));
        // The result below must carry the request code the activity used, so it is read back from
        // the shadow.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        // The grant is recorded with the shadow before the result is delivered, so any permission
        // check made while handling the result sees it.
        Device.grant(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(code, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, source(activity).getCameraFacing());
    }

    @Test
    public void aDeniedCameraShowsADialogWhoseOkClosesTheApp() {
        Device.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Storage is already granted, so camera is the first permission asked for.
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog alone does not finish the activity; only its positive button does.
        assertFalse(activity.isFinishing());
        Device.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the main looper briefly before checking that the activity is finishing.
        Device.idle();
        assertTrue(activity.isFinishing());
    }
}
