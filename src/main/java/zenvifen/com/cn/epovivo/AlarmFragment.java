/*
 * Shows alarm records fetched from a server in a list. onCreate turns its arguments (name, date,
 * type, info) into one AlarmDataPost request item and starts a background FetchItemTask, which
 * sends it through Fetch2. onCreateView builds the RecyclerView over the initially empty
 * mDataBeans. When the task finishes, the fetched list replaces mDataBeans and a new adapter is
 * attached. The fragment must be created with an arguments Bundle, because getArguments is read
 * without a null check.
 */
package zenvifen.com.cn.epovivo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlarmFragment extends Fragment{

    private TextView mTextView;
    private RecyclerView mRecyclerView;

    RecyclerViewAdapter_second mRecyclerViewAdapter;
    private List<AlarmDataBean> mDataBeans = new ArrayList<>();
    private List<AlarmDataPost> items = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        String home = args.getString("name");
        String date = args.getString("date");
        String type = args.getString("type");
        String info = args.getString("info");
        AlarmDataPost item = new AlarmDataPost();
        item.setHome(home);
        item.setStarttime(date);
        item.setType(type);
        item.setInfo(info);
        items.add(item);
        Log.e("参数fragment",home+date+type+info);
        // The request runs off the main thread, and its result arrives in onPostExecute on the
        // main thread. onPostExecute needs mRecyclerView to have been set by onCreateView by then.
        new FetchItemTask(items).execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_alarm,container,false);

        mTextView = view.findViewById(R.id.tv_RecyclerView_title);
        mRecyclerView = view.findViewById(R.id.data_recycler_view);

        mRecyclerViewAdapter = new RecyclerViewAdapter_second(mDataBeans);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        return view;
    }



    /**
     * Builds a fresh adapter on the current mDataBeans instead of notifying the old one, so the
     * shown list always matches the field.
     */
    private void setupAdapter(){
        mRecyclerViewAdapter = new RecyclerViewAdapter_second(mDataBeans);

        mRecyclerView.setAdapter(mRecyclerViewAdapter);

    }


    private class FetchItemTask extends AsyncTask<Void,Void,List<AlarmDataBean>> {

        private List<AlarmDataPost> mItems = new ArrayList<>();

        public FetchItemTask(List<AlarmDataPost> items){
            mItems = items;
        }

        @Override
        protected List<AlarmDataBean> doInBackground(Void... params) {
            return new Fetch2(mItems).fetchItems();
        }

        @Override
        protected void onPostExecute(List<AlarmDataBean> alarm) {

            if(mDataBeans == null){
                mDataBeans = alarm;
                setupAdapter();
            }else{
                // Clearing first empties the old list, which the previous adapter still holds,
                // before the field points at the fetched list. On a failed fetch Fetch2 returns an
                // empty list, so the screen becomes empty.
                mDataBeans.clear();
                mDataBeans = alarm;
                setupAdapter();
            }

        }
    }


}
