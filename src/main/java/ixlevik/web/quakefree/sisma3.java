/*
 * The same detector as sisma1 with a threshold of 1.2, four times sisma1's.
 */
package ixlevik.web.quakefree;

// quake detection at alert level 5-6
public class sisma3 extends sisma1 {
	public static sisma3 mostCurrent;

	public static Class<?> getObject() {
		return sisma3.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public float _threshold() {
return 1.2f;
}
}
