/*
 * A screen for writing diary pages one at a time, starting at the page number passed in the
 * titlefromopen extra. Each button first writes the current text under the current page number,
 * replacing any row already there, and then moves on. Next and prev load a neighbouring page
 * through NoteDao.show, and addnew starts a blank page after the last one. Save, or answering Yes
 * in the back menu, hands the page count to ShowActivity. The name extra picks the database file.
 * When the table is empty, a password row is written first so that NoteDao.count equals the number
 * of the last page.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class CreateActivity extends Activity 
{
	ImageButton prev,save,next,addnew;
	EditText edit;
	/**
	 * dt is the header text: name, date, time and "P-" followed by the page number.
	 */
	String name,dt;
	String date,t;
	/**
	 * count is the highest known page number, and title is the page now shown; together they
	 * decide whether prev and next are enabled.
	 */
	int count;
	int title;
	NoteDao dao;
	TextView top;
	Boolean b=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);
        
		// The date is day-month-year with dashes and the time is 24-hour hour:minute. Both are
		// stored with the page when it is saved and are refreshed only when addnew starts a new
		// page.
		date=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		t=new SimpleDateFormat("HH:mm").format(new Date());
		name=getIntent().getExtras().getString("name");
		// Both fields start from the same parsed extra, which must be a decimal string or parseInt
		// throws.
		title=count=Integer.parseInt(getIntent().getExtras().getString("titlefromopen"));
		dt=name+": "+date+ "  "+t+"   P-"+title;

		final RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl);
		final LinearLayout layout=(LinearLayout)findViewById(R.id.ll);

		// Density converts dp to pixels, rounded by adding 0.5 before the int cast; at density 2,
		// 10 dp gives 20 pixels.
		float scale = Resources.getSystem().getDisplayMetrics().density;
		
		top=new TextView(CreateActivity.this);
		RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		top.setText(dt);
		// The fixed id lets the editor be placed BELOW this header.
		top.setId(30);
		top.setTextColor(Color.BLUE);
		top.setPadding((int) (10 * scale + 0.5f), 0, (int) (10 * scale + 0.5f), 0);
		top.setGravity(Gravity.CENTER_HORIZONTAL);
		rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addView(top, rp);
		
		edit=new EditText(CreateActivity.this);
		RelativeLayout.LayoutParams rp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 	// The 70 dp bottom margin leaves room for the row of buttons aligned to the bottom.
	 	rp1.setMargins((int) (20 * scale + 0.5f),(int) (5 * scale + 0.5f),(int) (20 * scale + 0.5f), (int) (70 * scale + 0.5f));
	 	rp1.addRule(RelativeLayout.BELOW,top.getId());
		
	 	edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.backmatter));
		edit.setGravity(Gravity.TOP);
		edit.setHint("Start Here");
		// Styles the editor with MainActivity.changetextcolor, called on a freshly built
		// MainActivity instance.
		new MainActivity().changetextcolor(edit, CreateActivity.this);
		rl.addView(edit, rp1);
		
		prev=new ImageButton(CreateActivity.this);
		RelativeLayout.LayoutParams tp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
		// The id lets next be placed RIGHT_OF this button.
		prev.setId(1);
		tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(prev, tp);
		
		// Page 1 has no earlier page, so prev is shown faded and disabled.
		if(title==1)
		{
			prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.prevtrans));
			prev.setEnabled(false);
		}
		
		save=new ImageButton(CreateActivity.this);
		RelativeLayout.LayoutParams tp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		save.setBackgroundDrawable(getResources().getDrawable(R.drawable.save));
		rl.addView(save, tp1);
		
		next=new ImageButton(CreateActivity.this);
		RelativeLayout.LayoutParams tp2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp2.setMargins((int) (15 * scale + 0.5f), 0, 0,0);
		tp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp2.addRule(RelativeLayout.RIGHT_OF,prev.getId());
		next.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
		rl.addView(next, tp2);
		
		// Next is disabled when there are no pages or when this page is the last one, for example
		// when opening page 4 with count 4.
		if(count==0||title==count)
		{
			next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
			next.setEnabled(false);
		}
		
		
		addnew=new ImageButton(CreateActivity.this);
		RelativeLayout.LayoutParams tp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp3.setMargins(0,0,(int) (10 * scale + 0.5f), (int) (10 * scale + 0.5f));
		tp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addnew.setBackgroundDrawable(getResources().getDrawable(R.drawable.addnew));
		rl.addView(addnew, tp3);
		
		addnew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds its own NoteDao, opens the database, writes, and closes it
				// before the screen is updated.
				dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
				dao.open();
				// count() is below zero only for an empty table. The password extra is then saved
				// as a row titled "password", so that later counts match the number of the last
				// page.
				if(dao.count()<0)
				{	dao.savenote("password",getIntent().getExtras().getString("password"), null, null);
				}
				// Deleting and then saving replaces an earlier row for this page instead of adding
				// a second one.
				dao.delete(title+"");
				dao.savenote(title+"", edit.getText().toString(), date, t);
				count=dao.count();
				dao.close();
				// The new page is one past the last saved page, so with 3 pages saved, title and
				// count both become 4.
				title=++count;
				date=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
				t=new SimpleDateFormat("HH:mm").format(new Date());
				dt=name+": "+date+ "  "+t+"   P-"+title;
				top.setText(dt);
				edit.setText("");
				edit.setHint("Start Here");
				// A fresh page is the last one, so next is disabled, and prev is enabled because
				// at least one page lies before it.
				next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
				next.setEnabled(false);
				prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
				prev.setEnabled(true);
			}
		});
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
				dao.open();
				if(dao.count()<0)
				{	dao.savenote("password",getIntent().getExtras().getString("password"), null, null);
				}
				dao.delete(title+"");
				dao.savenote(title+"", edit.getText().toString(), date, t);
				count=dao.count();
				dao.close();
				Intent in=new Intent(getApplicationContext(),ShowActivity.class);
				// ShowActivity receives the page count as a string in the titlefromopen extra.
				in.putExtra("titlefromopen",count+"");
				in.putExtra("name",name);
				startActivity(in);
				finish();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
				dao.open();
				// Unlike addnew and save, no password row is written here before the page is
				// saved.
				dao.delete(title+"");
				dao.savenote(title+"", edit.getText().toString(), date, t);
				count=dao.count();
				// Moves to the following page and loads its stored text, date and time into the
				// editor and header.
				title+=1;
				String[] show=dao.show(title+"");
				dao.close();
				edit.setText(show[1]);
				top.setText(name+":  "+show[2]+"  "+show[3]+"   P-"+title);
				prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.previous));
				prev.setEnabled(true);
				// Reaching the last saved page disables next.
				if(title==count)
				{
					next.setBackgroundDrawable(getResources().getDrawable(R.drawable.nexttrans));
					next.setEnabled(false);
				}
			}
		});
		prev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Uses the name field, which holds the same name extra that was read in onCreate.
				dao=new NoteDao(getApplicationContext(), name);
				dao.open();
				dao.delete(title+"");
				dao.savenote(title+"", edit.getText().toString(), date, t);
				// Moves to the page before, so prev is only reachable while title is above 1.
				title-=1;
				String[] show=dao.show(title+"");
				dao.close();
				System.out.println(show[1]+""+title);
				edit.setText(show[1]);
				top.setText(name+":  "+show[2]+"  "+show[3]+"   P-"+title);
				next.setBackgroundDrawable(getResources().getDrawable(R.drawable.next));
				next.setEnabled(true);
				// Page 1 has nothing before it, so prev is disabled again.
				if(title==1)
				{
					prev.setBackgroundDrawable(getResources().getDrawable(R.drawable.prevtrans));
					prev.setEnabled(false);
				}
				
			}

		});
	}
	@Override
	public void onBackPressed() {
		// With an empty editor the page is not saved. A count of 1 just closes the screen;
		// otherwise ShowActivity opens with count-1, so a count of 4 sends 3.
		if(TextUtils.isEmpty(edit.getText().toString()))
		{
			if(count==1)
			{
				finish();
			}
			else 
			{
				Intent in=new Intent(getApplicationContext(),ShowActivity.class);
				in.putExtra("titlefromopen",(count-1)+"");
				in.putExtra("name",name);
				startActivity(in);
				finish();
			}	
		}
		else 
		{
			// When there is text, the Save Changes? menu opens anchored on prev, and the choice is
			// handled in onContextItemSelected.
			registerForContextMenu(prev);
			openContextMenu(prev);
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
		// Menu items are told apart by their title text, so these strings must match those added
		// in onCreateContextMenu.
		if(item.getTitle().toString().equals("Yes"))
		{
			// Yes saves the page exactly as the save button does and then opens ShowActivity with
			// the new count.
			dao=new NoteDao(getApplicationContext(), getIntent().getExtras().getString("name"));
			dao.open();
			if(dao.count()<0)
			{	dao.savenote("password",getIntent().getExtras().getString("password"), null, null);
			}
			dao.delete(title+"");
			dao.savenote(title+"", edit.getText().toString(), date, t);
			count=dao.count();
			dao.close();
			Intent in=new Intent(getApplicationContext(),ShowActivity.class);
			in.putExtra("titlefromopen",count+"");
			in.putExtra("name",name);
			startActivity(in);
			finish();
		}else
		{
			// No discards the text and leaves the same way as a back press with an empty editor.
			if(count==1)
			{
				finish();
			}else
			{Intent in=new Intent(getApplicationContext(),ShowActivity.class);
			in.putExtra("titlefromopen",(count-1)+"");
			in.putExtra("name",name);
			startActivity(in);
			finish();
			}
		}
		return super.onContextItemSelected(item);
	}
}
