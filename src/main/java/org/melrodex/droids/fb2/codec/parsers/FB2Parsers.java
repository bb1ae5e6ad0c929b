/*
 * Offers three FB2 XML parser choices, each caching a display string read from
 * BaseDroidApp.context when the enum initializes, so that context must exist before the enum is
 * first used.
 */
package org.melrodex.droids.fb2.codec.parsers;

import com.dratetro.azt.asignon.R;

import org.emdev.BaseDroidApp;
import org.emdev.utils.enums.ResourceConstant;

public enum FB2Parsers implements ResourceConstant {

    Standard(R.string.pref_fb2_xmlparser_standard),

    VTDEx(R.string.pref_fb2_xmlparser_vtd_ex),

    Duckbill(R.string.pref_fb2_xmlparser_duckbill);

    private final String resValue;

    private FB2Parsers(final int res) {
        resValue = BaseDroidApp.context.getString(res);
    }

    @Override
    public final String getResValue() {
        return resValue;
    }

}
