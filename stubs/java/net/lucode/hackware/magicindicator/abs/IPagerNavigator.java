// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this
// project; it has only the members the app calls.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
