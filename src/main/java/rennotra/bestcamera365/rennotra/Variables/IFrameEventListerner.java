package rennotra.bestcamera365.rennotra.Variables;

/**
 * Reports the selected frame by its name.
 */
public interface IFrameEventListerner {
    void onFrameSelected(String framename);
}
