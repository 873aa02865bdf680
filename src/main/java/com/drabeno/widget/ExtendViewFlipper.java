/*
 * Flips between child views on horizontal swipes and reports press, release, commit and revert to
 * a FlipperListener. The swipe distance is measured from the down point to the latest move. On
 * release, more than 120 pixels leftward shows the next child with the push-left animations, and
 * more than 120 rightward shows the previous one with the push-right animations. Anything shorter
 * reverts.
 */
package com.drabeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.telvirio.www.R;

public class ExtendViewFlipper extends ViewFlipper{
	private Context context                    = null;
	private ExtendViewFlipper  flipper    = this;
	private FlipperListener    listener         = null;
	
	private int offsetX;
	private float downX;
	
	private Animation nextInAnimation, nextOutAnimation, prevInAnimation, prevOutAnimation;
	
	/**
	 *  构造函数
	 * @param ctx
	 * @param attr
	 */
	public ExtendViewFlipper(Context ctx, AttributeSet attr)
	{
		super(ctx, attr);
		this.context = ctx;
		
		// initAnimations reads flipper.context, so context has to be assigned first.
		initAnimations(context);
	}
	public ExtendViewFlipper(Context context)
	{
		super(context);
		this.context = context;
		
		initAnimations(context);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		final float x = event.getX();
		switch(action)
		{
			case MotionEvent.ACTION_DOWN:
				// Every handled touch calls the listener, so setFlipperListener must have been
				// given one before the first touch.
				listener.onTouchStateChanged(false);
				downX = x;
				// falls through to update the offset
			case MotionEvent.ACTION_MOVE :
				// Positive when the finger moved left: down at 400 and last move at 250 give 150,
				// which flips forward on release.
				offsetX = (int)(downX-x);
				break;
			case MotionEvent.ACTION_UP:
				listener.onTouchStateChanged(true);
				// Release uses the offset from the last move event, not the release position; a
				// tap with no move keeps the 0 set on down and reverts.
				if(offsetX > 120)
				{
					listener.onFlipCommit(true);
					flipper.setInAnimation(nextInAnimation);
					flipper.setOutAnimation(nextOutAnimation);
					flipper.showNext();
				}
				else if(offsetX < -120) {
					listener.onFlipCommit(false);
					flipper.setInAnimation(prevInAnimation);
					flipper.setOutAnimation(prevOutAnimation);
					flipper.showPrevious();
				}
				else
				{
					listener.onFlipRevert();
				}
				break;
		}
		// Returning true keeps move and up events coming for the whole gesture.
		return true;
	}	

	
	
	private void initAnimations(Context context) {
		this.nextInAnimation = AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_in);
		this.nextOutAnimation = AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_out);
		this.prevInAnimation = AnimationUtils.loadAnimation(flipper.context, R.anim.push_right_in);
		this.prevOutAnimation = AnimationUtils.loadAnimation(flipper.context, R.anim.push_right_out);
	}
	
	/**
	 * 设置展板回调函数，当手势动作导致翻页的时候需要启用
	 * @param listener
	 */
	public void setFlipperListener(FlipperListener listener)
	{
		// Null is ignored, leaving any earlier listener in place.
		if(null != listener ) this.listener = listener; 
	}

	
}
