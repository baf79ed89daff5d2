/*
 * Turns raw RecyclerView touches into item-click callbacks. A GestureDetector recognizes a single
 * tap, and the intercept hook maps the touch point to the child view and its adapter position
 * before calling the listener.
 */
package com.zalravio.phonedemo.interfaceclass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{

	private OnItemClickListener mListener;
	GestureDetector mGestureDetector;

	public interface OnItemClickListener
	{
		public void onItemClick(View view, int position);

		public void onLongItemClick(View view, int position);
	}

	public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener)
	{
		mListener = listener;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
	{
		View childView = view.findChildViewUnder(e.getX(), e.getY());
		// Short-circuit order matters here: the detector only sees events that land on a child
		// while a listener is set. True is returned only when the detector reports a completed
		// single tap, which claims the gesture.
		if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e))
		{
			// getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the child's
			// adapter position is unknown, so the callback can receive -1.
			mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent)
	{
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
	}
}
