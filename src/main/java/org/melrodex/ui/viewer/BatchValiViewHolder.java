/*
 * A plain holder for two package-visible text views, with no behavior.
 */
package org.melrodex.ui.viewer;

import android.widget.TextView;

/**
 * 批量验证列表的一行：签名主题和验证结果
 */
final class BatchValiViewHolder {
	TextView num;
	TextView info;
}
