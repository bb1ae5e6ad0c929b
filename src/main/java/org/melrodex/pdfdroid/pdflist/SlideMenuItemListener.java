/*
 * Maps swipe-menu taps to actions. Index 0, the only item SlideMenuCreator adds, deletes the PDF
 * at the tapped position.
 */
package org.melrodex.pdfdroid.pdflist;

import com.fenmevo.slidemenu.OnMenuItemClickListener;

/**
 * 滑动菜单项点击监听器
 * 处理删除操作
 */
final class SlideMenuItemListener implements OnMenuItemClickListener {

	final localPdfListActivity activity;

	SlideMenuItemListener(localPdfListActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onMenuItemClick(int position, int index) {
		// Any other index does nothing.
		switch (index) {
		case 0:
			this.activity.deletePdfAt(position);
			break;
		}
		return false;
	}
}
