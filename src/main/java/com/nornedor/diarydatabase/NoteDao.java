/*
 * Wraps the notes table of one diary database, and open() must run before any query or write.
 * Notes are found by title, which is stored with a "page" prefix, so every method that takes a
 * title adds that prefix before matching. Each query reuses the shared cursor field and closes it
 * before returning.
 */
package com.nornedor.diarydatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NoteDao 
{
	MyHelper helper;
	SQLiteDatabase database;
	Cursor cursor;
	
	/**
	 * Every cursor index below follows this order: 0 title, 1 description, 2 date, 3 time.
	 */
	String[] columns={"title","description","date","time"};
	public NoteDao(Context cont,String name)
	{
		helper=new MyHelper(cont,name);
	}
	public void open()
	{
		database=helper.getWritableDatabase();
	}
	public void close()
	{
		helper.close();
	}
	public void savenote(String title,String des,String date,String time)
	{
		ContentValues cv=new ContentValues();
		// The prefix must match the one the lookup methods add, so title "3" is stored as "page3"
		// and is found again by show("3").
		cv.put("title", "page"+title);
		cv.put("description", des);
		cv.put("date", date);
		cv.put("time", time);
		
		database.insert("notes", null, cv);
	}
	public void deletenote(String title)
	{
		database.delete("notes","title=?", new String[]{"page"+title});
	}
	public void updatenote(String title,String des)
	{
		ContentValues cv=new ContentValues();
		cv.put("description", des);
		database.update("notes", cv, "title=?", new String[]{"page"+title});
	}
	
	public String[][] list()
	{
		String[][] array;
		// Rows whose title is exactly empty are removed before the rows are read.
		database.delete("notes","title=''", null);
		cursor=database.query("notes",columns,null, null, null, null, null);
		// Each row keeps title, date and time (cursor columns 0, 2 and 3), and the description is
		// left out.
		array=new String[cursor.getCount()][3];
		int i=0;
		while(cursor.moveToNext())
		{
			System.out.println(cursor.getString(0)+"\t\t\t"+cursor.getString(2)+"    "+cursor.getString(3));
			array[i][0]=cursor.getString(0);
			array[i][1]=cursor.getString(2);
			array[i][2]=cursor.getString(3);
			i++;
		}cursor.close();
		return array;	
	}
	public String[] show(String title)
	{


		// Starts as four empty strings. When no row matches, reading the cursor throws, the
		// exception is caught, and the caller gets these empty fields.
		String[] array={"","","",""};
		try{
				cursor=database.query("notes",columns, "title=?", new String[]{"page"+title}, null, null, null);
				cursor.moveToFirst();
				System.out.println(cursor.getString(0));
				array[0]=cursor.getString(0);
				array[1]=cursor.getString(1);
				array[2]=cursor.getString(2);
				array[3]=cursor.getString(3);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		cursor.close();
		
		return array;	
	}
	public void delete(String title)
	{  
		
		database.delete("notes", "title=?", new String[]{"page"+title});
		
		
	}
	public int count()
	{
		cursor=database.query("notes",columns,null, null, null, null, null);
		// One less than the row count, so an empty table gives -1 and a table with one password
		// row plus 3 pages gives 3.
		int count=cursor.getCount()-1;
		cursor.close();
		return count;
	}
	
}
