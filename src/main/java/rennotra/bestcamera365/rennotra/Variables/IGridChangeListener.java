/*
 * Callback reporting the newly chosen grid by its index.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface IGridChangeListener {
    void onchanged(int gridIndex);
}
