/*
 * The same detector as sisma1 with double its threshold, 0.6 on any axis.
 */
package ixlevik.web.quakefree;

// quake detection at alert level 3-4
public class sisma2 extends sisma1 {
	public static sisma2 mostCurrent;

	public static Class<?> getObject() {
		return sisma2.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public float _threshold() {
return 0.6f;
}
}
