/*
 * Deletes the file named by the "PDFPath" value of the pdfList entry at position, then reports
 * through MainFileExpandActivity.sendPositionMessage: 0 when the delete succeeds, 1 when it fails.
 * A path that is not an existing regular file sends no message.
 */
package com.dratetro.azt.asignon;

import java.io.File;
import java.util.Map;

final class DeletePdfFileTask
  implements Runnable
{
  final MainFileExpandActivity activity;
  private final int position;

  DeletePdfFileTask(MainFileExpandActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void run()
  {
    File pdfFile = new File(((Map)this.activity.pdfList.get(this.position)).get("PDFPath").toString());
    if ((pdfFile.isFile()) && (pdfFile.exists()))
    {
      boolean deleted = pdfFile.delete();
      if (deleted)
        MainFileExpandActivity.sendPositionMessage(this.activity, 0, this.position);
      else
        MainFileExpandActivity.sendPositionMessage(this.activity, 1, this.position);
    }
  }
}
