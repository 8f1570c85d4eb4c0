package zenvifen.com.cn.epovivo.adapter;

import android.content.Context;

/**
 * Lists the row of items that position names, highlighted as RootListViewAdapter does.
 */
public class SubListViewAdapter extends RootListViewAdapter {

    public SubListViewAdapter(Context context, String[][] items, int position) {
        super(context);
        setItems(items[position]);
    }
}
