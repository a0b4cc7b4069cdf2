/*
 * Draws a black back chevron as one path of three points, stroked 2dp wide, after painting the
 * canvas with a transparent colour. Its size comes from the width passed to the constructor, not
 * from the measured view size; the view's width and height only supply the centre.
 */
package com.solnonia.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.solnonia.login.constant.Translator;

public class BackButtonView extends View {
	
	private int width = 0;
	
	public BackButtonView(Context context, int width) {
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
		
		//Draw Chevron
		paint.setColor(Color.BLACK);
		
		// For a 100 by 100 view built with width 40, the radius is 20 and the offset 8, giving
		// points (58,58), (50,50) and (58,42), so the tip points left.
		Point upperPoint = new Point(
			(int)(viewHeight/2 + circleRadius * 0.4),
			(int)(viewHeight/2 + circleRadius * 0.4));
		Point middlePoint = new Point(
			viewWidth/2,
			viewWidth/2);
		Point lowerPoint = new Point(
			(int)(viewHeight/2 + circleRadius * 0.4),
			(int)(viewHeight/2 - circleRadius * 0.4));
		
		Path path = new Path();
		
		path.moveTo(upperPoint.x, upperPoint.y);
		path.lineTo(upperPoint.x, upperPoint.y);
		path.lineTo(middlePoint.x, middlePoint.y);
		path.lineTo(lowerPoint.x, lowerPoint.y);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Translator.dptopx(2f));
		
		canvas.drawPath(path, paint);
	}
}
