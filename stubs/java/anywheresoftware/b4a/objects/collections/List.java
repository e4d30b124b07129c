// Stands in for B4J's List: a Java list.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		object = new ArrayList<>();
	}

	public void Add(Object item) {
		object.add(item);
	}

	public int getSize() {
		return object.size();
	}
}
