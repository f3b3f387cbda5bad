package corps.ran.com.djminions;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import corps.ran.com.remixdj.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part in the tests: permissions, the activity's start, its surface, the engine's log. */
final class Device {

    private Device() {
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Starts the app as a user who allowed the camera and storage. */
    static ActivityController<FirstActivity> start() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        idle();
        return controller;
    }

    /** Starts the app with one permission allowed and the system asking a rationale for the other. */
    static FirstActivity startAskingRationale(String allowed, String asked) {
        grant(allowed);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(asked, true);
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /** The Snackbar at the bottom of the window's content: its message, then its action. */
    static ViewGroup snackbar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A user's tap: only a shown, enabled view takes it. */
    static void tap(View view) {
        shadowOf(view).checkedPerformClick();
    }

    /** The window system makes the preview's surface. */
    static void createSurface(FirstActivity activity) {
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** A finger put down on the slider at fromY, moved to toY and lifted there. */
    static void drag(View slider, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, fromY, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, toY, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, toY, 0));
    }

    /** What the native engine stand-in was told, in order. */
    static List<String> engine() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndyPower")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
