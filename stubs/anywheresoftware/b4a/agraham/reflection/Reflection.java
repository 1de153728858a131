// Stand-in for the reflection library's Reflection: runs a static method by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] parameters = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			parameters[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(method, parameters).invoke(null, args);
	}
}
