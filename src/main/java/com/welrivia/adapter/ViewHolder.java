/*
 * Holds the single TextView whose text OrgAddAdapter sets on each row.
 */
package com.welrivia.adapter;

import android.widget.TextView;

final class ViewHolder { // 缓存列表项中的视图，复用时不必重新查找

	public TextView textView;

}
