// Stands in for B4J's TextInputControlWrapper: JavaFX text fields and text areas.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() {
		return object.getText();
	}

	public void setText(String text) {
		object.setText(text);
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
		public void Initialize(BA ba, String eventName) {
			initialize(ba, new TextField(), eventName);
		}
	}

	public static class TextAreaWrapper extends TextInputControlWrapper<TextArea> {
		public void SetSelection(int anchor, int caret) {
			object.selectRange(anchor, caret);
		}
	}
}
