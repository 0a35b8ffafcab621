/*
 * Preferences screen that loads the XML preferences, hides those not offered, and copies each
 * change into the game's settings object. The change listener is registered in onResume and
 * removed in onPause. The resumed flag tells onPause how the screen is being left. Leaving by Back
 * returns to the game; leaving any other way makes the game leave and closes this screen too.
 */
package com.bratatix.innergarden.ui.platform;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.util.logging.LogFacade;

public class PrefsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Set true in each onResume and cleared only by onBackPressed, so a pause with it still true
	 * means the screen was left some way other than Back.
	 */
	private boolean resumed;
	
    @Override
	protected void onCreate(Bundle prefs)
	{
		super.onCreate(prefs);
		
		if (Game.getInstance().activity == null)
		{
            finish();
		}
		
		//add XML-defined prefs
		addPreferencesFromResource(R.xml.prefs);
		
		// The two debug categories are removed from the screen itself, and the hidden user options
		// are removed from their own category, because removePreference looks only among the
		// direct children of the group it is called on.
		PreferenceScreen screen = getPreferenceScreen();
		screen.removePreference(findPreference("layer_rendering_category")); //layer rendering debug prefs
		screen.removePreference(findPreference("debug_prefs_category")); //debug-only prefs
		
		//hide prefs that are not offered
		PreferenceCategory category = (PreferenceCategory)findPreference("user_prefs_category");
		category.removePreference(category.findPreference("undo_controls"));
		category.removePreference(category.findPreference("enable_on_screen_menu_button"));
		
		//set up list preference that will have missing value if user never opened prefs
		if (getPreferenceManager().getSharedPreferences().contains("map_view_ctrls") == false)
		{
			// Only when the key has never been stored is the list seeded from the game settings.
			// The change listener is not registered until onResume, so this write does not reach
			// onSharedPreferenceChanged.
			final ListPreference pref = (ListPreference)findPreference("map_view_ctrls");
			pref.setValue(Game.getInstance().settings.getStringOption(8));
		}
	}
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
    	// Each branch reads the widget for the changed key and pushes its new state into the
    	// matching settings setter; keys not listed here are ignored.
    	if (key.equals("draw_grid"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_grid");
    		Game.getInstance().settings.setDrawGrid(pref.isChecked());
        }
        else if (key.equals("draw_transitions"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_transitions");
    		Game.getInstance().settings.setDrawTransitions(pref.isChecked());
        }
        else if (key.equals("draw_base_layer"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_base_layer");
    		Game.getInstance().settings.setDrawBaseLayer(pref.isChecked());
        }
        else if (key.equals("draw_transitions_layer"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_transitions_layer");
    		Game.getInstance().settings.setDrawTransitionsLayer(pref.isChecked());
        }
        else if (key.equals("draw_directional_layers"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_directional_layers");
    		Game.getInstance().settings.setDrawDirectionalLayers(pref.isChecked());
        }
        else if (key.equals("draw_sprite_layer"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("draw_sprite_layer");
    		Game.getInstance().settings.setDrawSpriteLayer(pref.isChecked());
        }
        else if (key.equals("transitions_input_algorithm"))
        {
        	ListPreference pref = (ListPreference)findPreference("transitions_input_algorithm");
    		Game.getInstance().settings.setTransitionsInputAlgorithm(pref.getValue());
        }
        else if (key.equals("undo_controls"))
        {
        	ListPreference pref = (ListPreference)findPreference("undo_controls");
            // The summary is set to the display entry whose index matches the stored value, so the
            // screen shows the chosen option's label rather than its raw value.
            pref.setSummary(pref.getEntries()[pref.findIndexOfValue(pref.getValue())]);
    		Game.getInstance().settings.setUndoControls(pref.getValue());
        }
        else if (key.equals("map_view_ctrls"))
        {
        	ListPreference pref = (ListPreference)findPreference("map_view_ctrls");
    		Game.getInstance().settings.setMapViewControls(pref.getValue());
        }
        else if (key.equals("enable_analytics"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("enable_analytics");
    		Game.getInstance().settings.setEnableAnalytics(pref.isChecked());
        }
        else if (key.equals("enable_sound"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("enable_sound");
    		Game.getInstance().settings.setEnableSound(pref.isChecked());
        }
        else if (key.equals("enable_on_screen_menu_button"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("enable_on_screen_menu_button");
    		Game.getInstance().settings.setEnableOnScreenMenuButton(pref.isChecked());
        }
        else if (key.equals("collect_wildlife_cards"))
        {
        	CheckBoxPreference pref = (CheckBoxPreference)findPreference("collect_wildlife_cards");
    		Game.getInstance().settings.setCollectWildlifeCards(pref.isChecked());
        }
    }
	
    @Override
    protected void onResume()
    {
        super.onResume();
        // Registering here and unregistering in onPause limits change callbacks to the time this
        // screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        resumed = true;
    }   
    
    @Override
    protected void onPause()
    {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // Still true means the pause did not come from Back, for example from Home or a switch to
        // another app, so the game is ended and this screen is closed as well.
        if (resumed)
        {
        	LogFacade.log(10, 3, "leaving app from preferences");
            Game.getInstance().activity.leaveGame();
            finish();
        }
        else
        {
        	LogFacade.log(10, 3, "coming back from preferences");
        }
    }
    
    @Override
    public void onBackPressed()
    {
    	// Cleared before the default Back handling so that the pause which follows takes the
    	// "coming back" branch and the game keeps running.
    	resumed = false;
    	super.onBackPressed();
    }
}
