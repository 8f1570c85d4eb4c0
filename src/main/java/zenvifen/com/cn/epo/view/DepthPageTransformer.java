/*
 * A ViewPager page transformer that leaves every page exactly as the pager lays it out, with no
 * scaling, fading or movement.
 */
package zenvifen.com.cn.epo.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    public DepthPageTransformer(){}
    @Override
    public void transformPage(@NonNull View page, float position) {
        // No transformation is applied to the pages.
    }
}
