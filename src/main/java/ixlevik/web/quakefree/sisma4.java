/*
 * The same detector as sisma1 with the largest threshold, 2.4, so a 1.0 shift leaves it silent.
 */
package ixlevik.web.quakefree;

// quake detection at alert level 7-8
public class sisma4 extends sisma1 {
	public static sisma4 mostCurrent;

	public static Class<?> getObject() {
		return sisma4.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public float _threshold() {
return 2.4f;
}
}
