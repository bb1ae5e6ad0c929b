/*
 * Node of a contract tree shown by ContractListAdapter. It holds an id, a display name, its
 * parent's id in upNodeId and a depth level. It also holds the UI flags expanded and checked, both
 * false when created.
 */
package org.melrodex.contractdroid.activity;

import java.util.ArrayList;

public final class ContractItem {
    private String id;
    private String name;
    private boolean expandable;
    private boolean hasChildren;
    private boolean expanded;
    /**
     * ContractListAdapter.onClick shows a node under a parent by matching upNodeId to the parent's
     * id.
     */
    private String upNodeId;
    /**
     * When a parent collapses, the first following row whose level is not greater than the
     * parent's marks the end of its subtree.
     */
    private int level;
    private boolean checked;
    private ArrayList child = new ArrayList();
    
    public ContractItem(String id, String name, boolean expandable, boolean hasChildren,
            String upNodeId, int level) {
        this.id = id;
        this.name = name;
        this.expandable = expandable;
        this.hasChildren = hasChildren;
        this.upNodeId = upNodeId;
        this.level = level;
        expanded = false;
        checked = false;
    }
    
    public final String getId() {
        return this.id;
    }
	
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
	
    public final String getUpNodeId() {
        return this.upNodeId;
    }
    
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
	
    public final String getName() {
        return name;
    }
	
    public final boolean hasChildren() {
        return hasChildren;
    }

    /**
     * hasChildren decides whether a row gets an icon and whether clicking the icon does anything.
     */
    public final void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
	
    public final boolean isExpanded() {
        return expanded;
    }
	
    public final int getLevel() {
        return this.level;
    }
	
    public final boolean isChecked() {
        return checked;
    }
}
