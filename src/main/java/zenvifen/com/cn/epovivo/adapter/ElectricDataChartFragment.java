package zenvifen.com.cn.epovivo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zenvifen.com.cn.epovivo.R;

/**
 * The chart tab of the electric data screen; it only shows its layout.
 */
public class ElectricDataChartFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_electric_data_chart, container, false);
    }
}
