/*
 * Toggles a person row. It reads the row map's "item_cb" flag, flips it through setItemChecked,
 * and adds or removes the row's "id" and "item_iv" in selectedIds and selectedNames to match.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PersonChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final NewFileChoiceSignPersonActivity activity;

	PersonChoiceItemClickListener(NewFileChoiceSignPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		String id_txt = map.get("id").toString().trim();
		String item_iv=map.get("item_iv").toString().trim();
		// The map's flag, not the CheckBox view, decides the toggle, so it stays correct on
		// recycled rows.
		boolean item_cb = (boolean) map.get("item_cb");
		if (item_cb) {
			activity.personAdapter.setItemChecked(activity.personAdapter, position, false);
			// remove drops one equal entry.
			activity.selectedIds.remove(id_txt);
			activity.selectedNames.remove(item_iv);
		} else {
			activity.personAdapter.setItemChecked(activity.personAdapter, position, true);
			activity.selectedIds.add(id_txt);
			activity.selectedNames.add(item_iv);
		}
	}
}
