/*
 * Builds the three-tab screen for one service order, with base details, parts and faults each
 * shown by its own activity, plus a button that opens the service report input screen. The static
 * serviceOrdersInfo is the order those tab activities read and replace, so it has to hold an
 * order, at least its id, before this screen starts.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServiceOrdersInfo;
import com.pritator.kba.control.AnimationTabHost;

public class MySJOActivity extends CommonTabActivity {
	private Button my_service_report_input_button;
	static AnimationTabHost mTabHost;
	
	/**
	 * Shared with the tab activities; the base tab overwrites it with the detail it fetches by
	 * this order's id.
	 */
	public static ServiceOrdersInfo serviceOrdersInfo;

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sjo_main);
        
        mTabHost = (AnimationTabHost) getTabHost();
        
        my_service_report_input_button = (Button) findViewById(R.id.my_service_report_input_button);

        mTabHost.addTab(mTabHost.newTabSpec("Tab1")
                        .setIndicator(getString(R.string.my_service_order_tab_base))
                        .setContent(new Intent(application, MySJOBaseActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("Tab2")
                .setIndicator(getString(R.string.my_service_order_tab_parts))
                .setContent(new Intent(application, MySJOPartsActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("Tab3")
                .setIndicator(getString(R.string.my_service_order_tab_fault))
                .setContent(new Intent(application, MySJOFaultActivity.class)));

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
            	if(tabId.equals("Tab1")){
            		
            	}
            }
        });
        
        // Opens on the first tab, the base details.
        mTabHost.setCurrentTab(0);
        
        // Runs after all three addTab calls so every indicator exists; each is assumed to contain
        // a TextView with android.R.id.title, and both that view and the indicator are set to a
        // height of 100 pixels.
        for(int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
        	
        	TextView textView = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.getLayoutParams().height = 100;
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 100;
        }
        
        my_service_report_input_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(application, ServiceReportInputActivity.class);
			    startActivity(intent);
			}
		});
    }
    
}
