package corps.ran.com.djminions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.google.android.gms.d.a.a;
import com.google.android.gms.d.f;

/**
 * Follows one face and draws its outline on the overlay: shown when the face is found, moved with
 * each update, hidden while the face is missing and removed when it is gone.
 */
public class FaceTracker extends f<a> {

    private final GraphicOverlay overlay;
    private final FaceGraphic graphic;

    public FaceTracker(GraphicOverlay overlay) {
        this.overlay = overlay;
        graphic = new FaceGraphic(overlay);
    }

    @Override
    public void onNewItem(int id, a face) {
        onUpdate(face);
    }

    /** Shows the outline where the face now is; adding redraws the overlay. */
    @Override
    public void onUpdate(a face) {
        graphic.face = face;
        overlay.add(graphic);
    }

    @Override
    public void onMissing() {
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }

    /** The outline of a face's box. */
    static class FaceGraphic extends GraphicOverlay.Graphic {

        private final Paint paint = new Paint();
        volatile a face;

        FaceGraphic(GraphicOverlay overlay) {
            super(overlay);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        }

        @Override
        public void draw(Canvas canvas) {
            a current = face;
            PointF position = current.getPosition();
            float x = translateX(position.x + current.getWidth() / 2);
            float y = translateY(position.y + current.getHeight() / 2);
            float halfWidth = scaleX(current.getWidth() / 2);
            float halfHeight = scaleY(current.getHeight() / 2);
            canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, paint);
        }
    }
}
