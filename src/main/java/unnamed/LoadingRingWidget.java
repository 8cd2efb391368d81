/*
 * Draws a spinning loading ring whose colour and square size come from integer attributes.
 * onRenderView sets up the RingView's geometry from the measured width, and visibility changes on
 * the node or on its view start or stop one rotation animator. That animator is created lazily and
 * stored in the view's tag under R.id.dd_dx_loading_view_animation, so every start and stop path
 * works on the same instance. Detaching the view always cancels it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.dinamicx.view.RingView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;

public final class LoadingRingWidget extends DXWidgetNode {
	private int color;
	/**
	 * Used as the width and height in onMeasure; the parent's constraints are not applied.
	 */
	private int size;
	@Override
	public final DXWidgetNode build(Object obj) {
		return new LoadingRingWidget();
	}
	@Override
	public final void onClone(DXWidgetNode dXWidgetNode, boolean z) {
		// Fields are copied only from another LoadingRingWidget, and base-class cloning is skipped
		// otherwise as well.
		if (dXWidgetNode != null && (dXWidgetNode instanceof LoadingRingWidget)) {
			super.onClone(dXWidgetNode, z);
			this.color = ((LoadingRingWidget) dXWidgetNode).color;
			this.size = ((LoadingRingWidget) dXWidgetNode).size;
		}
	}
	@Override
	public final View onCreateView(Context context) {
		return new RingView(context) {
			@Override // android.view.View
			public final void setVisibility(int i) {
				super.setVisibility(i);
				// 0 is View.VISIBLE; every other visibility value cancels the spin.
				if (i == 0) {
					LoadingRingWidget.startSpin(this);
				} else {
					LoadingRingWidget.stopSpin(this);
				}
			}
			@Override // android.view.View
			protected final void onDetachedFromWindow() {
				super.onDetachedFromWindow();
				// The animator is cancelled on detach and started again on attach when the view is
				// visible.
				LoadingRingWidget.stopSpin(this);
			}
			@Override // android.view.View
			protected final void onAttachedToWindow() {
				super.onAttachedToWindow();
				if (getVisibility() == 0) {
					LoadingRingWidget.startSpin(this);
				} else {
					LoadingRingWidget.stopSpin(this);
				}
			}
		};
	}
	@Override
	public final void onRenderView(Context context, View view) {
		super.onRenderView(context, view);
		if (view instanceof RingView) {
			int measuredWidth = getMeasuredWidth();
			// A width of 0 is skipped because radius would be 0 and the ratios below would divide by
			// zero.
			if (measuredWidth != 0) {
				// Ring thickness is a tenth of the width. For width 40, thickness is 4 and radius
				// 20; the inner ratio is ((40 - 8) / 2) / 20 = 0.8 and the thickness ratio 4 / 20
				// = 0.2.
				float thickness = ((float) measuredWidth) / 10.0f;
				float radius = ((float) measuredWidth) / 2.0f;
				((RingView) view).setRing(radius, ((((float) measuredWidth) - (2.0f * thickness)) / 2.0f) / radius, thickness / radius, new int[]{0, this.color});
				if (getVisibility() == 0) {
					startSpin(view);
				} else {
					stopSpin(view);
				}
			}
		}
	}
	@Override
	public final void setVisibility(int i) {
		super.setVisibility(i);
		if (i == 0) {
			startSpin(getLoadingView());
		} else {
			stopSpin(getLoadingView());
		}
	}
	private View getLoadingView() {
		WeakReference<View> wRView = getWRView();
		if (wRView == null) {
			return null;
		}
		View view = wRView.get();
		if (view instanceof RingView) {
			return view;
		}
		return null;
	}
	private static void startSpin(View view) {
		if (view != null) {
			ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag(R.id.dd_dx_loading_view_animation);
			// One animator per view is kept in the tag, so repeated starts reuse it instead of
			// stacking animations.
			if (objectAnimator == null) {
				// Rotates from 0 to 359 degrees in 800 ms at constant speed; a repeat count of -1
				// repeats without end.
				objectAnimator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0f, 359.0f});
				objectAnimator.setDuration(800);
				objectAnimator.setRepeatCount(-1);
				objectAnimator.setInterpolator(new LinearInterpolator());
				view.setTag(R.id.dd_dx_loading_view_animation, objectAnimator);
			}
			// The isStarted check keeps repeated visible events from restarting the animation from
			// 0 degrees.
			if (!objectAnimator.isStarted()) {
				objectAnimator.start();
			}
		}
	}
	private static void stopSpin(View view) {
		ObjectAnimator objectAnimator;
		if (view != null && (objectAnimator = (ObjectAnimator) view.getTag(R.id.dd_dx_loading_view_animation)) != null) {
			// cancel leaves the animator in the tag, so a later startSpin runs it again.
			objectAnimator.cancel();
		}
	}
	@Override
	public final void onBindEvent(Context context, View view, long j) {
		super.onBindEvent(context, view, j);
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions come from the size attribute with the exact mode, whatever the parent
		// specs are.
		int makeSafeMeasureSpec = DXWidgetNode.DXMeasureSpec.makeSafeMeasureSpec(this.size, 1073741824);
		setMeasuredDimension(makeSafeMeasureSpec, makeSafeMeasureSpec);
	}
	@Override
	public final void onSetIntAttribute(long j, int i) {
		// Attribute ids are fixed long keys; other ids go to the base class.
		if (j == 17177074245540L) {
			this.color = i;
		} else if (j == 37893972655L) {
			this.size = i;
		} else {
			super.onSetIntAttribute(j, i);
		}
	}
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new LoadingRingWidget();
		}
	}
}
