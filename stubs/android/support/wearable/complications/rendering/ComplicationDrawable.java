// Stand-in for the Wear support library's android.support.wearable.complications.rendering.ComplicationDrawable.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

/** Draws the short text of its complication data, centred in its bounds, in the active style. */
public class ComplicationDrawable extends Drawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;
    private ComplicationData data;

    public ComplicationDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setComplicationData(ComplicationData complicationData) {
        data = complicationData;
        invalidateSelf();
    }

    /**
     * Draws even with no context set, whereas the library's draw throws IllegalStateException
     * until setContext has been called.
     */
    public void draw(Canvas canvas, long currentTimeMillis) {
        Rect b = getBounds();
        if (data == null || data.getShortText() == null || b.isEmpty()) {
            return;
        }
        String text = String.valueOf(data.getShortText().getText(context, currentTimeMillis));
        // Text size is a third of the bounds height, so 90 px gives 30 px, not the library's
        // styled text size.
        textPaint.setTextSize(b.height() / 3f);
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, System.currentTimeMillis());
    }

    public void setTextTypefaceActive(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColorActive(int color) {
        textPaint.setColor(color);
    }

    // Title, icon, range and ambient styles: this stand-in draws none of them.
    public void setTitleTypefaceActive(Typeface typeface) {
    }

    public void setTextTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleColorActive(int color) {
    }

    public void setIconColorActive(int color) {
    }

    public void setRangedValuePrimaryColorActive(int color) {
    }

    public void setTextColorAmbient(int color) {
    }

    public void setTitleColorAmbient(int color) {
    }

    public void setIconColorAmbient(int color) {
    }

    public void setRangedValuePrimaryColorAmbient(int color) {
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
