/*
 * Paints a frame over the normal text drawing: each constructor prepares the one paint, onDraw
 * strokes the four edges with it after the text, and setBoardColor changes its color.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws a one-pixel border around its bounds.
 */
public class TextViewWithBoard extends TextView
{
    private Paint                mpaint = new Paint();
    private int                  miColor = android.graphics.Color.BLACK;
    
    public TextViewWithBoard(Context context)
    {
        super(context);
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
        mpaint.setColor(miColor);
    }
    
    public TextViewWithBoard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only the XML-inflation constructor sets this opaque background; the other two keep the
        // default.
        setBackgroundColor(Color.argb(255, 143, 15, 30));
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
        mpaint.setColor(miColor);
    }

    public TextViewWithBoard(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
        mpaint.setColor(miColor);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The text is drawn first, so the border lines sit on top of it.
        super.onDraw(canvas);
        int iWidth = this.getMeasuredWidth();
        // Lines end at width-1 and height-1, the last pixel inside the view. For a 100 px wide
        // view, the top edge spans x 0 to 99.
        canvas.drawLine(0, 0, iWidth-1, 0, mpaint);
        canvas.drawLine(0, 0, 0, this.getHeight()-1, mpaint);
        canvas.drawLine(iWidth-1, 0, iWidth-1, this.getHeight()-1, mpaint);
        canvas.drawLine(0, this.getHeight()-1, iWidth-1, this.getHeight()-1, mpaint);
    }
    
    /**
     * Changes the paint only and does not invalidate, so the new color appears at the next redraw.
     */
    public void setBoardColor(int iColor)
    {
        miColor = iColor;
        mpaint.setColor(miColor);
    }
}
