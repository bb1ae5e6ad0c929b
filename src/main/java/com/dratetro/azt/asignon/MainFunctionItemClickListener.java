/*
 * Turns a tap on an adapter item into the start of one of twelve activities. The item's "num_menu"
 * value picks a group: 1 for the pdfdroid screens, 2 for the contractdroid screens and 3 for the
 * accessorydroid screens. Its "num" value, 0 to 3, picks the screen inside that group. Only the
 * group-2 screen for num 0 receives organisation values besides the shared user extras. A num_menu
 * or num outside these ranges starts nothing.
 */
package com.dratetro.azt.asignon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.accessorydroid.activity.AccessoryDownLoadManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryFolwManageActivity;
import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryManageActivity;
import org.melrodex.contractdroid.activity.ContractDownLoadManageActivity;
import org.melrodex.contractdroid.activity.ContractFolwManageActivity;
import org.melrodex.contractdroid.activity.DoTheContractActivity;
import org.melrodex.contractdroid.activity.NewContractManageActivity;
import org.melrodex.pdfdroid.activity.FileDownLoadManageActivity;
import org.melrodex.pdfdroid.activity.FileFlowManageActivity;
import org.melrodex.pdfdroid.activity.FileSignatureActivity;
import org.melrodex.pdfdroid.activity.NewFileManageActivity;

final class MainFunctionItemClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Host activity: it is the Intent context, the source of orgName and orgId, and the caller of
   * startActivity in every branch.
   */
  final MainFunction mainFunction;

  MainFunctionItemClickListener(MainFunction mainFunction)
  {
    this.mainFunction = mainFunction;
  }

  /**
   * position indexes the adapter; the view and id arguments are not consulted.
   */
  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    // The item must be a HashMap with an Integer under "num_menu", or the cast or intValue throws
    // before any branch runs.
    HashMap item = (HashMap)adapterView.getItemAtPosition(position);
    int menu = ((Integer)item.get("num_menu")).intValue();
    Intent intent;
    Intent fileIntent;
    if (menu == 1)
    {
      // Example: num_menu 1 with num 2 starts FileDownLoadManageActivity, while num 4 fails every
      // test and nothing opens.
      int num = ((Integer)item.get("num")).intValue();
      if (num == 0)
      {
        fileIntent = new Intent(this.mainFunction, NewFileManageActivity.class);
        // Every branch passes its intent through putUserExtras before starting it; keep that for
        // any screen added here.
        this.mainFunction.putUserExtras(fileIntent);
        this.mainFunction.startActivity(fileIntent);
      }
      else if (num == 1)
      {
          fileIntent = new Intent(this.mainFunction, FileSignatureActivity.class);
          this.mainFunction.putUserExtras(fileIntent);
          this.mainFunction.startActivity(fileIntent);
      }
      else if (num == 2)
      {
          fileIntent = new Intent(this.mainFunction, FileDownLoadManageActivity.class);
          this.mainFunction.putUserExtras(fileIntent);
          this.mainFunction.startActivity(fileIntent);
      }
      else if (num == 3)
      {
          fileIntent = new Intent(this.mainFunction, FileFlowManageActivity.class);
          this.mainFunction.putUserExtras(fileIntent);
          this.mainFunction.startActivity(fileIntent);
      }
    }
    else if (menu == 2)
    {
      // Group 2 uses the same 0 to 3 scheme as group 1. "num" is read only after num_menu matches,
      // so unmatched items need no "num" key.
      int num = ((Integer)item.get("num")).intValue();
      if (num == 0)
      {
        intent = new Intent(this.mainFunction, NewContractManageActivity.class);
        // These extras are put before putUserExtras, and a later putExtra with the same key
        // replaces the earlier value, so any key putUserExtras also writes ends up with its value.
        intent.putExtra("orgName", this.mainFunction.orgName);
        intent.putExtra("orgid", this.mainFunction.orgId);// 传递机构ID
        this.mainFunction.putUserExtras(intent);
        this.mainFunction.startActivity(intent);
      }
      else if (num == 1)
      {
        intent = new Intent(this.mainFunction, DoTheContractActivity.class);
        this.mainFunction.putUserExtras(intent);
        this.mainFunction.startActivity(intent);
      }
      else if (num == 2)
      {
          intent = new Intent(this.mainFunction, ContractDownLoadManageActivity.class);
          this.mainFunction.putUserExtras(intent);
          this.mainFunction.startActivity(intent);
      }
      else if (num == 3)
      {
          intent = new Intent(this.mainFunction, ContractFolwManageActivity.class);
          this.mainFunction.putUserExtras(intent);
          this.mainFunction.startActivity(intent);
      }
    }
    else if (menu == 3)
    {
      // Group 3 follows the same scheme and maps num 0 to 3 onto the four accessorydroid
      // activities.
      int num = ((Integer)item.get("num")).intValue();
      if (num == 0)
      {
        intent = new Intent(this.mainFunction, NewAccessoryManageActivity.class);
        this.mainFunction.putUserExtras(intent);
        this.mainFunction.startActivity(intent);
      }
      else if (num == 1)
      {
          intent = new Intent(this.mainFunction, AccessorySignatureerActivity.class);
          this.mainFunction.putUserExtras(intent);
          this.mainFunction.startActivity(intent);
      }
      else if (num == 2)
      {
          intent = new Intent(this.mainFunction, AccessoryDownLoadManageActivity.class);
          this.mainFunction.putUserExtras(intent);
          this.mainFunction.startActivity(intent);
      }
      else if (num == 3)
      {
          intent = new Intent(this.mainFunction, AccessoryFolwManageActivity.class);
          this.mainFunction.putUserExtras(intent);
          this.mainFunction.startActivity(intent);
      }
    }
  }
}
