/*
 * Shows the static activity_datareveal layout and holds no state or behaviour of its own beyond
 * that.
 */
package zenvifen.com.cn.epovivo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zenvifen.com.cn.epovivo.R;

public class DataRevealActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datareveal);
    }
}
