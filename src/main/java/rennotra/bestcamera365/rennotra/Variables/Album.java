/*
 * Plain data holder for an album's name, id, count and cover.
 */
package rennotra.bestcamera365.rennotra.Variables;

public class Album {
    public String name;
    public int Id;
    public int count;
    public int coverId;
    public String coverPath;
}
