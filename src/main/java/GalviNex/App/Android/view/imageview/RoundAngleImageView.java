/*
 * Clips the canvas to a rounded rectangle the size of the view just before `ImageView` draws its
 * picture, then restores the canvas. The path and rectangle are reused fields rebuilt on every
 * draw, so size changes need no extra handling.
 */
package GalviNex.App.Android.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 *
 * An ImageView whose picture is clipped to rounded corners (radius 8dp). Only the picture is
 * clipped; a background set with setBackgroundResource is drawn as it is.
 */
public class RoundAngleImageView extends ImageView {

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private float mRadius;

	public RoundAngleImageView(Context context) {
		super(context);
		init();
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 8dp in pixels, for example 16 px at density 2.
		mRadius = 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Before layout there is no size to clip to, so the picture is drawn unclipped.
		if (w <= 0 || h <= 0) {
			super.onDraw(canvas);
			return;
		}
		// The radius never passes half the shorter side, so a small view becomes a circle at most.
		float r = Math.min(mRadius, Math.min(w, h) / 2f);
		// For example, a view 20 by 10 px with a 16 px radius gets r = min(16, 5) = 5.
		mRect.set(0, 0, w, h);
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, r, r, Path.Direction.CW);
		// Restoring to the saved count keeps the clip to this draw only; anything drawn afterwards
		// is not clipped.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
