/*
 * Callback for reporting a photo update with any untyped arguments.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface IFragmentEventListener {
    void onPhotoUpdate(Object... param);
}
