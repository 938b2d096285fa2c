// Stands in for MagicIndicator's IPagerIndicator: the mark under the current tab, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * onPositionDataProvide takes the title views here; the library's passes a list of PositionData.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    // The title views, laid out in the same parent as the indicator.
    void onPositionDataProvide(List<View> titleViews);
}
