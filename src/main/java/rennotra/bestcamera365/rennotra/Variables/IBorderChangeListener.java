/*
 * Notifications that border margin, padding or corner radius has changed.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface IBorderChangeListener {
    void onMarginChanged();
    void onPaddingChanged();
    void onRadiusChange();
}
