/*
 * Shows a full-screen country picker and hands the chosen country back to the Activity that
 * started it. onCreate locks the orientation through LoginUtils and finishes at once when the
 * active TWMSession has no pending request; otherwise initView builds a toolbar and a ListView in
 * code. The list is fed from CountryCode.getCountryCodes(true): countries become two-column rows
 * and categories become grey section headers. A tap on a country row returns the CountryCode as
 * the result and closes the screen, while taps on headers are ignored.
 */
package com.solnonia.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.solnonia.login.adapter.CountryCodeAdapter;
import com.solnonia.login.constant.CountryCode;
import com.solnonia.login.constant.RequestCode;
import com.solnonia.login.constant.Translator;
import com.solnonia.login.utils.LoginUtils;

import java.util.List;

public class CountryCodeActivity extends Activity {      
	    
	private ListView listView;
	/**
	 * View id given to the toolbar and used by the list's BELOW rule; both places must use the
	 * same value or the list would not be laid out beneath the toolbar.
	 */
	private int toolBarId = 0x04;
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.setRequestedOrientation(LoginUtils.getScreenOrientation(this));
		// initView, and with it setContentView, runs only when the active session has a pending
		// request; otherwise the activity finishes with no content set.
		if(TWMSession.getActiveSession().getPendingARequest() == null)
			finish();
		else
			initView();
	}
	
	private void initView() {
		// Must come before setContentView at the end of initView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Final because the click listener below indexes into the same list that the adapter rows
		// are built from.
		final List<CountryCode> codes = CountryCode.getCountryCodes(true);

/*******************************************************************************************
 *                              Build layout programmatically
 ******************************************************************************************/			
		RelativeLayout rlMain = new RelativeLayout(this);
		rlMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
		rlMain.setLayoutParams(new LayoutParams(
				   LayoutParams.MATCH_PARENT,
				   LayoutParams.MATCH_PARENT));
		
		View toolBar = Translator.createToolBarView(this, "選擇國家", toolBarId); // create tool bar
		rlMain.addView(toolBar);

	    LayoutParams lstvParams = new LayoutParams(
	    												LayoutParams.MATCH_PARENT,
	    												LayoutParams.MATCH_PARENT);
	    lstvParams.addRule(RelativeLayout.BELOW, toolBarId);

	    listView = new ListView(this);
	    listView.setLayoutParams(lstvParams);
	    
 /*******************************************************************************************
 *                              Build customize adapter
 ******************************************************************************************/			
	    CountryCodeAdapter adapter = new CountryCodeAdapter(this) {
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // Recycled views come back per row type, so the holder always has the fields that
	            // type set up.
	            int rowType = getItemViewType(position);
	            ViewHolder holder;
	            
	            if (convertView == null) {
	                holder = new ViewHolder();
	                RelativeLayout rl = new RelativeLayout(CountryCodeActivity.this);
	                
	                switch (rowType) {
	                    case TYPE_ITEM: // country row
	                    	convertView = rl;
	                        LayoutParams rel_ltxv_params = new LayoutParams(
			                   LayoutParams.MATCH_PARENT,
			                   LayoutParams.WRAP_CONTENT);
	                        rel_ltxv_params.addRule(RelativeLayout.ALIGN_RIGHT);
	                        rel_ltxv_params.setMargins(Translator.dptopx(16), 0, 0, 0);
	                        
	                        // Both text views fill the row's width and overlap; the left margin
	                        // and default left alignment of one and the right margin and right
	                        // gravity of the other put the name on the left and the dial code on
	                        // the right.
	                        LayoutParams rel_rtxv_params = new LayoutParams(
	                   					LayoutParams.MATCH_PARENT,
	                   					LayoutParams.WRAP_CONTENT);
	                        rel_rtxv_params.addRule(RelativeLayout.ALIGN_RIGHT);
	                        rel_rtxv_params.setMargins(0, 0, Translator.dptopx(16), 0);
	                        	                       
	                        TextView ltxv = new TextView(CountryCodeActivity.this);
	                        ltxv.setTextColor(Color.BLACK);
	                        ltxv.setLayoutParams(rel_ltxv_params);
	                        ltxv.setMinimumHeight(Translator.dptopx(36));
	                        
	                        TextView rtxv = new TextView(CountryCodeActivity.this);
	                        rtxv.setTextColor(Color.BLACK);
	                        rtxv.setLayoutParams(rel_rtxv_params);
	                        rtxv.setMinimumHeight(Translator.dptopx(36));
	                        
	                        holder.leftTextView = ltxv;
	                        holder.leftTextView.setGravity(Gravity.CENTER_VERTICAL);
	                        holder.leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
	                        holder.rightTextView = rtxv;
	                        holder.rightTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
	                        holder.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
	                        
	                        rl.addView(ltxv);
	                        rl.addView(rtxv);
	                        
	                        break;
	                    case TYPE_SEPARATOR: // section header row
	                    	convertView = rl;
	                        LayoutParams rel_txv_params = new LayoutParams(
	                    				LayoutParams.MATCH_PARENT,
	                    				LayoutParams.WRAP_CONTENT);
	                        rel_txv_params.setMargins(Translator.dptopx(10), 0, 0, 0);
	                        
	                        TextView txv = new TextView(CountryCodeActivity.this);
	                        txv.setTextColor(Color.BLACK);
	                        txv.setLayoutParams(rel_txv_params);
	                        
	                        rl.addView(txv);
	                        // Only header rows get this grey background, which sets categories
	                        // apart from country rows.
	                        convertView.setBackgroundColor(Color.parseColor("#D1D1E0"));
	                        
	                        holder.leftTextView = txv;
	                        holder.leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
	                        holder.leftTextView.setGravity(Gravity.CENTER_VERTICAL);
	                        
	                        break;
	                }
	                // Storing the holder on the view lets later calls with a recycled view skip
	                // building views and just rebind the text.
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	        	
	            switch (rowType) {
	            	case TYPE_ITEM:
	            		// Country rows are stored as shortCode;name;dialCode strings built in the
	            		// loop below; for an entry "AA;Name;+1" the left text reads "AA:Name" and
	            		// the right "+1". A name containing a semicolon would push the dial code
	            		// out of fields[2].
	            		String[] fields = mData.get(position).split(";");
	            		holder.leftTextView.setText(fields[0] + ":" + fields[1]);
	            		holder.rightTextView.setText(fields[2]);
	                    break;                          
	                case TYPE_SEPARATOR:
	                	// Header rows store the plain category name, so no splitting is needed.
	                	holder.leftTextView.setText(mData.get(position));
	                	break;
	            }
	            return convertView;
	        }
	    };
	    
 /*******************************************************************************************
 *                              Finish building adapter
 ******************************************************************************************/
	    
	    for (CountryCode cc : codes) {
	    	if (cc.getType() == CountryCode.Type.COUNTRY) {
	    		adapter.addItem(cc.getShortCode() + ";" + cc.getName() + ";" + cc.getDialCode());
	    	}
	    	else if (cc.getType() == CountryCode.Type.CATEGORY) {
	    		adapter.addSectionHeaderItem(cc.getName());
	    	}
	    }      
	    
	    listView.setAdapter(adapter);
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	    	   
	        	// Relies on row positions equalling indexes into codes, which holds only while
	        	// every code adds one adapter row in the loop above.
	        	CountryCode cc = codes.get(position);
		    	if (cc.getType() != CountryCode.Type.CATEGORY) {
		    		Bundle bundle = new Bundle();
			    	// The CountryCode travels as a Serializable under the key countryCode, which
			    	// the caller must read back with the same key.
			    	bundle.putSerializable("countryCode", cc);
			    	
			    	Intent returnIntent = new Intent();
			    	returnIntent.putExtras(bundle);
			    	   
			    	// The caller receives this request-code value as resultCode in
			    	// onActivityResult, not RESULT_OK, and must test for it.
			    	CountryCodeActivity.this.setResult(RequestCode.COUNTRY_CODE.getRequestCode(), returnIntent);            	   
			    	CountryCodeActivity.this.finish();
		    	}	
		    }
	    });
	    
	    // Added after the toolbar; the BELOW rule, not the order of adding, is what places the
	    // list under the toolbar.
	    rlMain.addView(listView);
		this.setContentView(rlMain);		
	}
	
	/**
	 * These lifecycle overrides only call the superclass and add no behaviour.
	 */
	@Override
    protected void onResume() {
    	super.onResume();
    }
    
	@Override
    public void onPause() {
        super.onPause();
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
