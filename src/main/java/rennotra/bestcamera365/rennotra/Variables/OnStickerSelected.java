/*
 * Callback reporting a selected sticker by its path.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface OnStickerSelected {
    void onSelected(String path);
}
