/*
 * Draws a round close button: a black filled disc at 95% of half the constructor width, then a
 * white ring and a white diagonal cross on a slightly smaller radius, all centred in the view.
 */
package com.solnonia.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseButtonView extends View {

	private int width = 0;
	
	public CloseButtonView(Context context, int width) {
		super(context);
		this.width = width;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();
		
		int circleRadius = width/2;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.TRANSPARENT);
		canvas.drawPaint(paint);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(viewWidth/2, viewHeight/2, circleRadius * 0.95f, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// the ring and the cross use a slightly smaller radius
		circleRadius -= circleRadius / 10;
		// Integer maths: width 40 gives radius 20, cut to 18, so the ring stroke is 18/5 = 3 and
		// the cross stroke below is 18/3 = 6.
		paint.setStrokeWidth(circleRadius / 5);
		canvas.drawCircle(viewWidth/2, viewHeight/2, circleRadius, paint);
		paint.setStrokeWidth(circleRadius / 3);
		// In a 100 by 100 view with radius 18 the offset is 7.2, so the two lines run from
		// (42.8,42.8) to (57.2,57.2) and from (42.8,57.2) to (57.2,42.8).
		canvas.drawLine(viewWidth/2 - circleRadius * 0.4f, viewWidth/2 - circleRadius * 0.4f, viewHeight/2 + circleRadius * 0.4f, viewHeight/2 + circleRadius * 0.4f, paint);
		canvas.drawLine(viewWidth/2 - circleRadius * 0.4f, viewWidth/2 + circleRadius * 0.4f, viewHeight/2 + circleRadius * 0.4f, viewHeight/2 - circleRadius * 0.4f, paint);
	}
}
