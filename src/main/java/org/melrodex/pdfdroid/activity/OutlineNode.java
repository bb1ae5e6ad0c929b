package org.melrodex.pdfdroid.activity;

import java.util.ArrayList;

/**
 * 大纲节点实体类
 * 
 */
public final class OutlineNode {

	// 节点标识
	private String id;
	// 上级节点Id
	private String upNodeId;
	// 节点标题
	private String title;
	/**
	 * OutlineAdapter finds children by matching upNodeId against id, not through this list.
	 */
	private ArrayList children = new ArrayList();
	// 是否被选中
	private boolean selected;
	// 是否可展开
	private boolean expandable;
	// 是否已展开
	private boolean expanded;
	// 级别
	private int level;

	/**
	 * 节点实体类构造器
	 * 
	 * @param id
	 *            节点标识
	 * @param title
	 *            节点名称
	 * @param selected
	 *            是否被选中
	 * @param expandable
	 *            是否可展开
	 * @param upNodeId
	 *            上级节点Id
	 * @param level
	 *            节点级别，一级，二级...
	 */
	public OutlineNode(String id, String title, boolean selected,
			boolean expandable, String upNodeId, int level) {
		this.id = id;
		this.title = title;
		this.selected = selected;
		this.expandable = expandable;
		this.upNodeId = upNodeId;
		// Level 1 nodes are the ones OutlineAdapter shows first; each deeper level is indented a
		// further 25 px.
		this.level = level;
		this.expanded = false;// 初始化为收缩状态
	}

	public String getId() {
		return id;
	}

	public void setExpanded(boolean b) {
		expanded = b;
	}

	public String getUpNodeId() {
		return upNodeId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isExpandable() {
		return expandable;
	}

	public void setExpandable(boolean b) {
		expandable = b;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getLevel() {
		return level;
	}

}
