/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator): what a
 * MagicIndicator shows; it is told the pager's scroll and selection, and when it is attached.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** The titles changed: build them again. */
    void notifyDataSetChanged();
}
