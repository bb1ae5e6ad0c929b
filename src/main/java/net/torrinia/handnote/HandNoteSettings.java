/*
 * Preference screen for choosing the image format of handwritten signatures. It runs full screen
 * and binds its preferences to the net.torrinia.handnote_preferences file that HandNoteActivity
 * reads. It shows the stored imagetype, with PNG as the default.
 */
package net.torrinia.handnote;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import com.dratetro.azt.asignon.R;

/**
 * 选择手写签名的保存图片格式
 * 
 */
public class HandNoteSettings extends PreferenceActivity
{
    Intent intent;

    /**
     * onCreate
     * 
     * @param savedInstanceState Bundle in bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set before addPreferencesFromResource so that the entries read and write this
        // file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("net.torrinia.handnote_preferences");
        addPreferencesFromResource(R.xml.handnotepreference);
        intent = getIntent();
        SharedPreferences p = getSharedPreferences(
                "net.torrinia.handnote_preferences", MODE_PRIVATE);
        ListPreference imageType = (ListPreference) findPreference("imagetype");
        // Shows PNG as selected when no imagetype has been saved yet.
        imageType.setValue(p.getString("imagetype", "PNG"));
    }
}
