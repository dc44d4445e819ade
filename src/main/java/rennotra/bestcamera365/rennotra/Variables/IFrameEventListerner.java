package rennotra.bestcamera365.rennotra.Variables;

/**
 * Reports the selected frame by its path.
 */
public interface IFrameEventListerner {
    void onFrameSelected(String path);
}
