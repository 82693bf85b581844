/*
 * Shows a borderless, title-less signature pad that is as wide as the screen, with its content
 * taken from the shipping_sign_dlg layout. The clear button wipes the pad, and OK passes the pad's
 * bitmap to the listener and then dismisses the dialog. PaintView draws on two layers: the Path of
 * the stroke still under the finger, redrawn on every onDraw, and a bitmap into which each
 * finished stroke is painted. The bitmap only exists after layout, because onSizeChanged creates
 * it.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evralix.b9p.android.R;

/**
 * Signature pad. The receiver signs with a finger; OK hands the drawn Bitmap (black strokes on
 * white) to the listener's refreshActivity and closes the pad.
 */
public class SignDialog extends Dialog {

	private Context context;
	private SignDialogListener signDialogListener;
	private PaintView paintView;

	public SignDialog(Context context, SignDialogListener signDialogListener) {
		super(context);
		this.context = context;
		this.signDialogListener = signDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shipping_sign_dlg);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置宽度
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		// The attributes are a copy, so the new width only takes effect once they are written back
		// to the window.
		this.getWindow().setAttributes(lp);

		paintView = (PaintView) this.findViewById(R.id.sign_pad);
		this.findViewById(R.id.sign_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.clear();
			}
		});
		this.findViewById(R.id.sign_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands over the view's own bitmap object rather than a copy, so anything drawn on
				// the pad afterwards would change it.
				signDialogListener.refreshActivity(paintView.getBitmap());
				dismiss();
			}
		});
	}

	/**
	 * Draws the finger's strokes into a bitmap the size of the view.
	 */
	public static class PaintView extends View {

		private Paint paint;
		private Path path;
		private Bitmap bitmap;
		private Canvas canvas;

		public PaintView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(6);
			path = new Path();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Every size change makes a fresh white bitmap, so strokes drawn before a resize are
			// lost.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas c) {
			// Committed strokes come from the bitmap, and the stroke in progress is painted over
			// them from path.
			c.drawBitmap(bitmap, 0, 0, null);
			c.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Starts a new subpath at the touch point; returning true below keeps the MOVE
					// and UP events of this gesture coming.
					path.moveTo(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					path.lineTo(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					path.lineTo(event.getX(), event.getY());
					// The finished stroke goes into the bitmap, so getBitmap holds every stroke.
					canvas.drawPath(path, paint);
					// Emptying the path stops the committed stroke from being drawn twice, once
					// from the bitmap and once from path.
					path.reset();
					break;
			}
			invalidate();
			return true;
		}

		public void clear() {
			path.reset();
			// Painting the whole bitmap white erases every committed stroke without reallocating
			// it.
			canvas.drawColor(Color.WHITE);
			invalidate();
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}
}
