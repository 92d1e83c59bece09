/*
 * Shows one numbered page of a named diary, read through NoteDao, and builds its navigation
 * controls in code inside the layout's RelativeLayout, with a banner ad anchored at the bottom.
 * onCreate needs the intent extras "titlefromopen" (the page number as a string) and "name" (the
 * diary passed to NoteDao). The fields title and count are shared by every click handler.
 * Previous, next and jump each open a fresh NoteDao, read one page, close it, then rewrite the
 * header and body and set whether previous and next are enabled. Edit and add-new forward the
 * diary name and a page number to the next screen and finish this one.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornedor.diarydatabase.NoteDao;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ShowActivity extends Activity {
	NoteDao dao;
	 // Define the ad unit ID.
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    
    AdView adView;
    String dt;
    LinearLayout ad;
    ImageButton prev,next,jump,home,edit,addnew;
    TextView matter,top;
    ScrollView sv;
    LinearLayout ll;
	EditText gotopage;
	/**
	 * title is the page currently shown; count is the value of dao.count(), which the buttons
	 * treat as the last page number.
	 */
	int count,title;	
	String name;
	/**
	 * Row returned by dao.show for the opening page: index 1 fills the body, and indexes 2 and 3
	 * go into the header.
	 */
	String[] show;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_show);
			
			 // Create an ad.
		    adView = new AdView(this);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(AD_UNIT_ID);
		    
		    // Find the container for the ad.
		    final LinearLayout ad = (LinearLayout)findViewById(R.id.ad);
		    // The container gets id 20 so the bottom-row views can be placed ABOVE it with
		    // RelativeLayout rules.
		    ad.setId(20);
		    // Initiate a generic request to load it with an ad.
		    AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		        .build();

		    // Only after an ad loads does the container stretch to full width, with top padding
		    // and a black background, so an empty slot takes no styling.
		    adView.setAdListener(new AdListener() {
		        @Override
		        public void onAdLoaded() {
		            super.onAdLoaded();
		            RelativeLayout.LayoutParams rlpAd = (RelativeLayout.LayoutParams)ad
		                    .getLayoutParams();
		            rlpAd.width = LinearLayout.LayoutParams.MATCH_PARENT;
		            rlpAd.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		            
		            ad.setPadding(0, 20, 0, 0);
		            ad.setBackgroundColor(Color.BLACK);
		            ad.setLayoutParams(rlpAd);
		        }
		    });
		   ad.addView(adView);
		    // Start loading the ad in the background.
		    adView.loadAd(adRequest);
		    
			// Throws if the extras are absent or "titlefromopen" is not an integer string.
			title=Integer.parseInt(this.getIntent().getExtras().getString("titlefromopen"));
			name=this.getIntent().getExtras().getString("name");
			dao=new NoteDao(getApplicationContext(),name);
			dao.open();
			// The count is read once here, so the page limits below stay fixed while this screen
			// is open.
			count=dao.count();
			show=dao.show(String.valueOf(title));
			System.out.println(count);
			dao.close();
			
			// Header text; for diary "Trip", show[2] "a", show[3] "b" and page 3, it reads "Trip:
			// a  b   P-3".
			dt=name+": "+show[2]+"  "+show[3]+"   P-"+title;
		
			
			RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl1);
			ll=(LinearLayout)findViewById(R.id.ll1);
			// Converts dp to pixels as dp*density+0.5 truncated. At density 2.0, 10 dp gives 20.5,
			// which becomes 20 px. A negative value such as -7 gives -13.5, and truncation toward
			// zero makes it -13.
			final float scale = Resources.getSystem().getDisplayMetrics().density;
			
			top=new TextView(this);
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			top.setText(dt);
			// Ids such as 10, 50, 51, 1, 19, 2 and 22 let other views refer to these ones in
			// BELOW, LEFT_OF, RIGHT_OF and ABOVE rules, so they must not collide within rl.
			top.setId(10);
			top.setTextColor(Color.BLUE);
			top.setGravity(Gravity.CENTER_HORIZONTAL);
			top.setPadding((int) ((10 * scale) + 0.5f),(int) ((10 * scale) + 0.5f),(int) ((10 * scale) + 0.5f),0);
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.addView(top, rp);
			
			
			addnew=new ImageButton(this);
			RelativeLayout.LayoutParams rpadd=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			addnew.setImageDrawable(getResources().getDrawable(R.drawable.addnew));
			addnew.setId(50);
			// The negative top margin pulls the add button up into the space under the header.
			rpadd.setMargins(0, (int) ((-7 * scale) + 0.5f), 0, 0);
			rpadd.addRule(RelativeLayout.BELOW,top.getId());
			addnew.setBackgroundColor(1);
			rl.addView(addnew, rpadd);
			
			home=new ImageButton(this);
			RelativeLayout.LayoutParams rphome=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			home.setImageDrawable(getResources().getDrawable(R.drawable.home));
			home.setId(51);
			rphome.addRule(RelativeLayout.BELOW,top.getId());
			rphome.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rphome.setMargins((int)(-1 * scale + 0.5f), (int) ((-5 * scale) + 0.5f), 0, 0);
			home.setBackgroundColor(1);
			rl.addView(home, rphome);
			
			
			jump=new ImageButton(this);
			
			RelativeLayout.LayoutParams tp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tp1.setMargins(0, 0, 0, (int) ((10 * scale) + 0.5f));
			tp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tp1.addRule(RelativeLayout.ABOVE,ad.getId());
			jump.setBackgroundDrawable(getResources().getDrawable(R.drawable.jump));
			jump.setId(1);
			rl.addView(jump, tp1);
			
			gotopage=new EditText(this);
			RelativeLayout.LayoutParams tp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tp.setMargins((int) ((15 * scale) + 0.5f),0, 0, (int) ((5 * scale) + 0.5f));
			// The GoTo box sits directly left of the jump button, which is pinned to the right
			// edge.
			tp.addRule(RelativeLayout.LEFT_OF,jump.getId());
			tp.addRule(RelativeLayout.ABOVE,ad.getId());
			gotopage.setBackgroundColor(Color.parseColor("#a0bbbcbc"));
			gotopage.setHint("GoTo");
			gotopage.setTextSize(15);
			gotopage.setId(19);
			gotopage.setInputType(InputType.TYPE_CLASS_NUMBER);
			rl.addView(gotopage, tp);
			
			
			prev=new ImageButton(this);
			RelativeLayout.LayoutParams tp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tp2.setMargins(0,0, 0, 0);
			tp2.addRule(RelativeLayout.ABOVE,ad.getId());
			
			prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
			prev.setId(2);
			rl.addView(prev, tp2);
			
			// Page 1 has no predecessor, so previous is greyed out and disabled.
			if(title==1)
			{
				prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.prevtrans));
				prev.setEnabled(false);
			}
			
			
			next=new ImageButton(this);
			RelativeLayout.LayoutParams tp3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tp3.setMargins((int) ((10 * scale) + 0.5f),0, 0, 0);
	        // Next is laid out relative to prev's id 2, so prev must get its id before this rule
	        // is used.
	        tp3.addRule(RelativeLayout.RIGHT_OF,prev.getId());
	        tp3.addRule(RelativeLayout.ABOVE,ad.getId());
			next.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
			rl.addView(next, tp3);
			
			// Next is disabled when there are no pages or the opening page is the last one, for
			// example count 5 and title 5.
			if(count==0 || count==title)
			{
				next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
				next.setEnabled(false);
			}
			
			edit=new ImageButton(this);
			RelativeLayout.LayoutParams tp4=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tp4.setMargins((int) ((12 * scale) + 0.5f), 0, 0, 0);
	        tp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        edit.setId(22);
	        tp4.addRule(RelativeLayout.ABOVE,ad.getId());
			edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit));
			rl.addView(edit, tp4);
			
			
			sv=new ScrollView(this);
			sv.setVerticalScrollBarEnabled(false);
			RelativeLayout.LayoutParams rp1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			rp1.setMargins((int)(20*scale+0.5f), (int)(2*scale+0.5f), (int)(20*scale+0.5f), (int)(5*scale+0.5f));
			sv.setBackgroundDrawable(getResources().getDrawable(R.drawable.backmatter));
			// The scroll area fills the space between the home button row and the GoTo box.
			rp1.addRule(RelativeLayout.BELOW,home.getId());
			rp1.addRule(RelativeLayout.ABOVE,gotopage.getId());
			rl.addView(sv,rp1);
			
			matter=new TextView(this);
			matter.setText(show[1]);
			matter.setTextSize(15);
			RelativeLayout.LayoutParams sp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// The body text color is set by passing matter and this activity to MainActivity's
			// changetextcolortext.
			new MainActivity().changetextcolortext(matter, ShowActivity.this);
			sp.setMargins((int)(0*scale+0.5f),(int)(10*scale+0.5f), (int)(20*scale+0.5f), (int)(20*scale+0.5f));
			
			sv.addView(matter,sp);
			
			
			/***********************************JUMP BUTTON onCLick EVENT*********************************/
			jump.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
						dao=new NoteDao(getApplicationContext(),name);
						// An empty entry only shows the total page count, as a hint of the valid
						// range.
						if(gotopage.getText().toString().matches("")==true)
						{
							
							Toast t=Toast.makeText(getApplicationContext(),"Total Pages are "+count, Toast.LENGTH_LONG);
							t.show();
						}
						else
						{
						// "[0-9]*" lets through digits only, so parseInt gets no sign or other
						// characters; ten digits or more are out of range before parseInt is reached.
						if(gotopage.getText().toString().matches("[0-9]*")==true)
						{
							// The length check comes first and short-circuits, so parseInt never
							// sees more than nine digits. "0" and numbers above count fail the
							// range test and fall through to the "Total Pages" toast.
							if(gotopage.getText().length()<10 && Integer.parseInt(gotopage.getText().toString())<=count && Integer.parseInt(gotopage.getText().toString())>=1)
							{
								title=Integer.parseInt(gotopage.getText().toString());		
								Toast t=Toast.makeText(getApplicationContext(),"Page "+title,Toast.LENGTH_SHORT);
								t.show();
								System.out.println("printed");
								NoteDao dao=new NoteDao(getApplicationContext(),name);
								dao.open();
								String[] page=dao.show(String.valueOf(title));
								dao.close();
								matter.setText(page[1]);
								top.setText(name+": "+page[2]+"  "+page[3]+"   P-"+title);
								// Both arrows are reset to enabled first, then the edge checks
								// below disable one of them. This works for any target page,
								// including a jump from page 1 to the last page.
								prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
								prev.setEnabled(true);
								next.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
								next.setEnabled(true);
								if(title==1)
								{
									prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.prevtrans));
									prev.setEnabled(false);
								}
								if(title==count)
								{
									next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
									next.setEnabled(false);
								}
								
							}
							else
							{
								Toast t=Toast.makeText(getApplicationContext(),"Total Pages are "+count, Toast.LENGTH_LONG);
								t.show();
							}
						}
					}
				}
			});
			
			
			/*********************PREVIOUS BUTTON onCLick EVENT******************************/
			
			
			prev.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						// The previous button is enabled only when title is above 1, so the
						// decrement stays at 1 or above.
						title=title-1;
						NoteDao dao=new NoteDao(getApplicationContext(),name);
						dao.open();
						String[] page=dao.show(String.valueOf(title));
						dao.close();
						// Going back always leaves a later page, so next is enabled again.
						next.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
						next.setEnabled(true);
						matter.setText(page[1]);
						top.setText(name+": "+page[2]+"  "+page[3]+"   P-"+title);
						if(title==1)
						{
							prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.prevtrans));
							prev.setEnabled(false);
						}
					
				}
			});
			
			
			/********************HOME BUTTON onCLick EVENT**************************/
			home.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A running MainActivity is closed through its static reference before a fresh
					// one starts, so only one copy stays in the back stack.
					if(MainActivity.main!=null)MainActivity.main.finish();
					Intent intent=new Intent(getApplicationContext(),MainActivity.class);		
					startActivity(intent);
					ShowActivity.this.finish();
				}
			});
			
			/**************NEXT BUTTON onCLick EVENT*************************/
			
			next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						// The next button is enabled only when title is below count, so the
						// increment stays within count.
						title=title+1;
						
						NoteDao dao=new NoteDao(getApplicationContext(),name);
						dao.open();
						String[] page=dao.show(String.valueOf(title));
						dao.close();
						// Going forward always leaves an earlier page, so previous is enabled
						// again.
						prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
						prev.setEnabled(true);
						matter.setText(page[1]);
						top.setText(name+": "+page[2]+"  "+page[3]+"   P-"+title);
						if(title==count)
						{
							next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
							next.setEnabled(false);
						}
					
				}
			});
			
			
			edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						Intent in=new Intent(getApplicationContext(),EditActivity.class);
						// The edit screen gets the same extras this screen needs, so it receives
						// the page currently shown, not the opening one.
						in.putExtra("titlefromopen", String.valueOf(title));
						in.putExtra("name", name);
						startActivity(in);
						ShowActivity.this.finish();
				}
			});

			addnew.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						Intent in=new Intent(getApplicationContext(),CreateActivity.class);
						// A new page is numbered one past the current count; with 5 pages it gets
						// "6".
						in.putExtra("titlefromopen", String.valueOf(count+1));
						in.putExtra("name", name);
						in.putExtra("password","");
						startActivity(in);
						ShowActivity.this.finish();
					}
			});
		}
		
		/** Called when returning to the activity */
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // The ad view is paused, resumed and destroyed along with the activity lifecycle, and
	        // each call is guarded against a null adView.
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    /** Called when leaving the activity */
	    @Override
	    public void onPause() {
	        // The ad is paused before super.onPause so it stops before the activity leaves the
	        // foreground.
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    /** Called before the activity is destroyed */
	    @Override
	    public void onDestroy() {
	        // The ad is destroyed before super.onDestroy releases the activity.
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	        this.finish();
	    }

	
	
}
