/*
 * Shows a tree of OutlineNode rows as a flat list. The rows currently visible live in rootEleList,
 * while perpetualEleList keeps every node so children can be looked up. getTreeNodes walks a
 * directory recursively through createTree to build a pre-order node list with parent ids, and the
 * adapter starts by showing the level-1 nodes. Tapping a row's icon runs onClick, which either
 * splices the node's direct children in after it or removes its visible descendants. Tapping its
 * title starts the supplied intent with the node's id.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends ArrayAdapter{
	private static final String tag = "ljz";
	/**
	 * Rows currently shown, in display order; getCount, getItem and getView read this list, not
	 * the list handed to ArrayAdapter.
	 */
	private ArrayList<OutlineNode> rootEleList = new ArrayList<OutlineNode>();
	/**
	 * Every node passed in, never changed afterwards; onClick searches it for children by parent
	 * id.
	 */
	private ArrayList<OutlineNode> perpetualEleList = new ArrayList<OutlineNode>();
	private Bitmap expand = null;
	private Bitmap collapse = null;
	/**
	 * Static counter shared by all tree builds; getTreeNodes resets it to 1, so the root's first
	 * child gets id "02".
	 */
	private static int nodeId = 1;
	private Context context;
	private LayoutInflater mInflater;
	private String statius;
	private Intent myIntent;
	
	public TreeViewAdapter(Context context, int textViewResourceId, List<OutlineNode> list,String statius,Intent myIntent) {
		super(context, textViewResourceId, list);
		this.context = context;
		this.myIntent=myIntent;
		this.statius=statius;
		for(OutlineNode t : list){
			// Only level-1 nodes start visible, so the level-0 root built by getTreeNodes is not
			// shown.
			if(t.getLevel() == 1){
				this.rootEleList.add(t);
			}
			perpetualEleList.add(t);
		}
		
		mInflater = LayoutInflater.from(context);
		collapse = BitmapFactory.decodeResource(context.getResources(),R.drawable.collapse);
		expand = BitmapFactory.decodeResource(context.getResources(),R.drawable.expand);
	}
	
	@Override
	public int getCount() {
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

	ViewHolder holder ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the INVISIBLE state set below never carries over
		// to another position.
		convertView = mInflater.inflate(R.layout.outline, null);

		holder = new ViewHolder();
		holder.text = (Button) convertView.findViewById(R.id.text);
		holder.icon = (ImageButton) convertView.findViewById(R.id.icon);
		convertView.setTag(holder);
		int level = rootEleList.get(position).getLevel();

		// Indents by level: a level-3 node gets 25*2+10 = 60 pixels of left padding.
		holder.icon.setPadding(25 * (level - 1) + 10,
				holder.icon.getPaddingTop() + 10, 10,
				holder.icon.getPaddingBottom() + 10);
		holder.text.setText(rootEleList.get(position).getTitle());

		// Collapsed parents show the collapse bitmap and expanded ones the expand bitmap, while
		// leaves hide the icon.
		if (rootEleList.get(position).isExpandable()
				&& !rootEleList.get(position).isExpanded()) {

			holder.icon.setImageBitmap(collapse);

		} else if (rootEleList.get(position).isExpandable()
				&& rootEleList.get(position).isExpanded()) {

			holder.icon.setImageBitmap(expand);

		} else if (!rootEleList.get(position).isExpandable()) {

			holder.icon.setImageBitmap(collapse);
			holder.icon.setVisibility(View.INVISIBLE);

		}

		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TreeViewAdapter.this.onClick(position, perpetualEleList,TreeViewAdapter.this);
			}

		});
		holder.text.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				
				OutlineNode tree=(OutlineNode)getItem(position);
				
					String OrgId=tree.getId();
					System.out.println("OrgId--------------------->"+OrgId);

				// Both extras are written onto the same Intent object on each tap, overwriting
				// earlier values. The cast needs the context to be an Activity, and the result
				// comes back with request code 0.
				myIntent.putExtra("statius", statius);
				myIntent.putExtra("OrgId", OrgId);
				((Activity)context).startActivityForResult(myIntent, 0);				
			}
		});
		return convertView;

	}
	class ViewHolder {
		ImageButton icon;
		Button text;
	}
	/**
	 * position indexes rootEleList as it stood when the row was bound; notifyDataSetChanged
	 * rebinds the rows, so later taps use the updated positions.
	 */
	public void onClick(int position, ArrayList<OutlineNode> subNodeList,
			TreeViewAdapter treeViewAdapter) {

		if (rootEleList.get(position).isExpandable()) {

			if (rootEleList.get(position).isExpanded()) {

				rootEleList.get(position).setExpanded(false);// 点击一次收回
				OutlineNode element = rootEleList.get(position);
				ArrayList<OutlineNode> temp = new ArrayList<OutlineNode>();

				// Descendants sit directly after their node and have a larger level, so the scan
				// stops at the first row with the same or a lower level. For example, with a
				// level-1 row at 2, rows 3 and 4 at levels 2 and 3 are removed, and the scan stops
				// at a level-1 row 5.
				for (int i = position + 1; i < rootEleList.size()
						&& element.getLevel() < rootEleList.get(i).getLevel(); i++) {
					temp.add(rootEleList.get(i));

				}

				rootEleList.removeAll(temp);

				treeViewAdapter.notifyDataSetChanged();

				return;

			} else {

				rootEleList.get(position).setExpanded(true);// 点击一次打开

			}

		} else {

			return;

		}

		// Offset for inserting children just after the tapped row, which keeps them in their
		// subNodeList order.
		int j = 1;

		for (OutlineNode _element : subNodeList) {

			if (_element.getUpNodeId().equals(
					rootEleList.get(position).getId())) {
				System.out.println("element.getUpNodeId()------------------------->"+_element.getUpNodeId());
				// Children come back collapsed, so expanding the parent again shows only its
				// direct children, even if their subtrees were open before.
				_element.setExpanded(false);

				rootEleList.add(position + j, _element);

				j++;

			}

		}

		treeViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Depth-first: each node is added before its own subtree, so nodeList ends up in pre-order.
	 * expandable is true only for a non-empty directory.
	 */
	private static void createTree(OutlineNode parNode, File parentFile, ArrayList<OutlineNode> nodeList) {
		// Plain files stay leaves and add nothing further.
		if (parentFile.isDirectory()) {
			parNode.setExpandable(false);
			File[] files = parentFile.listFiles();
			// listFiles returns null when the directory can't be read; the node then stays
			// non-expandable.
			if (files == null) {
				return;
			}
			if (files.length > 0) {
				parNode.setExpandable(true);
			}
			
			for (File file : files) {
				nodeId++;
				OutlineNode subNode = new OutlineNode(format(nodeId), file.getName(), true, file.isDirectory(), parNode.getId(), parNode.getLevel() + 1);
				nodeList.add(subNode);
				
				createTree(subNode, file, nodeList);
			}
		}
	}
	
	public static void getTreeNodes(ArrayList<OutlineNode> nodeList, String rootPath) {
		nodeId = 1; // 每轮循环时都要重置编号。
		// Fills the list only when it is empty and rootPath is a directory; otherwise nodeList is
		// left as it was.
		if(nodeList.size() == 0) {
			File rootDir = new File(rootPath);
			if(rootDir.isDirectory()) {
				// The root gets id "01", parent id "00" and level 0, so its children are level 1.
				OutlineNode rootNode = new OutlineNode(format(1), rootDir.getName(), false, true, format(0), 0);
				nodeList.add(rootNode);
				createTree(rootNode, rootDir, nodeList);
			}
		}
	}
	/**
	 * Zero-pads to two digits and adds locale grouping: 7 gives "07", and 1234 gives "1,234" where
	 * the default locale groups with commas.
	 */
	protected static String format(int value) {
		return String.format("%1$,02d", value);
	}
}
