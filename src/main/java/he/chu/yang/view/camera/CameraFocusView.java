package he.chu.yang.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clear layer over the camera preview that draws the square where the user tapped to focus.
 * Both methods may be called from any thread.
 */
public class CameraFocusView extends View {
    private static final float HALF_SIZE_DP = 36f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float halfSize;
    private volatile RectF focusRect;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        halfSize = HALF_SIZE_DP * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.parseColor("#FFD600"));
    }

    /** Draws the focus square centred on the touch point. */
    public void setTouchFoucusRect(float x, float y) {
        focusRect = new RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        postInvalidate();
    }

    /** Removes the focus square. */
    public void disDrawTouchFocusRect() {
        focusRect = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = focusRect;
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }
}
