/*
 * Callback for passing an untyped command with any number of arguments.
 */
package rennotra.bestcamera365.rennotra.Variables;

public interface IActivityCommandListener {
    void onCommandCatched(Object... param);
}
