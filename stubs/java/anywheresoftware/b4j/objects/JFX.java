// Stands in for B4J's JFX object; the program only creates it.
package anywheresoftware.b4j.objects;

public class JFX {
}
