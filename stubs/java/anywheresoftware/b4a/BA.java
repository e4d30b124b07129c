// Stands in for B4J's BA: a module's event subs, found by name and called with the sender of the running event.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BA {
	public Class<?> module;
	public Object sender;
	public Exception lastException;
	private final Map<String, Method> subs = new HashMap<>();

	public void loadHtSubs(Class<?> c) {
		module = c;
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_")) subs.put(m.getName().toLowerCase(), m);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = subs.get("_" + event.toLowerCase());
		// In this stub a missing sub always gives null and throwErrorIfMissingSub is ignored,
		// unlike B4J, which throws when that flag is true.
		if (m == null) return null;
		Object previous = this.sender;
		this.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			this.sender = previous;
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
