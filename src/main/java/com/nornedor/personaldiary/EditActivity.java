/*
 * A screen for editing an existing page's text. onCreate loads the page named by the titlefromopen
 * extra from the diary database named by the name extra, and shows its stored date and time above
 * the editor. Any edit sets isChanged, and leaving with changes asks whether to save. Save, prev,
 * back and both menu answers all reopen ShowActivity on the same page, and only saving rewrites
 * the stored text.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornedor.diarydatabase.NoteDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditActivity extends Activity 
{
	ImageButton prev,save;
	EditText edit;
	String name,dt;
	/**
	 * Kept as the page number string, which is passed unchanged to NoteDao and back to
	 * ShowActivity.
	 */
	String title;
	NoteDao dao;
	TextView top;
	Boolean b=false;
	String[] show;
	/**
	 * Set by the text watcher on any edit, and it decides whether leaving first asks to save.
	 */
	Boolean isChanged=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
        

		title=getIntent().getExtras().getString("titlefromopen");
		name=getIntent().getExtras().getString("name");
		dao=new NoteDao(getApplicationContext(),name);
		dao.open();
		// show holds title, text, date and time; all four are empty strings when no row matches.
		show=dao.show(title);
		dao.close();
		// An empty stored date is replaced by the current day:month:year and time, for display
		// only, since nothing here saves the date.
		if(show[2].equals(""))
		{
			show[2]=new SimpleDateFormat("dd:MM:yyyy").format(new Date());
			show[3]=new SimpleDateFormat("HH:mm").format(new Date());
		}
		dt=getIntent().getExtras().getString("name")+": "+show[2]+"  "+show[3];

		final RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl1);
		final LinearLayout layout=(LinearLayout)findViewById(R.id.ll1);
		top=new TextView(EditActivity.this);
		RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		top.setText(dt);
		top.setTextColor(Color.BLUE);
		top.setGravity(Gravity.CENTER_HORIZONTAL);
		// The fixed id lets the editor be placed BELOW this header.
		top.setId(11);
		rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addView(top, rp);
		// Density converts dp to pixels, rounded by adding 0.5 before the int cast; at density 2,
		// 20 dp gives 40 pixels.
		float scale = Resources.getSystem().getDisplayMetrics().density;
		edit=new EditText(EditActivity.this);
		RelativeLayout.LayoutParams rp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 	// The 70 dp bottom margin leaves room for the buttons aligned to the bottom.
	 	rp1.setMargins((int) (20 * scale + 0.5f),(int) (5 * scale + 0.5f),(int) (20 * scale + 0.5f), (int) (70 * scale + 0.5f));
	 	rp1.addRule(RelativeLayout.BELOW,top.getId());
		
	 	edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.backmatter));
	 	// The stored text is set before the watcher is added at the end of onCreate, so loading it
	 	// does not mark the page as changed.
	 	edit.setText(show[1]);
		edit.setHint("Start Here");
		edit.setGravity(Gravity.TOP);
		
		// Styles the editor with MainActivity.changetextcolor, called on a freshly built
		// MainActivity instance.
		new MainActivity().changetextcolor(edit, EditActivity.this);
		rl.addView(edit, rp1);
		
		prev=new ImageButton(EditActivity.this);
		RelativeLayout.LayoutParams tp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous1));
		rl.addView(prev, tp);
		
		save=new ImageButton(EditActivity.this);
		RelativeLayout.LayoutParams tp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp1.setMargins(0, 0,0, (int) (10 * scale + 0.5f));
		tp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		save.setBackgroundDrawable(getResources().getDrawable(R.drawable.save));
		rl.addView(save, tp1);
		
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
				dao.open();
				// Only the description is rewritten, so the page keeps its original date and time.
				dao.updatenote(title, edit.getText().toString());
				dao.close();
				Intent in=new Intent(getApplicationContext(),ShowActivity.class);
				in.putExtra("titlefromopen",title+"");
				in.putExtra("name",name);
				startActivity(in);
				finish();
			}
		});
		prev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Prev behaves like a back press: it asks about unsaved changes, or otherwise
				// returns straight to ShowActivity.
				if(isChanged)
				{
					registerForContextMenu(prev);
					openContextMenu(prev);
				}else
				{
					Intent in=new Intent(getApplicationContext(),ShowActivity.class);
					in.putExtra("titlefromopen",title+"");
					in.putExtra("name",getIntent().getExtras().getString("name"));
					startActivity(in);
					finish();				
				}
			}		
		});
		// Only afterTextChanged acts, so any change at all, including one that restores the
		// original text, counts as changed.
		edit.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				isChanged=true;
			}
		});
	}
	@Override
	public void onBackPressed() {
		// The menu is anchored on prev, and the answer is handled in onContextItemSelected.
		if(isChanged)
		{
			registerForContextMenu(prev);
			openContextMenu(prev);
		}else
		{
			Intent in=new Intent(getApplicationContext(),ShowActivity.class);
			in.putExtra("titlefromopen",title+"");
			in.putExtra("name",getIntent().getExtras().getString("name"));
			startActivity(in);
			finish();
		}
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Save Changes?");
        menu.add("Yes");
        menu.add("No");
	};
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu items are told apart by their title text, so "Yes" must match the item added in
		// onCreateContextMenu.
		if(item.getTitle().toString().equals("Yes"))
		{
			dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
			dao.open();
			dao.updatenote(title, edit.getText().toString());
			dao.close();
		}
		// Both answers reach this point, so ShowActivity always reopens on the same page; only Yes
		// writes first.
		Intent in=new Intent(getApplicationContext(),ShowActivity.class);
		in.putExtra("titlefromopen",title+"");
		in.putExtra("name",getIntent().getExtras().getString("name"));
		startActivity(in);
		finish();
		return super.onContextItemSelected(item);
	}
}
