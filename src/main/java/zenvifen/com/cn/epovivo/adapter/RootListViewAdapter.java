/*
 * Backs a ListView with a String array that callers replace through setItems, and marks one row by
 * its background colour. Neither setter calls notifyDataSetChanged, so after changing items or the
 * selection the caller must refresh the list.
 */
package zenvifen.com.cn.epovivo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists the strings given to setItems, one per row; the row at setSelectedPosition is highlighted.
 */
public class RootListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems needs a non-null array, because
     * getCount reads its length.
     */
    private String[] mItems = new String[0];
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;

    public RootListViewAdapter(Context context) {
        mContext = context;
    }

    public void setItems(String[] items) {
        mItems = items;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as the TextView. The background is set on every call,
        // so a reused row never keeps an old highlight.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        textView.setText(mItems[position]);
        textView.setBackgroundColor(position == mSelectedPosition ? Color.parseColor("#DCE6F2") : Color.WHITE);
        return textView;
    }
}
