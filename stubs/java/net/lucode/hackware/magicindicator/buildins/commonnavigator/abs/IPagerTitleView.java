// Stands in for MagicIndicator's IPagerTitleView: a tab title told how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * onLeave and onEnter lack the leftToRight argument the library's versions take.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    // While the pager moves between pages: the title being left and the one being entered, by fraction.
    void onLeave(int index, int totalCount, float leavePercent);

    void onEnter(int index, int totalCount, float enterPercent);
}
