/*
 * Opens or creates a SQLite file named after the given name plus ".db", at schema version 1. On
 * first creation it builds the single notes table, and an upgrade changes nothing.
 */
package com.nornedor.diarydatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper
{

	public MyHelper(Context context,String name) {
		super(context, name+".db", null,1);
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		String query="create table notes "+
					 "(id integer PRIMARY KEY AUTOINCREMENT not null,title varchar(100),"+
					 "description text,date varchar(15),time varchar(15))";
		
		database.execSQL(query);
	}

	 @Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
	 
	 }
}
