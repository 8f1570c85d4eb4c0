/*
 * Inflates activity_main and wires seven buttons, each to start a different screen through an
 * explicit Intent; nothing else is kept.
 */
package zenvifen.com.cn.epovivo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zenvifen.com.cn.epovivo.activity.AlarmActivity;
import zenvifen.com.cn.epovivo.activity.ConditionActivity;
import zenvifen.com.cn.epovivo.activity.DataRevealActivity;
import zenvifen.com.cn.epovivo.activity.ElectricDataActivity;
import zenvifen.com.cn.epovivo.activity.PatrolActivity;
import zenvifen.com.cn.epovivo.activity.WarnActivity;

/**
 * The launcher: one button per screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each id must exist in activity_main, or findViewById returns null and open throws when
        // it sets the listener.
        open(R.id.btn_open_electric_data, ElectricDataActivity.class);
        open(R.id.btn_open_alarm, AlarmActivity.class);
        open(R.id.btn_open_condition, ConditionActivity.class);
        open(R.id.btn_open_patrol, PatrolActivity.class);
        open(R.id.btn_open_warn, WarnActivity.class);
        open(R.id.btn_open_data_reveal, DataRevealActivity.class);
        open(R.id.btn_open_get_info, GetInfo.class);
    }

    /**
     * The lambda captures screen, and this inside it is the activity, so each click builds a fresh
     * Intent for that class. MainActivityTest checks every pairing.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
