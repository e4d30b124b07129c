// Stands in for XUI Views' B4XComboBox: the JavaFX ComboBox that the layout gives it.
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class b4xcombobox {
	public ComboBox<String> _cmbbox;

	public String _setitems(List items) throws Exception {
		_cmbbox.getItems().clear();
		for (Object item : items.getObject()) _cmbbox.getItems().add(String.valueOf(item));
		return "";
	}

	public String _setselectedindex(int index) throws Exception {
		if (index < 0) _cmbbox.getSelectionModel().clearSelection();
		else _cmbbox.getSelectionModel().select(index);
		return "";
	}

	public int _getselectedindex() throws Exception {
		return _cmbbox.getSelectionModel().getSelectedIndex();
	}

	public String _getselecteditem() throws Exception {
		int index = _getselectedindex();
		return index < 0 ? "" : _cmbbox.getItems().get(index);
	}

	public int _getsize() throws Exception {
		return _cmbbox.getItems().size();
	}
}
