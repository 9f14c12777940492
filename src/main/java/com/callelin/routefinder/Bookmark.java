/*
 * Keeps typed place names in the private preferences file "gps_tracker_prefs" as a string set
 * under the key "set", and shows them in a list. Tapping an entry opens turn-by-turn navigation to
 * it through a google.navigation URI. onCreate loads the stored set into listItems, which backs
 * the adapter. bookmarkLocation writes a new name to preferences and appends it to listItems, and
 * the delete dialog removes the key and clears the list, so both stores change together. Back
 * presses and both dialog buttons first call Gps_Main_Activity_New.loadInterstitialAd.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Bookmark extends Activity {

	private SharedPreferences mPreferences;
	private Set<String>  setBookmarklst;
	private EditText etBookmark;
	private ListView lvBookmark;
	private ArrayList<String> listItems;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		mPreferences = getSharedPreferences("gps_tracker_prefs",MODE_PRIVATE); 
		setBookmarklst=mPreferences.getStringSet("set", new HashSet<String>());
		// Copied into a list because the adapter needs indexed items; the order comes from HashSet
		// iteration, so it is not the order in which the names were added.
		listItems = new ArrayList<String>(setBookmarklst);
		etBookmark=(EditText)findViewById(R.id.et_bookmark);
		lvBookmark=(ListView)findViewById(R.id.lv_bookmark);
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,android.R.id.text1, listItems) {
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	// Let the layout be as is
	        	View view = super.getView(position, convertView, parent);
	          // Overwrite setTextColor
	          TextView text = (TextView) view.findViewById(android.R.id.text1);
	          text.setTextColor(Color.parseColor("#ff0090"));
	          return view;
	        }
		};
		lvBookmark.setAdapter(adapter);
		lvBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				String addrs = adapter.getItem(position);
				// The bookmark text becomes the URI query, URL-encoded so that spaces survive; for
				// example "New Delhi" becomes q=New%20Delhi.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
						   Uri.parse("google.navigation:q="+Uri.encode(addrs))); 
				startActivity(intent);
				
			}
			
		});
		
		
		
	}
	public void bookmarkLocation(View view){
		String bmText=etBookmark.getText().toString();
		// Empty text is rejected with a long toast, and nothing is stored.
		if (bmText.length()>0){
			// The set is re-read and copied before adding, because the set returned by
			// getStringSet must not be modified in place; putting a new instance is what makes the
			// change persist.
			setBookmarklst=mPreferences.getStringSet("set", new HashSet<String>());
			Set<String> in = new HashSet<String>(setBookmarklst);
			in.add(bmText);
			mPreferences.edit().putStringSet("set", in).commit();
			etBookmark.setText("");
			listItems.add(bmText);
			adapter.notifyDataSetChanged();
			Toast.makeText(Bookmark.this, "Your location '"+bmText+"' is Bookmarked." , Toast.LENGTH_SHORT).show();
			
		}else{
			Toast.makeText(Bookmark.this, "Enter City, Place or Location in the Text Box to add as Bookmark ! Text Box is Empty ?? " , Toast.LENGTH_LONG).show();
		}
	}
	
	public void clearBookmark(View view){
		// Checks the in-memory list, not preferences, to decide whether there is anything to
		// delete.
		if (listItems.size()>0){
			dialogBeforeDelete();
		}else{
			Toast.makeText(Bookmark.this, "No Bookmark City or Place found to Delete ?? " , Toast.LENGTH_SHORT).show();
		}
		
		
		
		
	}
	private void dialogBeforeDelete() {
		
	   
	    LayoutInflater inflater = (LayoutInflater) this
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    final View mView = inflater.inflate(R.layout.dlog_lout, null, false);
	    final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	    Button btnOk = (Button) mView.findViewById(R.id.btn_delete);
	    Button btnNo = (Button) mView.findViewById(R.id.btn_cancel);
	    btnOk.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Gps_Main_Activity_New.loadInterstitialAd(Bookmark.this);
			// Removing the whole key deletes every bookmark at once; commit writes synchronously
			// before the list is cleared.
			mPreferences.edit().remove("set").commit();
			listItems.clear();
			adapter.notifyDataSetChanged();
			dialog.dismiss();
			
		}
	    });
	    
	    
	    btnNo.setOnClickListener(new View.OnClickListener() {					
		@Override
		public void onClick(View v) {
			Gps_Main_Activity_New.loadInterstitialAd(Bookmark.this);
			dialog.dismiss();
			
		}
	    });
	    
	    
	    Window window = dialog.getWindow();
	    window.setGravity(Gravity.CENTER);
	    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		
	    // Dims whatever is behind the dialog to 80 percent; assigning flags replaces any window
	    // flags already set rather than adding to them.
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.dimAmount = 0.80f;
	    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
	    dialog.getWindow().setAttributes(lp);  
	    
	    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
	    dialog.setCanceledOnTouchOutside(false);
		   
	    dialog.setContentView(mView);
	    dialog.show();
		
	}
	
	@Override
	public void onBackPressed(){
		
		Gps_Main_Activity_New.loadInterstitialAd(this);
	   super.onBackPressed();
	  
	}
	
}
