// Stands in for B4J's B4XViewWrapper; the program only creates its XUI object.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
	public static class XUI {
	}
}
