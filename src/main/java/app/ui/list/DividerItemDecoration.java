/*
 * Draws a divider drawable taken from the current theme next to each visible child of a
 * RecyclerView, and insets every item by a fixed amount. The constructor reads the drawable once
 * and checks the orientation through setOrientation. On each frame, onDraw picks one of the two
 * drawing loops from the stored orientation. A vertical list gets a line under each child that
 * spans the padded width, and a horizontal list gets a line to the right of each child that spans
 * the padded height.
 */
package app.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {

    /**
     * Holds a single attribute, so the constructor reads the drawable at index 0 of the styled
     * array.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    public Drawable divider;

    public int orientation;

    /**
     * The TypedArray is recycled as soon as the drawable has been read, so it must not be touched
     * again after this point.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Accepts only 0 or 1 and throws IllegalArgumentException for anything else; because the
     * constructor calls this, a bad value fails at construction time rather than at draw time.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, android.support.v7.widget.RecyclerView parent) {
        // A vertical list stacks rows, so its dividers are horizontal lines between rows, and the
        // reverse holds for a horizontal list.
        if (orientation == VERTICAL_LIST) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, android.support.v7.widget.RecyclerView parent) {
        // same spacing around every item, whatever the orientation
        outRect.set(8, 8, 8, 8);
    }

    /**
     * Draws a vertical strip after each child: with right 300, rightMargin 4 and an intrinsic
     * width of 2, the bounds run from x 304 to 306 and from the top padding to the height minus
     * the bottom padding. Only children currently attached to the parent are visited.
     */
    public void drawVertical(Canvas c, android.support.v7.widget.RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            c.drawColor(Color.TRANSPARENT);
            divider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical on the other axis: each strip starts at the child's bottom plus its
     * bottomMargin, is as tall as the drawable's intrinsic height, and runs between the left and
     * right padding.
     */
    public void drawHorizontal(Canvas c, android.support.v7.widget.RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            c.drawColor(Color.TRANSPARENT);
            divider.draw(c);
        }
    }
}
