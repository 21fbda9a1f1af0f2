// Stand-in for the host framework: makes objects of a named class.
package org.zkoss.lang;

/** Class utilities. */
public class Classes {
	/** Returns a new instance of the class, loaded by the thread's context class loader. */
	public static Object newInstanceByThread(String clsName) throws ReflectiveOperationException {
		return Class.forName(clsName, true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
	}
}
