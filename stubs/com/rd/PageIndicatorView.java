// Stand-in for rd PageIndicatorView (not served here): a row of dots, the selected one filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub the radius is fixed at 4dp and attrs only reach the superclass, unlike the
        // library's view, which reads its own XML attributes such as radius and count.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mRadius / 3);
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        mSelection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each dot takes three radii: its diameter and one radius of space
        int width = (int) (mCount * 3 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius + mPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - mCount * 3 * mRadius) / 2 + 1.5f * mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? Color.WHITE : Color.LTGRAY);
            mPaint.setStyle(i == mSelection ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * 3 * mRadius, y, mRadius, mPaint);
        }
    }
}
