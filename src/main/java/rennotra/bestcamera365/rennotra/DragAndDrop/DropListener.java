/*
 * Callback reporting that an item moved from one position to another.
 */
package rennotra.bestcamera365.rennotra.DragAndDrop;

public interface DropListener {
    void onDrop(int from, int to);
}
