// Stands in for B4J's NodeWrapper: a JavaFX node with its Tag, place, enabled state and events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

	// A button raises <event>_click, a label <event>_mouseclicked and a check box <event>_checkedchange.
	static void wire(BA ba, Node node, String event) {
		if (node instanceof Button)
			((Button) node).setOnAction(e -> ba.raiseEvent(node, event + "_click"));
		else if (node instanceof CheckBox)
			((CheckBox) node).selectedProperty().addListener((o, was, checked) -> ba.raiseEvent(node, event + "_checkedchange", checked));
		else if (node instanceof Label)
			node.setOnMouseClicked(e -> ba.raiseEvent(node, event + "_mouseclicked", AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), e)));
	}

	void initialize(BA ba, T node, String event) {
		object = node;
		wire(ba, node, event);
	}

	public Object getTag() {
		return object.getUserData();
	}

	public void setTag(Object tag) {
		object.setUserData(tag);
	}

	public double getLeft() {
		return object.getLayoutX();
	}

	public double getTop() {
		return object.getLayoutY();
	}

	public double getWidth() {
		return ((Region) object).getPrefWidth();
	}

	public void setEnabled(boolean enabled) {
		object.setDisable(!enabled);
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
	}

	public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
	}
}
