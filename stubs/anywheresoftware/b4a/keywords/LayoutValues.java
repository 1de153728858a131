// Stand-in for the runtime's LayoutValues: the screen's size.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	/**
	 * Only Width exists here; B4A's LayoutValues also has Height and Scale.
	 */
	public int Width;
}
