/*
 * Lists AlarmDataBean items in a RecyclerView, alternating two row layouts by position.
 * getItemViewType gives 0 for even and 1 for odd positions, onCreateViewHolder inflates the
 * matching layout, and each ViewHolder fills its date, alarm type and content text. The adapter
 * reads the list it was given directly, so the caller's changes to that list show only after a
 * notify call or a new adapter.
 */
package zenvifen.com.cn.epovivo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class RecyclerViewAdapter_second extends RecyclerView.Adapter<RecyclerViewAdapter_second.ViewHolder> {

    private List<AlarmDataBean> mAlarmDataBeans = new ArrayList<>();


    public RecyclerViewAdapter_second(List<AlarmDataBean> alarmDataBeans) {
        mAlarmDataBeans = alarmDataBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 (even rows, such as position 0 or 2) uses alarm_listview2_item_layout, and type 1
        // (such as position 3) uses alarm_listview_item_layout. Both layouts must contain the
        // three view ids that ViewHolder looks up.
        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alarm_listview2_item_layout, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alarm_listview_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            AlarmDataBean bean = mAlarmDataBeans.get(position);
            holder.bind(bean);

    }

    // Alternate the item layout between even and odd rows
    @Override
    public int getItemViewType(int position) {
        return position%2==0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mAlarmDataBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_date, tv_alarm_type, tv_content;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.alarm_item_date);
            tv_content = itemView.findViewById(R.id.alarm_item_content);
            tv_alarm_type = itemView.findViewById(R.id.alarm_item_title);
        }
        public void bind(AlarmDataBean bean){

            // Date and time are joined with a single space; a null part appears as the text null.
            tv_date.setText(bean.getDate()+" "+bean.getTime());
            tv_alarm_type.setText(bean.getAlarmtype());
            tv_content.setText(bean.getAlarminfo());

        }
    }


}
