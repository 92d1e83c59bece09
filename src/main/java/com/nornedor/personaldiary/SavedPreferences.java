/*
 * Wraps one private SharedPreferences file holding the recovery email and two color indexes. Each
 * store method commits at once and blocks until the write finishes. The getters return "" and -1
 * when nothing is stored. OptionsActivity treats -1 as the default theme or text color.
 */
package com.nornedor.personaldiary;

import android.content.Context;
import android.content.SharedPreferences;

//stores user settings in shared preferences
public class SavedPreferences {

	 final String user_pref="SSSUserData";
     private SharedPreferences shared_preferences;
     Context context;
     
     public SavedPreferences(Context context)
     {
     	// MODE_PRIVATE limits the file to this app.
     	shared_preferences=context.getSharedPreferences(user_pref,Context.MODE_PRIVATE);
     }
   
     public void store_recovery(String recovery)
	    {
	    	SharedPreferences.Editor editor=shared_preferences.edit();
	    	editor.putString("recovery",recovery);
	    	editor.commit();
	    	System.out.println("recovery saved");
	    }
	    
	    public String get_recovery()
	    {
	    	return shared_preferences.getString("recovery","");
	    }
	    
	    
	    public void store_bg_color(int bg_color)
	    {
	    	SharedPreferences.Editor editor=shared_preferences.edit();
	    	editor.putInt("bg_color", bg_color);
	    	editor.commit();
	    	System.out.println("bg_color saved");
	    }
	    
	    public int get_bg_color()
	    {
	    	// -1 is the default and matches the "Default" choice that OptionsActivity stores.
	    	return shared_preferences.getInt("bg_color",-1);
	    }
	    
	    public void store_text_color(int text_color)
	    {
	    	SharedPreferences.Editor editor=shared_preferences.edit();
	    	editor.putInt("text_color", text_color);
	    	editor.commit();
	    	System.out.println("text_color saved");
	    }
	    
	    public int get_text_color()
	    {
	    	return shared_preferences.getInt("text_color",-1);
	    }
}
