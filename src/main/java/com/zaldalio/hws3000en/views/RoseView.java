/*
 * Draws a polar chart: a grid of five concentric circles and four lines through the centre, then
 * one filled wedge per value in the supplied list. Each wedge is 22.5 degrees wide, and its radius
 * scales with its value as a share of the outer circle. Sizes come from onSizeChanged, which must
 * run before onDraw.
 */
package com.zaldalio.hws3000en.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

public class RoseView extends View {
	protected static final int STATE_FORWORD =0;
	protected static final int STATE_BACKWORD =1;
	private Paint paint,paint_circle,paint_line,paint_arc;
	private int width;
	private int heaght;
	private float startAngle = -101.25f ;
	private float sweepAngle = 22.5f ;
	private boolean useCenter =true ;
	private RectF oval;
	/**
	 * Values are fractions of the outer radius; 1.0 reaches the outer circle. The constructor
	 * keeps the caller's list, not a copy.
	 */
	private ArrayList<Float> percents = new ArrayList<Float>();
	public RoseView(Context context,ArrayList<Float> percents) {
		super(context);
		
		this.percents = percents;
		oval = new RectF() ;
		paint = new Paint() ;
		paint_circle = new Paint() ;
		paint_line = new Paint() ;
		paint_arc = new Paint() ;
		paint.setAntiAlias(true) ;
		paint_circle.setAntiAlias(true) ;
		paint_line.setAntiAlias(true) ;
		paint_arc.setAntiAlias(true) ;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		heaght = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint_circle.setColor(Color.BLACK) ;
		paint_circle.setStyle(Paint.Style.STROKE) ;
		// Radii depend only on width, so height just sets the centre; for width 300 the integer
		// steps give 150, 120, 90, 60 and 30.
		canvas.drawCircle(width/2, heaght/2, width/2, paint_circle) ;
		canvas.drawCircle(width/2, heaght/2, width/2*4/5, paint_circle) ;
		canvas.drawCircle(width/2, heaght/2, width/2*3/5, paint_circle) ;
		canvas.drawCircle(width/2, heaght/2, width/2*2/5, paint_circle) ;
		canvas.drawCircle(width/2, heaght/2, width/2*1/5, paint_circle) ;
		
		paint_line.setColor(Color.BLACK) ;
		// Each diagonal endpoint is offset by radius/sqrt(2) on both axes, about 106.07 for width
		// 300, so the 45-degree lines end on the outer circle.
		canvas.drawLine((float)(width/2f-width/2/Math.sqrt(2)), (float)(heaght/2-width/2/Math.sqrt(2)), (float)(width/2+width/2/Math.sqrt(2)), (float)(heaght/2+width/2/Math.sqrt(2)), paint_line) ;
		canvas.drawLine((float)(width/2f-width/2/Math.sqrt(2)), (float)(heaght/2+width/2/Math.sqrt(2)), (float)(width/2+width/2/Math.sqrt(2)), (float)(heaght/2f-width/2/Math.sqrt(2)), paint_line) ;
		canvas.drawLine(0, heaght/2, width,  heaght/2, paint_line) ;
		canvas.drawLine( width/2, (heaght-width)/2, width/2,  (heaght+width)/2, paint_line) ;
		paint_arc.setColor(Color.rgb(88, 155, 223)) ;
		
		// one sector per value, sector k centred k*22.5 degrees clockwise from north (up)
		float angle = startAngle ;
		for(Float p : percents){
			// For p 0.5 and width 300 the bounding square has half-side 75, so the wedge reaches
			// halfway out.
			oval.set(width/2-width/2*p, heaght/2-width/2*p, width/2+width/2*p, heaght/2+width/2*p) ;
			// Sector k starts at -90 - 11.25 + k*22.5 degrees, so sector 0 spans north.
			canvas.drawArc(oval, angle, sweepAngle, useCenter, paint_arc) ;
			// Sixteen values exactly fill the circle.
			angle += sweepAngle ;
		}
		
	}
	
	
}
