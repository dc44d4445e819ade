/*
 * Callbacks reporting a new background color or a new background image frame id.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface IBackgroundChangeListener {
    void onBackgroundColorChanged(int color);
    void onBackgroundImageChanged(int imageFrameId);
}
