/*
 * Routes taps on the contract main-menu grid to the matching screen. The tapped row's map supplies
 * an "ItemId" string, and ids "4" to "11" each start one activity. Each branch copies the login
 * name, user id and server base URL from the static fields of ContractMainFunctionActivity into
 * the intent extras. Those statics are read at tap time, so the new screen gets whatever values
 * they hold then. Any other id leaves the tap with no effect.
 */
package org.melrodex.contractdroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.accessorydroid.activity.AccessoryDownLoadManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryFolwManageActivity;
import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryManageActivity;

final class ContractMainItemClickListener implements
		AdapterView.OnItemClickListener {
	/**
	 * Serves as the Context for each Intent and as the component that starts the new activity.
	 */
	final ContractMainFunctionActivity activity;

	ContractMainItemClickListener(
			ContractMainFunctionActivity a) {
		activity = a;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Each adapter item is cast to a HashMap keyed by strings. If a row has no "ItemId" entry,
		// the toString call below throws a NullPointerException.
		HashMap hashMap = (HashMap) parent.getItemAtPosition(position);
		// The id is trimmed before the equals checks, so a stored value of " 4" still selects the
		// new-contract branch.
		String ItemId = hashMap.get("ItemId").toString().trim();
		Intent intent ;
		if ("4".equals(ItemId)){ //————》新合同
			intent = new Intent(activity,NewContractManageActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task is
			// brought forward and the activities above it are finished, instead of a copy being
			// stacked. Only ids 4 to 7 set this flag. Repeated taps on ids 8 to 11 push new
			// instances.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			intent.putExtra("userId", ContractMainFunctionActivity.userId);
			intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			activity.startActivity(intent);
		}else if("5".equals(ItemId)){ //——————》签收合同
			intent = new Intent(activity,ContractSignaturerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This branch alone passes "isSuesss" as "1", "isNotSignature" as "0" and the isLogin
			// flag, which the signing screen receives in addition to the common three extras.
			intent.putExtra("isSuesss", "1");
			intent.putExtra("isNotSignature", "0");
			intent.putExtra("userId", ContractMainFunctionActivity.userId);
			intent.putExtra("loginname",ContractMainFunctionActivity.loginName);
			intent.putExtra("isLogin", ContractMainFunctionActivity.isLogin);
			intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			activity.startActivity(intent);
		}else if("6".equals(ItemId)){
			 intent = new Intent(activity,ContractDownLoadManageActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}else if("7".equals(ItemId)){
			 intent = new Intent(activity,ContractFolwManageActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}else if("8".equals(ItemId)){
			 intent = new Intent(activity,NewAccessoryManageActivity.class);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}else if("9".equals(ItemId)){
			//———附件》签收附件
			 intent = new Intent(activity,AccessorySignatureerActivity.class);
			 // Among the accessory screens, only the signing one receives "isModule" set to "1".
			 intent.putExtra("isModule", "1");
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}else if("10".equals(ItemId)){
			 intent = new Intent(activity,AccessoryDownLoadManageActivity.class);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}else if("11".equals(ItemId)){
			//———附件》追踪管理附件
			 intent = new Intent(activity,AccessoryFolwManageActivity.class);
			 intent.putExtra("userId", ContractMainFunctionActivity.userId);
			 intent.putExtra("loginname", ContractMainFunctionActivity.loginName);
			 intent.putExtra("conUrl", ContractMainFunctionActivity.conUrl);
			 activity.startActivity(intent);
		}
	}
}
