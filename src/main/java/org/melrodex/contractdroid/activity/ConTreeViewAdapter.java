/*
 * Shows a collapsible tree of ContractItem rows with checkboxes. The constructor splits the given
 * items into all nodes (perpetualEleList) and the rows currently shown (rootEleList, starting with
 * the level-1 items). Tapping a node's icon inserts its direct children from the full list or
 * removes its visible descendants, and tapping a checkbox flips the item's checked flag and posts
 * what 1 (checked) or what 2 (unchecked) with the node's id and name to the handler. The static
 * helpers build such a node list from a directory tree, numbering nodes with a shared static
 * counter.
 */
package org.melrodex.contractdroid.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConTreeViewAdapter extends ArrayAdapter {

	private static final String tag = "ljz";

	/**
	 * Shared by every instance; getTreeNodes resets it to 1 and createTree increments it before
	 * each new node, so ids run 02, 03, ... in depth-first order.
	 */
	private static int nodeId = 1;

	private String statius;

	private LayoutInflater mInflater; 

	/**
	 * Rows currently shown, in display order; getCount, getItem and getView all index into it.
	 */
	private ArrayList<ContractItem> rootEleList = new ArrayList<ContractItem>(); 
	/**
	 * Every node given to the constructor, visible or not; expansion looks up children here.
	 */
	private ArrayList<ContractItem> perpetualEleList = new ArrayList<ContractItem>(); 

	private Bitmap collapse; 
	private Bitmap expand;

	private Context context;
	private Handler myHandler;

	public ConTreeViewAdapter(Context context, int textViewResourceId, List<ContractItem> objects,
			Handler myHandler) {
		super(context, textViewResourceId, objects);

		this.context = context;
		this.myHandler = myHandler;
		for (ContractItem element : objects) {
			// Only level-1 items start visible; deeper items appear when a parent is expanded.
			if (element.getLevel() == 1) {
				rootEleList.add(element); 
			}
			perpetualEleList.add(element); 
		}
		mInflater = LayoutInflater.from(context);
		collapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.collapse);
		expand = BitmapFactory.decodeResource(context.getResources(), R.drawable.expand);
	}

	@Override
	public int getCount() {
		// Counts visible rows only, not all nodes.
		return rootEleList.size();
	}

	@Override
	public Object getItem(int position) {
		return rootEleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// list中每一项的组成。
	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		convertView = mInflater.inflate(R.layout.outline_contract, null);

		holder = new ViewHolder();
		holder.text = (Button) convertView.findViewById(R.id.text);
		holder.icon = (ImageButton) convertView.findViewById(R.id.icon);
		holder.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
		convertView.setTag(holder);

		// 本方法的重点所在,完成列表的内容格式
		int level = rootEleList.get(position).getLevel(); 
		// Indent grows 25 px per level: level 1 gets left padding 10, level 3 gets 60.
		holder.icon.setPadding(25 * (level - 1) + 10, holder.icon.getPaddingTop() + 10, 10, holder.icon.getPaddingBottom() + 10);

		holder.text.setText(rootEleList.get(position).getName());
		if (rootEleList.get(position).hasChildren() && !rootEleList.get(position).isExpanded()) {
			holder.icon.setImageBitmap(collapse); 
		} else if (rootEleList.get(position).hasChildren() && rootEleList.get(position).isExpanded()) {
			holder.icon.setImageBitmap(expand);
		} else if (!rootEleList.get(position).hasChildren()) {
			// Leaf rows hide the icon with INVISIBLE, not GONE, so it still takes space and the
			// text lines up with sibling rows.
			holder.icon.setImageBitmap(collapse);
			holder.icon.setVisibility(View.INVISIBLE);
		}
		if (rootEleList.get(position).isChecked()) {
			holder.item_cb.setChecked(true);
		} else {
			holder.item_cb.setChecked(false);
		}
		holder.item_cb.setVisibility(View.VISIBLE);
		// 点击图标展开与闭合功能
		holder.icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ConTreeViewAdapter.this.onClick(position, perpetualEleList, ConTreeViewAdapter.this);
			}
		});
		// 点击checkBox触发方法。
		holder.item_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Looks the item up again by position in the visible rows, which is the object the
				// row was drawn from.
				ContractItem tree = (ContractItem) getItem(position);
				// The flag is toggled only when an item with the same id is found in
				// perpetualEleList, whose entry is then replaced by this object; the message is
				// sent either way, what 2 when it was checked and what 1 when it was not.
				if (tree.isChecked()) {
					for (int i = 0; i < perpetualEleList.size(); i++) {
						if (perpetualEleList.get(i).getId().equals(tree.getId())) {
							tree.setChecked(false);
							perpetualEleList.remove(i);
							perpetualEleList.add(i, tree);
							break;
						}
					}
					Message msg = myHandler.obtainMessage();
					msg.what = 2;
					Bundle b = new Bundle();
					b.putString("OrgId", tree.getId());
					b.putString("OrgName", tree.getName());
					msg.setData(b);
					myHandler.sendMessage(msg);
				} else {
					for (int i = 0; i < perpetualEleList.size(); i++) {
						if (perpetualEleList.get(i).getId().equals(tree.getId())) {
							tree.setChecked(true);
							perpetualEleList.remove(i);
							perpetualEleList.add(i, tree);
							break;
						}
					}
					Message msg = myHandler.obtainMessage();
					msg.what = 1;
					Bundle b = new Bundle();
					b.putString("OrgId", tree.getId());
					b.putString("OrgName", tree.getName());
					msg.setData(b);
					myHandler.sendMessage(msg);
				}
			}

		});
		return convertView;
	}

	/* 定义内部类，存放单个树形结构节点的内容 */
	class ViewHolder {
		Button text; // 节点文字
		ImageButton icon; // 节点图标
		CheckBox item_cb;//选中显示
	}

	/**
	 * 方法说明：单个节点的点击事件
	 * 
	 * @param position
	 *            整型，点击节点所在的位置
	 * @param subNodeList
	 *            存放该点击节点下一级子节点的容器
	 * @param treeViewAdapter
	 *            记忆树形结构整树的适配器
	 */
	public void onClick(int position, ArrayList<ContractItem> subNodeList, ConTreeViewAdapter treeViewAdapter) {
		// Rows without children ignore the click.
		if (rootEleList.get(position).hasChildren()) {
			if (rootEleList.get(position).isExpanded()) { 
				rootEleList.get(position).setExpanded(false); 
				ContractItem element = rootEleList.get(position); 
				ArrayList<ContractItem> temp = new ArrayList<ContractItem>(); 
				// Descendants sit right after the node with deeper levels; scanning stops at the
				// first row whose level is not deeper, such as a sibling.
				for (int i = position + 1; i < rootEleList.size(); i++) {
					if (element.getLevel() >= rootEleList.get(i).getLevel()) {
						break;
					}
					temp.add(rootEleList.get(i));
				}
				rootEleList.removeAll(temp); 
				treeViewAdapter.notifyDataSetChanged(); 
			} else {
				rootEleList.get(position).setExpanded(true); 
				// Only direct children (upNodeId equal to the node's id) are added, each
				// collapsed. Each is inserted at position + 1, so they appear in reverse list
				// order: children A, B, C show as C, B, A.
				for (ContractItem element : subNodeList) {
					if (element.getUpNodeId().equals(rootEleList.get(position).getId())) {
						System.out.println("element.getUpNodeId()------------------------->" + element.getUpNodeId());
						element.setExpanded(false); 
						rootEleList.add(position + 1, element); 
					}
				}
				treeViewAdapter.notifyDataSetChanged(); 
			}
		}
	}

	/**
	 * 方法说明：递归生成一棵树的所以节点
	 * 
	 * @param parNode
	 *            父节点
	 * @param parentFile
	 *            父节点所在的文件夹或文件
	 * @param nodeList
	 *            存放节点的容器
	 */

	private static void createTree(ContractItem parNode, File parentFile, ArrayList<ContractItem> nodeList) {
		if (parentFile.isDirectory()) { 
			// Reset first so a directory that cannot be listed (listFiles returns null) or is
			// empty ends up with no children.
			parNode.setHasChildren(false);
			File[] subFiles = parentFile.listFiles();
			if (subFiles == null) {
				return;
			}
			if (subFiles.length > 0) {
				parNode.setHasChildren(true);
			}
			for (File subFile : subFiles) {
				nodeId++; 
				// 构造该父节点得一个子节点
				ContractItem subNode = new ContractItem(format(nodeId), subFile.getName(), true,
						subFile.isDirectory(), parNode.getId(), parNode.getLevel() + 1);
				// Added before recursing, so nodeList is in depth-first pre-order, each parent
				// before its descendants.
				nodeList.add(subNode);
				createTree(subNode, subFile, nodeList);
			}
		}
	}

	/**
	 * 方法说明：生成树形结构的节点
	 * 
	 * @param nodeList
	 *            存放节点的容器
	 * @param rootPath
	 *            结构树的所在的路径
	 */
	public static void getTreeNodes(ArrayList<ContractItem> nodeList, String rootPath) {
		nodeId = 1;
		// A non-empty list is left unchanged; only the counter is reset.
		if (nodeList.size() == 0) {
			File rootDir = new File(rootPath);
			if (rootDir.isDirectory()) {
				// rootNode的id值为01，是所有节点的始祖
				ContractItem rootNode = new ContractItem(format(1), rootDir.getName(), false, true,
						format(0), 0);

				// The root is level 0, so if this list goes to the constructor, which shows only
				// level-1 items, the first visible rows are the root's direct children. A rootPath
				// that is not a directory leaves the list empty.
				nodeList.add(rootNode);
				createTree(rootNode, rootDir, nodeList); // 父节点顺序的指向树根目录
			}
		}
	}

	// 格式化为至少两位、不足补0的字符串
	protected static String format(int str) {
		// Zero-pads to width 2 and adds the locale's grouping separator: 1 gives "01", 12 gives
		// "12", 1234 gives "1,234" in an English locale.
		return String.format("%1$,02d", str);
	}
}
