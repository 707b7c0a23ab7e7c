/*
 * Paints a run of text over a filled rounded rectangle. getSize reports the run's text width so
 * layout leaves room for it, and draw paints the box and then the text at that same place.
 */
package app.bet.tv.ui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text over a rounded rectangle of the given colour. Android applies no
 * CharacterStyle to a ReplacementSpan's run, so the text takes the colour of a ForegroundColorSpan on
 * the same range, else the paint's.
 */
public class RoundedSpan extends ReplacementSpan {
    public final int color;
    /**
     * Used as both the x and the y corner radius of the box.
     */
    public final int radius;

    public RoundedSpan(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line keeps the height of the plain text.
        if (fm != null)
            paint.getFontMetricsInt(fm);
        // Rounded to whole pixels; draw measures again and uses the unrounded width for the box.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int paintColor = paint.getColor();
        int textColor = paintColor;
        if (text instanceof Spanned) {
            ForegroundColorSpan[] spans = ((Spanned) text).getSpans(start, end, ForegroundColorSpan.class);
            if (spans.length > 0)
                textColor = spans[spans.length - 1].getForegroundColor();
        }
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end), bottom);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        // Puts the original colour back, since the same Paint goes on to draw the rest of the
        // line.
        paint.setColor(paintColor);
    }
}
