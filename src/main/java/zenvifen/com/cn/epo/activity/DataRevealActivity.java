/*
 * Shows the activity_datareveal layout and adds no behaviour of its own.
 */
package zenvifen.com.cn.epo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zenvifen.com.cn.epovivo.R;

public class DataRevealActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datareveal);
    }
}
