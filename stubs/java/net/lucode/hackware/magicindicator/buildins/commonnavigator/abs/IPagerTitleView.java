// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this
// project; it has only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
