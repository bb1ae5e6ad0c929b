/*
 * On any dialog click, whatever the button, sets thirdpartyjump to false, thirdpartyfilePath to
 * empty and gestureFlag to 1 in MainFunction's preferences. It then starts
 * StartViewFlipperActivity and finishes MainFunction.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;
import android.content.Intent;

import org.melrodex.user.activity.StartViewFlipperActivity;

final class ResetPreferencesClickListener
  implements DialogInterface.OnClickListener
{
  final MainFunction mainFunction;

  ResetPreferencesClickListener(MainFunction mainFunction)
  {
    this.mainFunction = mainFunction;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
     this.mainFunction.prefs = this.mainFunction.getSharedPreferences(MainFunction.preferenceName, 0);
     // Each value uses its own editor and commit, so the three writes are saved separately and
     // synchronously before the new screen starts.
     this.mainFunction.prefs.edit().putBoolean("thirdpartyjump", false).commit();
     this.mainFunction.prefs.edit().putString("thirdpartyfilePath", "").commit();
     this.mainFunction.prefs.edit().putInt("gestureFlag", 1).commit();
    Intent intent = new Intent(this.mainFunction, StartViewFlipperActivity.class);
     this.mainFunction.startActivity(intent);
     this.mainFunction.finish();
  }
}
