/*
 * Callback asking to remove the item at the given position.
 */
package rennotra.bestcamera365.rennotra.DragAndDrop;

public interface RemoveListener {
    void onRemove(int which);
}
