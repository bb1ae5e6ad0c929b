/*
 * Adapts a list of HashMap rows for a list view, drawing each row's "title", "time" and "info"
 * values with a fixed icon. It reports a separate count field rather than the list size. Each
 * remove or append method changes this adapter's items but adjusts the count of the adapter passed
 * in and notifies that adapter. The count therefore matches the rows only when the argument is
 * this same adapter. Otherwise the view can ask for positions past the end of the list.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DocumentListAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * The constructor replaces this with the caller's list by assignment, so the adapter and the
     * caller share one list and later edits by either are visible to both.
     */
    private List items = new ArrayList();

    /**
     * Starts at the list size and moves by one for each removal and by the batch size for each
     * append; getCount returns it directly.
     */
    int count;

    public DocumentListAdapter(Context paramContext, List list) {
        context = paramContext;
        items = list;
        count = list.size();
        inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Removes only the first row whose trimmed "docId" equals the argument, then notifies even
     * when nothing matched; every row scanned must hold a "docId" value or toString throws.
     */
    public final void removeItemByDocId(DocumentListAdapter contAdapter, String docId) {
        for (int i = 0; i < items.size(); i++) {
            String itemDocId = ((HashMap) items.get(i)).get("docId").toString().trim();
            if (!docId.equals(itemDocId)) continue;
            contAdapter.count -= 1;
            items.remove(i);
            break;
        }
        contAdapter.notifyDataSetChanged();
    }

    /**
     * Marks only the first row whose trimmed "contractId" matches by putting the flag under
     * "isdelete"; no row is removed, so the count is untouched.
     */
    public final void updateDeleteFlag(DocumentListAdapter contAdapter, String contractId, String isDeleteflag) {
        for (int i = 0; i < items.size(); i++) {
            HashMap map = (HashMap) items.get(i);
            String itemContractId = map.get("contractId").toString().trim();
            if (!contractId.equals(itemContractId)) continue;
            map.put("isdelete", isDeleteflag);
            break;
        }
        contAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the same steps as removeItemByDocId: first trimmed "docId" match is removed, the count
     * drops by one, and the notify happens whether or not a row matched.
     */
    public final void removeEntryByDocId(DocumentListAdapter contAdapter, String docId) {
        for (int i = 0; i < items.size(); i++) {
            String itemDocId = ((HashMap) items.get(i)).get("docId").toString().trim();
            if (!docId.equals(itemDocId)) continue;
            contAdapter.count -= 1;
            items.remove(i);
            break;
        }
        contAdapter.notifyDataSetChanged();
    }

    /**
     * Like the docId removal but matches on the trimmed "contractId" value, so each row scanned
     * needs that key.
     */
    public final void removeItemByContractId(DocumentListAdapter contAdapter, String contractId) {
        for (int i = 0; i < items.size(); i++) {
            String itemContractId = ((HashMap) items.get(i)).get("contractId").toString().trim();
            if (!contractId.equals(itemContractId)) continue;
            contAdapter.count -= 1;
            items.remove(i);
            break;
        }
        contAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The id is the position itself, so after a removal every later row's id shifts down by
        // one.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A new holder is made and the four views are looked up on every call, even for a recycled
        // view, and the holder is stored as the view's tag.
        UserInfoViewHolder holder = new UserInfoViewHolder();

        if (paramView == null) {
            paramView = inflater.inflate(R.layout.my_simple_list_item, null);
        }

        holder.image = ((ImageView) paramView.findViewById(R.id.img));
        holder.title = ((TextView) paramView.findViewById(R.id.title));
        holder.detail = ((TextView) paramView.findViewById(R.id.time));
        holder.subtitle = ((TextView) paramView.findViewById(R.id.info));
        paramView.setTag(holder);

        Map localMap = (Map) items.get(paramInt);
        // A null row leaves a recycled view showing the texts of whatever row it last displayed.
        if (localMap != null) {
            holder.image.setImageResource(R.drawable.img);
            holder.title.setText((String) localMap.get("title"));
            holder.detail.setText((String) localMap.get("time"));
            holder.subtitle.setText((String) localMap.get("info"));
        }
        return paramView;
    }

    /**
     * Appends the batch and grows the count by its size; the action argument is not read, and an
     * empty batch neither changes anything nor notifies.
     */
    public final void onClick(List s, DocumentListAdapter adapter, int action) {
        if (s.size() > 0) {
            items.addAll(s);
            adapter.count += s.size();
            adapter.notifyDataSetChanged();
        }
    }
}
