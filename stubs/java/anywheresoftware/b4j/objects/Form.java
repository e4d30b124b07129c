// Stands in for B4J's Form: a stage with a root pane of the given size; a close request raises mainform_closerequest.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

	public void initWithStage(BA ba, Stage stage, int width, int height) {
		this.stage = stage;
		rootPane.setObject(new Pane());
		stage.setScene(new Scene(rootPane.getObject(), width, height));
		stage.setOnCloseRequest(e -> ba.raiseEvent(this, "mainform_closerequest", AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e)));
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void setResizable(boolean resizable) {
		stage.setResizable(resizable);
	}

	public void Show() {
		stage.show();
	}
}
