/*
 * Extends TabHost so that switching tabs slides the screens sideways instead of swapping them
 * instantly. setCurrentTab compares the requested index with mCurrentTabID to choose a direction,
 * animates the outgoing view, lets the superclass switch tabs, then animates the incoming view
 * over the same duration, and finally records the new index. Selecting the tab that is already
 * current starts no animation and only delegates to the superclass.
 */
package com.pritator.kba.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * Implemented the animation, sliding show the screens.
 */
public class AnimationTabHost extends TabHost {
	
	/**
	 * Index last passed to setCurrentTab, starting at 0; every direction check compares the
	 * requested index against it.
	 */
	private int mCurrentTabID = 0;
	
	private final long durationMillis = 400;
	
	public AnimationTabHost(Context context) {
		super(context);
	}

    public AnimationTabHost(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    @Override
    public void setCurrentTab(int tabID) {
			      
            // Slide the old view out
            if(tabID > mCurrentTabID){
                    // Moving to a higher index: the old view slides from its own position to one
                    // full width of itself to the left (toXDelta -1.0), so it leaves on the left
                    // while the new view enters from the right.
                    TranslateAnimation anim = new TranslateAnimation(
                    		TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
                    		TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    anim.setDuration(durationMillis);
                    getCurrentView().startAnimation(anim);
                                      
            }
            else if(tabID < mCurrentTabID){
            	  // Moving to a lower index mirrors the case above: the old view leaves to the
            	  // right (+1.0 of its own width).
            	  TranslateAnimation anim = new TranslateAnimation(
  	            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
  	            		TranslateAnimation.RELATIVE_TO_SELF, 1.0f, 
  	            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
  	            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  	            	anim.setDuration(durationMillis);
  	            	getCurrentView().startAnimation(anim);
            }
            // The order matters: before this call getCurrentView() returns the old tab's view, and
            // after it the new tab's view, so the two animation blocks act on different views.
            super.setCurrentTab(tabID);

            // Slide the new view in
            if(tabID > mCurrentTabID){
                    // The new view starts one parent width to the right (fromXDelta 1.0) and
                    // slides to 0, following the old view leaving on the left.
                    TranslateAnimation anim = new TranslateAnimation(
                    		TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
                    anim.setDuration(durationMillis);
                    getCurrentView().startAnimation(anim);
            }
            else if(tabID < mCurrentTabID){
                    // The new view enters from one parent width to the left, matching the old view
                    // leaving on the right.
                    TranslateAnimation anim = new TranslateAnimation(
                    		TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                    		TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
                    anim.setDuration(durationMillis);
                    getCurrentView().startAnimation(anim);
            }
            // Assigned last because both pairs of direction checks above must still see the
            // previous index.
            mCurrentTabID = tabID;
    }
}
