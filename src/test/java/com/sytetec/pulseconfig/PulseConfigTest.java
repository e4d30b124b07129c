package com.sytetec.pulseconfig;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The program as a user starts it (main.main), joined to the board's stand-in on its own port.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PulseConfigTest {
	static final String PORT = "/dev/ttyUSB98";
	static final List<String> boardLines = new ArrayList<>();
	static Process board;
	static PrintStream boardConsole;

	@BeforeAll
	static void start() throws Exception {
		board = new ProcessBuilder("java", "stubs/device/Board.java", PORT).redirectErrorStream(true).start();
		boardConsole = new PrintStream(board.getOutputStream(), true);
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(board.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) synchronized (boardLines) { boardLines.add(line); }
			} catch (Exception closed) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		await(() -> boardLines().contains("Board ready on " + PORT));
		Thread program = new Thread(() -> main.main(new String[0]));
		program.setDaemon(true);
		program.start();
		await(() -> main._combo_mdb_level != null && main._combo_mdb_level._cmbbox != null && fx(() -> main._combo_mdb_level._getsize()) == 2);
	}

	@AfterAll
	static void stop() {
		board.destroy();
	}

	static List<String> boardLines() {
		synchronized (boardLines) { return new ArrayList<>(boardLines); }
	}

	static long received() {
		return boardLines().stream().filter(l -> l.startsWith("< ")).count();
	}

	static <T> T fx(Callable<T> work) {
		FutureTask<T> task = new FutureTask<>(work);
		Platform.runLater(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void await(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean(); Thread.sleep(20))
			if (System.currentTimeMillis() > end) fail("timed out; log:\n" + log() + "\nboard:\n" + boardLines());
	}

	static String log() {
		return fx(() -> main._edit_log.getText());
	}

	static void awaitLog(String text) throws Exception {
		await(() -> log().contains(text));
	}

	static void awaitBoardGot(String command) throws Exception {
		await(() -> boardLines().contains("< " + command));
	}

	static void clear() {
		fx(() -> { main._edit_log.setText(""); return null; });
	}

	static void click(Node node) {
		fx(() -> {
			if (node instanceof Label) node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, false, null));
			else if (node instanceof CheckBox) ((CheckBox) node).fire();
			else ((Button) node).fire();
			return null;
		});
	}

	static void connect() throws Exception {
		if (main._serial_connected) return;
		click(main._button_search_serial.getObject());
		click(main._button_connect.getObject());
		awaitLog("Serial port connected");
	}

	static void type(TextField field, String text) {
		fx(() -> { field.setText(text); return null; });
	}

	static String[] column(anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] fields) {
		return fx(() -> java.util.Arrays.stream(fields).map(f -> f.getText()).toArray(String[]::new));
	}

	static boolean[] boxes() {
		return fx(() -> {
			boolean[] checked = new boolean[8];
			for (int i = 0; i < 8; i++) checked[i] = main._gcheckbox[i].getObject().isSelected();
			return checked;
		});
	}

	@Test @Order(1)
	void j1StartBuildsTheWindow() throws Exception {
		assertArrayEquals(new String[] {"BTN1", "BTN2", "BTN3", "BTN4", "BTN5", "BTN6", "BTN7", "BTN8"},
				fx(() -> java.util.Arrays.stream(main._glabel_buttons).map(l -> l.getText()).toArray(String[]::new)));
		assertArrayEquals(new String[] {"0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00"}, column(main._gprices));
		assertArrayEquals(new String[] {"0", "0", "0", "0", "0", "0", "0", "0"}, column(main._gpauses));
		assertEquals(List.of("2", "3"), fx(() -> List.copyOf(main._combo_mdb_level._cmbbox.getItems())));
		assertEquals(-1, (int) fx(() -> main._combo_mdb_level._getselectedindex()));
		assertTrue(main._button_connect.getObject().isDisabled());
		javafx.stage.Stage stage = (javafx.stage.Stage) main._mainform.getRootPane().getObject().getScene().getWindow();
		assertTrue(stage.isShowing());
		assertFalse(stage.isResizable());
	}
}
