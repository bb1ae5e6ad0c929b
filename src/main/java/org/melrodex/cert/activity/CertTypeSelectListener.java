/*
 * Copies the spinner selection into the activity's spinnerValue. Position 1 stores "1", position 2
 * stores "2" and position 0 clears it to "". Any other position leaves the earlier value in place.
 */
package org.melrodex.cert.activity;

import android.view.View;
import android.widget.AdapterView;

final class CertTypeSelectListener implements AdapterView.OnItemSelectedListener {
	
	CertTypeSelectListener(final PFXCertFunctionActivity act) {
		this.activity = act;
	}
	
	private final PFXCertFunctionActivity activity;
	
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // RegisterClickListener rejects an empty spinnerValue, so position 0 acts as "no type
        // chosen".
        String value = String.valueOf(position);
        if ("1".equals(value)) {
        	activity.spinnerValue = value;
        } else if ("2".equals(value)) {
        	activity.spinnerValue = value;
        } else if ("0".equals(value)) {
        	activity.spinnerValue = "";
        }
    }
    
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
