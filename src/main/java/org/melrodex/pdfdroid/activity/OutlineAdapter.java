/*
 * List adapter for a collapsible outline tree. It keeps every node in allNodes and only the rows
 * now shown in visibleNodes, which starts as the level 1 nodes; getCount, getItem and getView all
 * read visibleNodes. Each row's icon is wired to ExpandClickListener, which calls onClick to
 * insert or remove child rows and refresh the list, and its text to ItemClickListener, which
 * launches the shared intent for that node.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OutlineAdapter extends ArrayAdapter {

	private static int instanceCount = 1;

	// 当前被展开的大纲节点列表
	private ArrayList visibleNodes = new ArrayList();

	// 所有的大纲节点列表
	ArrayList allNodes = new ArrayList();

	// 父容器
	Context context;

	LayoutInflater inflater;
	Bitmap expandIcon;// 已展开时的图标
	Bitmap collapseIcon;// 未展开时的图标
	/**
	 * holder is replaced on every getView call, so it refers only to the most recently built row.
	 */
	OutlineViewHolder holder;
	Intent intent;
	String status;

	/**
	 * 大纲节点列表适配器
	 * @param context
	 *            父容器
	 * @param elements
	 *            大纲节点实体列表
	 * @param status
	 *            状态
	 * @param intent
	 *            点击节点时启动的Intent
	 */
	public OutlineAdapter(Context context, List elements, String status,
			Intent intent) {
		// The element list is also handed to ArrayAdapter, but the overridden count and item
		// methods read visibleNodes instead.
		super(context, R.layout.outline, elements);
		this.context = context;
		this.intent = intent;
		this.status = status;
		for (Iterator it = elements.iterator(); it.hasNext();) {
			OutlineNode element = (OutlineNode) it.next();

			if (element.getLevel() == 1) {
				visibleNodes.add(element);
			}
			allNodes.add(element);
		}
		inflater = LayoutInflater.from(context);
		collapseIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.collapse);
		expandIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.expand);
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on each call, so the listeners set below are always bound to
		// the current position.
		View v = inflater.inflate(R.layout.outline, null);// 得到outline.xml视图文件
		holder = new OutlineViewHolder(this);
		holder.text = (Button) v.findViewById(R.id.text);// 获取节点名称视图
		holder.icon = (ImageButton) v.findViewById(R.id.icon);// 获取展开图标视图
		v.setTag(holder);
		int paddingLeft = ((OutlineNode) visibleNodes.get(position))
				.getLevel();// 获取节点级别,以保持同一级别的节点内容左对齐
		// Indentation grows 25 px per level beyond the first, plus 10 px; for example a level 3
		// node gets 2 * 25 + 10 = 60 px of left padding.
		holder.icon.setPadding((paddingLeft - 1) * 25 + 10, holder.icon
				.getPaddingTop() + 10, 10, holder.icon.getPaddingBottom() + 10);// 按级别设置图标的内边距
		// 设置内容,该内容从OutlineNode中取出
		holder.text.setText(((OutlineNode) visibleNodes.get(position))
				.getTitle());

		if (((OutlineNode) visibleNodes.get(position)).isExpandable()
				&& !((OutlineNode) visibleNodes.get(position)).isExpanded()) {
			holder.icon.setImageBitmap(collapseIcon);// 可展开但没有展开时
		} else if (((OutlineNode) visibleNodes.get(position)).isExpandable()
				&& ((OutlineNode) visibleNodes.get(position))
						.isExpanded() == true) {
			holder.icon.setImageBitmap(expandIcon);// 已经展开时
		} else if (((OutlineNode) visibleNodes.get(position)).isExpandable()
				== false) {
			holder.icon.setImageBitmap(collapseIcon);// 当子节点不存在时，使其隐藏起来
			// INVISIBLE keeps the icon's space in the layout, so leaf titles stay aligned with
			// rows that show an icon.
			holder.icon.setVisibility(View.INVISIBLE);
		}

		// 添加事件
		holder.icon.setOnClickListener(new ExpandClickListener(this, position));
		holder.text.setOnClickListener(new ItemClickListener(this, position));
		return v;
	}

	/**
	 * 展开或收起点击的节点：展开时把upNodeId等于该节点ID的节点插入到该节点之后，收起时移除其后所有更深级别的节点
	 * 
	 * @param position
	 * @param nodes
	 * @param adapter
	 */
	public void onClick(int position, ArrayList nodes, OutlineAdapter adapter) {

		if (((OutlineNode) visibleNodes.get(position)).isExpandable()) {// 当前节点为点击节点，判断该节点是否展开
			if (((OutlineNode) visibleNodes.get(position)).isExpanded()) {
				((OutlineNode) visibleNodes.get(position)).setExpanded(false);
				OutlineNode item = (OutlineNode) visibleNodes.get(position);
				ArrayList removing = new ArrayList();

				// Collapse removes the run of rows right after the clicked one whose level is
				// deeper, stopping at the first row of equal or shallower level; for example,
				// clicking a level 1 row followed by levels 2, 3, 2, 1 removes the three deeper
				// rows. Their expanded flags are reset when the parent is expanded again.
				for (int i = position + 1; i < visibleNodes.size(); i++) {
					if (item.getLevel() < ((OutlineNode) visibleNodes.get(i))
							.getLevel()) {
						removing
								.add((OutlineNode) visibleNodes.get(i));
					} else {
						break;
					}
				}

				visibleNodes.removeAll(removing);
				adapter.notifyDataSetChanged();

			} else {
				((OutlineNode) visibleNodes.get(position)).setExpanded(true);
				// Expand inserts every node whose upNodeId equals the clicked id, each reset to
				// collapsed, directly below the clicked node in their order in nodes. Every node
				// here needs a non-null upNodeId.
				int j = 1;
				for (Iterator iterator = nodes.iterator(); iterator.hasNext();) {
					OutlineNode element = (OutlineNode) iterator.next();
					if (element.getUpNodeId().equals(((OutlineNode) visibleNodes
							.get(position)).getId())) {
						System.out
								.println("element.getUpNodeId()------------------------->"
										+ element.getUpNodeId());
						element.setExpanded(false);
						// position + j keeps the children in nodes order right below the parent;
						// grandchildren are not added here because their upNodeId names a child,
						// not the clicked node.
						visibleNodes.add(position + j,
								element);
						j++;
					}

				}

				adapter.notifyDataSetChanged();

			}
		}

	}

}
