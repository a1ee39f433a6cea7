/*
 * Registered as the shadow for TabActivity, getTabHost looks up the host by its framework id among
 * the activity's views. It uses the parent shadow's own host only when the layout has none.
 */
package com.pritator.kba;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

/**
 * Robolectric's TabActivity hands out a new plain TabHost; Android returns the layout's
 * {@code @android:id/tabhost}, which MySJOActivity casts to AnimationTabHost. This host shadow
 * does as Android does.
 */
@Implements(TabActivity.class)
public class LayoutTabHostShadow extends ShadowTabActivity {

	/**
	 * Robolectric sets this to the activity being shadowed, whose view tree is searched.
	 */
	@RealObject
	private TabActivity activity;

	@Implementation
	@Override
	protected TabHost getTabHost() {
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		return tabHost != null ? tabHost : super.getTabHost();
	}
}
