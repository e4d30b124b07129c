// Stands in for B4J's CheckboxWrapper: a JavaFX CheckBox.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
	public void Initialize(BA ba, String eventName) {
		initialize(ba, new CheckBox(), eventName);
	}

	public void setChecked(boolean checked) {
		object.setSelected(checked);
	}
}
