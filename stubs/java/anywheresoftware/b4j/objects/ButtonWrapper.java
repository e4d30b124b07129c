// Stands in for B4J's ButtonWrapper: a JavaFX Button.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
	public String getText() {
		return object.getText();
	}

	public void setText(String text) {
		object.setText(text);
	}
}
