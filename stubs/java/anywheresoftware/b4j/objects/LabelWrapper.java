// Stands in for B4J's LabelWrapper: a JavaFX Label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
	public void Initialize(BA ba, String eventName) {
		initialize(ba, new Label(), eventName);
	}

	public void setAlignment(String alignment) {
		object.setAlignment(Pos.valueOf(alignment));
	}

	public void setText(String text) {
		object.setText(text);
	}
}
