// Stand-in for the runtime's object wrappers: holds the wrapped object.
package anywheresoftware.b4a;

public class ObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
