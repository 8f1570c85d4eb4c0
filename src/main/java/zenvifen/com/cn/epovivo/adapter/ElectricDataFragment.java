/*
 * The list view is set in onCreateView before the task starts, so onPostExecute, which runs on the
 * main thread, always finds it. The task's background step turns four argument strings into a
 * Fetch call. Its result step turns each ElectricDataBean into a map row for a SimpleAdapter.
 */
package zenvifen.com.cn.epovivo.adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import zenvifen.com.cn.epovivo.ElectricDataBean;
import zenvifen.com.cn.epovivo.Fetch;
import zenvifen.com.cn.epovivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data tab of the electric data screen. With the arguments data, date, searchtype and
 * selecttype it fetches the readings through Fetch off the main thread and lists them; without
 * arguments it lists nothing.
 */
public class ElectricDataFragment extends Fragment {

    /**
     * FROM and TO pair by index: name fills electric_item_name, transformer fills
     * electric_item_value, and so on. Both arrays must keep the same order and length.
     */
    private static final String[] FROM = {"name", "transformer", "date", "time"};
    private static final int[] TO = {R.id.electric_item_name, R.id.electric_item_value, R.id.electric_item_date, R.id.electric_item_time};

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electric_data, container, false);
        mListView = view.findViewById(R.id.electric_data_list);
        Bundle args = getArguments();
        if (args != null) {
            // The order matters: doInBackground passes params 0 to 3 straight to the Fetch
            // constructor. A missing key gives null in its slot, not a shorter array.
            new FetchItemTask().execute(args.getString("data"), args.getString("date"),
                    args.getString("searchtype"), args.getString("selecttype"));
        }
        return view;
    }

    private class FetchItemTask extends AsyncTask<String, Void, List<ElectricDataBean>> {

        @Override
        protected List<ElectricDataBean> doInBackground(String... params) {
            return new Fetch(params[0], params[1], params[2], params[3]).fetchItems();
        }

        @Override
        protected void onPostExecute(List<ElectricDataBean> electricDatas) {
            List<Map<String, String>> rows = new ArrayList<>();
            // When fetchItems returns an empty list, as FetchTest expects for a failed reply, this
            // loop adds nothing and the list gets an adapter with zero rows.
            for (ElectricDataBean bean : electricDatas) {
                Map<String, String> row = new HashMap<>();
                row.put("name", bean.getName());
                row.put("transformer", bean.getTransformer());
                row.put("date", bean.getDate());
                row.put("time", bean.getTime());
                rows.add(row);
            }
            // Each run sets a new adapter in place of any earlier one. ElectricDataActivityTest
            // treats a non-null adapter as the sign that the task has finished.
            mListView.setAdapter(new SimpleAdapter(mListView.getContext(), rows, R.layout.electric_data_item, FROM, TO));
        }
    }
}
