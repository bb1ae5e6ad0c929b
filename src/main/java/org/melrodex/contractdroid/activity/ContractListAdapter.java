/*
 * Adapter that shows a contract tree as a flat list with expandable rows and checkboxes. It keeps
 * two lists filled from the same items: allItems holds every node, and visibleItems holds the rows
 * now shown and is what getCount and getItem read. Icon clicks come back to onClick, which inserts
 * or removes children in visibleItems. Checkbox clicks update allItems and post to handler. Hidden
 * children stay as the same objects in allItems, so their checked flag is kept while collapsed.
 */
package org.melrodex.contractdroid.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContractListAdapter extends ArrayAdapter {
    private static int sequence = 1;
    private Context context;
    private ArrayList visibleItems = new ArrayList();
    private LayoutInflater inflater;
    private Bitmap expandIcon;
    ArrayList allItems = new ArrayList();
    ContractViewHolder holder;
    Handler handler;
    
    public ContractListAdapter(Context context, List itemPool, Handler handler) {
        // itemPool is also handed to ArrayAdapter, but the overridden getCount and getItem read
        // visibleItems instead.
        super(context, R.layout.outline, itemPool);
        this.context = context;
        this.handler = handler;
        Iterator it = itemPool.iterator();
        ContractItem item;
        while (it.hasNext()) {
            item = (ContractItem) it.next();
            visibleItems.add(item);
            allItems.add(item);
        }
        this.inflater = LayoutInflater.from(context);
        // The expand bitmap is decoded once here and reused for every expanded row.
        expandIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.expand);
    }
	
    public final int getCount() {
        return visibleItems.size();
    }
	
    public final Object getItem(int position) {
        return visibleItems.get(position);
    }
	
    public final long getItemId(int position) {
        return position;
    }
	
    public final View getView(int position, View convertView, ViewGroup group) {
        // A new row is inflated on every call and convertView is not used. Each row therefore gets
        // fresh views and listeners bound to its current position.
        View itemLayout = inflater.inflate(R.layout.outline_contract, null);
        // holder is a field replaced on each call, so it always refers to the last row built.
        holder = new ContractViewHolder(this);
        holder.textButton = (Button) itemLayout.findViewById(R.id.text);
        holder.iconButton = (ImageButton) itemLayout.findViewById(R.id.icon);
        holder.checkBox = (CheckBox) itemLayout.findViewById(R.id.item_cb);
        itemLayout.setTag(holder);
        // Sets left padding 20 and right padding 10, and adds 10 to the existing top and bottom
        // padding.
        holder.iconButton.setPadding(20, holder.iconButton.getPaddingTop() + 10, 10, holder.iconButton
                .getPaddingBottom() + 10);
        holder.textButton.setText(((ContractItem)visibleItems.get(position)).getName());
        // Expanded parents show expandIcon. Leaves get an INVISIBLE icon, which still takes up its
        // space in the layout.
        if ((((ContractItem)visibleItems.get(position)).hasChildren())
                && (!((ContractItem)visibleItems.get(position)).isExpanded())) {
            // Collapsed parent: keep the layout's default icon.
        } else if ((((ContractItem)visibleItems.get(position)).hasChildren())
                && (((ContractItem)visibleItems.get(position)).isExpanded())) {
            holder.iconButton.setImageBitmap(expandIcon);
        } else if (!((ContractItem)visibleItems.get(position)).hasChildren()) {
            holder.iconButton.setVisibility(View.INVISIBLE);
        }
        if (((ContractItem)visibleItems.get(position)).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        // Both listeners capture position, the index into visibleItems at bind time.
        holder.iconButton.setOnClickListener(new ContractIconClickListener(this, position));
        holder.checkBox.setOnClickListener(new ContractCheckClickListener(this, position));
        return itemLayout;
    }
    
	
    /**
     * Toggles the row at position only when it has children; clicks on leaves do nothing. Children
     * are searched in arrayList, and contractListAdapter is notified. From
     * ContractIconClickListener these are allItems and this adapter.
     */
    public final void onClick(int position, ArrayList arrayList, ContractListAdapter contractListAdapter) {
        if (((ContractItem)visibleItems.get(position)).hasChildren()) {
            if (((ContractItem)visibleItems.get(position)).isExpanded()) {
                ((ContractItem)visibleItems.get(position)).setExpanded(false);
                ContractItem item = (ContractItem)visibleItems.get(position);
                ArrayList list = new ArrayList();
                // Collapse gathers the run of rows right after position whose level exceeds the
                // parent's. For example, a level 1 parent followed by levels 2, 3, 2, 1 loses the
                // first three rows.
                for (int i = position + 1; i < visibleItems.size()
                && item.getLevel() < ((ContractItem)visibleItems.get(i)).getLevel(); i++) {
                    list.add((ContractItem)visibleItems.get(i));
                }
                visibleItems.removeAll(list);
                contractListAdapter.notifyDataSetChanged();
            } else {
                ((ContractItem)visibleItems.get(position)).setExpanded(true);
                // Expand inserts each direct child at position + 1, so later matches land above
                // earlier ones. For example, allItems children A, B, C show as C, B, A. Each child
                // is set collapsed, so grandchildren stay hidden.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ContractItem element = (ContractItem) it.next();
                    // A candidate whose upNodeId is null throws here.
                    if (element.getUpNodeId().equals(((ContractItem)visibleItems.get(position)).getId())) {
                        Log.d("ContractTree", "element.getUpNodeId()------------------------->"
                                + element.getUpNodeId());
                        element.setExpanded(false);
                        visibleItems.add(position + 1, element);
                    }
                }
                contractListAdapter.notifyDataSetChanged();
            }
        }
    }
}
