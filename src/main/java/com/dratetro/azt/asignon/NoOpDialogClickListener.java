/*
 * onClick ignores both arguments, so a click adds nothing to the dialog's own handling.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;

final class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MainFunction mainFunction;

  NoOpDialogClickListener(MainFunction mainFunction)
  {
    this.mainFunction = mainFunction;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
