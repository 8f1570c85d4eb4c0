/*
 * A ViewPager page transformer whose transformPage changes nothing, so pages move untransformed.
 */
package zenvifen.com.cn.epovivo.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer{

    @Override
    public void transformPage(@NonNull View view, float position) {
    }
}
