// Stands in for B4J's PaneWrapper: a JavaFX Pane that loads a layout file and holds nodes.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import com.sytetec.pulseconfig.b4xcombobox;
import java.util.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {

	// Loads Files/<name>.fxml into this pane, sets each view with an fx:id into the module's field _<fx:id>
	// and wires its events under the name that its eventName property gives, else its fx:id.
	@SuppressWarnings("unchecked")
	public void LoadLayout(BA ba, String name) throws Exception {
		FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/Files/" + name + ".fxml"));
		object.getChildren().add(loader.load());
		for (Map.Entry<String, Object> view : loader.getNamespace().entrySet()) {
			if (!(view.getValue() instanceof Node)) continue;
			Node node = (Node) view.getValue();
			Object wrapper = ba.module.getField("_" + view.getKey()).get(null);
			if (wrapper instanceof b4xcombobox) ((b4xcombobox) wrapper)._cmbbox = (ComboBox<String>) node;
			else ((AbsObjectWrapper<Node>) wrapper).setObject(node);
			wire(ba, node, (String) node.getProperties().getOrDefault("eventName", view.getKey()));
		}
	}

	public void AddNode(Node node, double left, double top, double width, double height) {
		object.getChildren().add(node);
		node.relocate(left, top);
		((Region) node).setPrefSize(width, height);
	}

	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
	}
}
