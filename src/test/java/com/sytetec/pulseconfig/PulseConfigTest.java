/*
 * Runs the whole program end to end against the Board process on a virtual serial port, checking
 * both the window and the text exchanged with the board. start() launches Board, collects its
 * console output in boardLines, starts main.main and waits until the level combo holds its two
 * items. The tests run in their fixed order and share state: the connection, field values and box
 * ticks carry on from one test to the next. All reads and changes of JavaFX controls go through
 * fx, and all waits poll through await. Board lines beginning "< " are commands the program sent,
 * and lines beginning "> " are Board's replies.
 */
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
	/**
	 * The link path Board makes with socat, so the program's port search must list it.
	 */
	static final String PORT = "/dev/ttyUSB98";
	/**
	 * Every line Board prints, appended by the reader thread; all access synchronizes on the list
	 * itself.
	 */
	static final List<String> boardLines = new ArrayList<>();
	static Process board;
	/**
	 * Each line printed here is sent by Board to the program as board text; autoflush makes it go
	 * out at once.
	 */
	static PrintStream boardConsole;

	@BeforeAll
	static void start() throws Exception {
		// Merging stderr puts Board's and socat's errors into boardLines, so they show in timeout
		// messages.
		board = new ProcessBuilder("java", "stubs/device/Board.java", PORT).redirectErrorStream(true).start();
		boardConsole = new PrintStream(board.getOutputStream(), true);
		// Drains Board's output so its pipe never fills and blocks it; the loop ends at end of
		// stream once Board is destroyed.
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(board.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) synchronized (boardLines) { boardLines.add(line); }
			} catch (Exception closed) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// Board prints this only after both links exist and its end is open, so the program's
		// search can find the port.
		await(() -> boardLines().contains("Board ready on " + PORT));
		// Runs on its own daemon thread so start() can keep polling and the program never holds
		// the test JVM open.
		Thread program = new Thread(() -> main.main(new String[0]));
		program.setDaemon(true);
		program.start();
		// The null checks short-circuit, so fx is called only after the layout has set _cmbbox;
		// Platform.runLater throws if the FX toolkit has not started.
		await(() -> main._combo_mdb_level != null && main._combo_mdb_level._cmbbox != null && fx(() -> main._combo_mdb_level._getsize()) == 2);
	}

	@AfterAll
	static void stop() {
		// destroy ends Board normally, so its shutdown hook can stop socat.
		board.destroy();
	}

	static List<String> boardLines() {
		// Returns a copy, so callers can search or subList it while the reader thread keeps
		// appending.
		synchronized (boardLines) { return new ArrayList<>(boardLines); }
	}

	static long received() {
		// Counts the commands Board matched; tests compare counts before and after to prove
		// nothing was sent.
		return boardLines().stream().filter(l -> l.startsWith("< ")).count();
	}

	/**
	 * Runs work on the FX thread and blocks until it ends, returning its result; a failure comes
	 * back wrapped in RuntimeException. Calling this on the FX thread itself would block forever.
	 */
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
		// Checks every 20 ms; after 8 s without success it fails, printing the program log and all
		// board lines.
		for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean(); Thread.sleep(20))
			if (System.currentTimeMillis() > end) fail("timed out; log:\n" + log() + "\nboard:\n" + boardLines());
	}

	static String log() {
		return fx(() -> main._edit_log.getText());
	}

	static void awaitLog(String text) throws Exception {
		await(() -> log().contains(text));
	}

	/**
	 * Needs an exact line, such as "< SYSRESET".
	 */
	static void awaitBoardGot(String command) throws Exception {
		await(() -> boardLines().contains("< " + command));
	}

	/**
	 * Empties the log so later checks only see new messages, for example a second "Read settings
	 * complete".
	 */
	static void clear() {
		fx(() -> { main._edit_log.setText(""); return null; });
	}

	static void click(Node node) {
		fx(() -> {
			// Labels are wired through setOnMouseClicked, so they get a synthetic primary single
			// click; firing a CheckBox toggles it and so fires its selection listener. Any other
			// node is cast to Button.
			if (node instanceof Label) node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, false, null));
			else if (node instanceof CheckBox) ((CheckBox) node).fire();
			else ((Button) node).fire();
			return null;
		});
	}

	/**
	 * Searches first because the search selects the port to open; does nothing when already
	 * connected.
	 */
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

	/**
	 * Needs at least eight values, one for each field in order.
	 */
	static void fill(anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] fields, String... values) {
		fx(() -> {
			for (int i = 0; i < 8; i++) fields[i].setText(values[i]);
			return null;
		});
	}

	/**
	 * Gives null when no level is selected.
	 */
	static String selectedLevel() {
		return fx(() -> main._combo_mdb_level._cmbbox.getSelectionModel().getSelectedItem());
	}

	/**
	 * Checks the window as it is right after start: default labels and values, no level chosen,
	 * and Connect disabled until a search.
	 */
	@Test @Order(1)
	void startBuildsTheWindow() throws Exception {
		assertArrayEquals(new String[] {"BTN1", "BTN2", "BTN3", "BTN4", "BTN5", "BTN6", "BTN7", "BTN8"},
				fx(() -> java.util.Arrays.stream(main._glabel_buttons).map(l -> l.getObject().getText()).toArray(String[]::new)));
		assertArrayEquals(new String[] {"0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00"}, column(main._gprices));
		assertArrayEquals(new String[] {"0", "0", "0", "0", "0", "0", "0", "0"}, column(main._gpauses));
		assertEquals(List.of("2", "3"), fx(() -> List.copyOf(main._combo_mdb_level._cmbbox.getItems())));
		assertEquals(-1, (int) fx(() -> main._combo_mdb_level._getselectedindex()));
		assertTrue(main._button_connect.getObject().isDisabled());
		javafx.stage.Stage stage = (javafx.stage.Stage) main._mainform.getRootPane().getObject().getScene().getWindow();
		assertTrue(stage.isShowing());
		assertFalse(stage.isResizable());
	}

	@Test @Order(2)
	void nothingIsSentWhileNotConnected() throws Exception {
		long before = received();
		click(main._glabel_buttons[0].getObject());
		click(main._button_read_settings.getObject());
		click(main._button_reset_device.getObject());
		// Splitting with limit -1 gives n+1 pieces for n matches, so 4 means three messages.
		await(() -> log().split("Device is not connected", -1).length == 4);
		// Gives a late write time to reach Board before counting.
		Thread.sleep(300);
		assertEquals(before, received());
	}

	@Test @Order(3)
	void searchListsAndSelectsTheBoardsPort() throws Exception {
		click(main._button_search_serial.getObject());
		assertEquals(PORT, fx(() -> main._combo_serial_port._getselecteditem()));
		// The search selects the last port in the list.
		assertEquals(fx(() -> main._combo_serial_port._getsize() - 1), fx(() -> main._combo_serial_port._getselectedindex()));
		assertFalse(main._button_connect.getObject().isDisabled());
	}

	@Test @Order(4)
	void connectThenDisconnect() throws Exception {
		click(main._button_connect.getObject());
		awaitLog("Serial port connected");
		assertEquals("Disconnect", main._button_connect.getText());
		click(main._button_connect.getObject());
		awaitLog("Serial port disconnected");
		assertEquals("Connect", main._button_connect.getText());
		assertFalse(main._serial_connected);
	}

	@Test @Order(5)
	void listedPortThatFailsToOpen() throws Exception {
		// A link named like a serial device that points nowhere; as asserted, it is listed and
		// selected, but opening it fails.
		java.nio.file.Path gone = java.nio.file.Path.of("/dev/ttyUSB99");
		java.nio.file.Files.createSymbolicLink(gone, java.nio.file.Path.of("/nonexistent"));
		try {
			click(main._button_search_serial.getObject());
			assertEquals(gone.toString(), fx(() -> main._combo_serial_port._getselecteditem()));
			click(main._button_connect.getObject());
			awaitLog("Failed opening serial port");
			assertEquals("Connect", main._button_connect.getText());
		} finally {
			// Removed even on failure, so later searches select PORT again.
			java.nio.file.Files.delete(gone);
		}
	}

	@Test @Order(6)
	void resetDevice() throws Exception {
		connect();
		click(main._button_reset_device.getObject());
		// Board replies "SYSRESETOK".
		awaitBoardGot("SYSRESET");
		awaitLog("Device is restarting now");
	}

	@Test @Order(7)
	void selectProduct() throws Exception {
		connect();
		// Label index 2 sends BUTTON(3); Board answers BUTTONOK for any number from 1 to 8.
		click(main._glabel_buttons[2].getObject());
		awaitBoardGot("BUTTON(3)");
		awaitLog("Selected product #3");
		awaitLog("Product selection OK");
	}

	@Test @Order(8)
	void boardMessagesAndOneSaleEachTimerPeriod() throws Exception {
		connect();
		boardConsole.println("MDBMASTERSTART");
		await(() -> log().startsWith("Device started"));
		boardConsole.println("COINREADY");
		awaitLog("Coin acceptor/changer prepared");
		// A price of 150 is shown as 1.50.
		boardConsole.println("SALE(150,2)");
		awaitLog("Sale button #2 price: 1.50");
		boardConsole.println("SALE(250,4)");
		// Once BILLOK is logged, the second SALE has surely been handled, yet it logged nothing.
		boardConsole.println("BILLOK");
		awaitLog("Bill validator OK");
		assertFalse(log().contains("Sale button #4"));
		// After 2.1 s the same SALE is logged, so only one sale is shown in each timer period.
		Thread.sleep(2100);
		boardConsole.println("SALE(250,4)");
		awaitLog("Sale button #4 price: 2.50");
	}

	@Test @Order(9)
	void readSettingsFillsTheFields() throws Exception {
		connect();
		clear();
		click(main._button_read_settings.getObject());
		awaitLog("Read settings complete");
		// Board's starting prices of 100 to 450 are shown as 1.00 to 4.50.
		assertArrayEquals(new String[] {"1.00", "1.50", "2.00", "2.50", "3.00", "3.50", "4.00", "4.50"}, column(main._gprices));
		assertArrayEquals(new String[] {"1", "2", "3", "4", "5", "6", "7", "8"}, column(main._gquantities));
		assertArrayEquals(new String[] {"50", "50", "50", "50", "50", "50", "50", "50"}, column(main._glens));
		assertArrayEquals(new String[] {"100", "100", "100", "100", "100", "100", "100", "100"}, column(main._gpauses));
		// From Board's "2,16,2,0,-1": level 2 is selected, and -1 leaves every box clear.
		assertEquals("2", selectedLevel());
		assertArrayEquals(new boolean[8], boxes());

		clear();
		int before = boardLines().size();
		// A reply with two prices instead of eight, sent without being asked for.
		boardConsole.println("PRICES(100,200)");
		awaitLog("Read settings complete");
		Thread.sleep(300);
		List<String> lines = boardLines();
		// The bad reply makes the program ask PRICES? once, then go on through the rest of the
		// read chain.
		assertEquals(List.of("< PRICES?", "< QUANTITIES?", "< PULSELENS?", "< PULSEPAUSES?", "< VMCSETTINGS?"),
				lines.subList(before, lines.size()).stream().filter(l -> l.startsWith("< ")).toList(), "a bad reply is asked again, once");
	}

	@Test @Order(10)
	void writeSettingsThenReadThemBack() throws Exception {
		connect();
		String[] prices = {"0.50", "1.25", "2.10", "3.75", "10.00", "0.05", "7.50", "12.00"};
		fill(main._gprices, prices);
		fill(main._gquantities, "8", "7", "6", "5", "4", "3", "2", "1");
		fill(main._glens, "10", "20", "30", "40", "50", "60", "70", "80");
		fill(main._gpauses, "15", "25", "35", "45", "55", "65", "75", "85");
		// Chooses level 3 and ticks box index 4 for the write.
		fx(() -> { main._combo_mdb_level._cmbbox.getSelectionModel().select("3"); return null; });
		click(main._gcheckbox[4].getObject());
		click(main._button_write_settings.getObject());
		awaitLog("GOOD TO GO! :-))");
		// Prices go out in hundredths: 0.50 as 50, 10.00 as 1000 and 0.05 as 5. VMCSETTINGS
		// carries level 3 first and box index 4 last.
		for (String sent : new String[] {"PRICES(50,125,210,375,1000,5,750,1200)", "QUANTITIES(8,7,6,5,4,3,2,1)",
				"PULSELENS(10,20,30,40,50,60,70,80)", "PULSEPAUSES(15,25,35,45,55,65,75,85)", "VMCSETTINGS(3,16,2,0,4)", "SAVESETTINGS"})
			assertTrue(boardLines().contains("< " + sent), sent);

		// Spoils the fields, the level and the boxes so the read-back has to restore each of them
		// from Board.
		fill(main._gprices, "0", "0", "0", "0", "0", "0", "0", "0");
		fx(() -> main._combo_mdb_level._setselectedindex(-1));
		click(main._gcheckbox[0].getObject());
		clear();
		click(main._button_read_settings.getObject());
		awaitLog("Read settings complete");
		assertArrayEquals(prices, column(main._gprices));
		assertArrayEquals(new String[] {"15", "25", "35", "45", "55", "65", "75", "85"}, column(main._gpauses));
		assertEquals("3", selectedLevel());
		assertArrayEquals(new boolean[] {false, false, false, false, true, false, false, false}, boxes());

		long before = received();
		// A comma as the decimal sign fails the price parse, so no command is sent at all.
		type(main._gprices[3].getObject(), "3,75");
		clear();
		click(main._button_write_settings.getObject());
		awaitLog("Error parsing prices, please check price values");
		Thread.sleep(300);
		assertEquals(before, received());
	}

	@Test @Order(11)
	void oneAutoCashlessBoxAtATime() throws Exception {
		connect();
		fill(main._gprices, "1", "1", "1", "1", "1", "1", "1", "1");
		// Depends on the box ticked in test 10.
		assertTrue(boxes()[4], "ticked by the write test");
		Thread.sleep(1100);
		clear();
		click(main._gcheckbox[2].getObject());
		// Ticking box 2 clears box 4, so only one box is ticked at a time.
		assertArrayEquals(new boolean[] {false, false, true, false, false, false, false, false}, boxes());
		awaitLog("Automatic cashless price for Level 2 on button #3");
		Thread.sleep(1100);
		click(main._gcheckbox[2].getObject());
		awaitLog("Disable automatic cashless price for Level 2");
		click(main._button_write_settings.getObject());
		// With no box ticked the last value is -1; level 3 stays from test 10.
		awaitBoardGot("VMCSETTINGS(3,16,2,0,-1)");
		awaitLog("GOOD TO GO! :-))");
	}

	@Test @Order(12)
	void repliesWithTooFewValuesFailTheirParse() {
		// Eight prices are needed, so three fail.
		assertFalse(fx(() -> prel._prel_parse_prices("PRICES(100,200,300)")));
		// Fails without the closing bracket, even with all eight values.
		assertFalse(fx(() -> prel._prel_parse_quantities("QUANTITIES(1,2,3,4,5,6,7,8")));
		assertFalse(fx(() -> prel._prel_parse_vmc_settings("VMCSETTINGS(2,16,2)")));
		// Five values pass.
		assertTrue(fx(() -> prel._prel_parse_vmc_settings("VMCSETTINGS(4,16,2,0,-1)")));
		// As asserted, level 4, which the combo does not list, leaves no level selected, and -1
		// clears every box.
		assertNull(selectedLevel());
		assertArrayEquals(new boolean[8], boxes());
	}

	@Test @Order(13)
	void aBadValueStopsTheWriteChainBeforeSaving() throws Exception {
		connect();
		fill(main._gprices, "1", "1", "1", "1", "1", "1", "1", "1");
		fill(main._gquantities, "2", "2", "2", "2", "2", "2", "2", "2");
		type(main._glens[7].getObject(), "long");
		int before = boardLines().size();
		click(main._button_write_settings.getObject());
		awaitLog("Error parsing pulses length, please check pulses length values");
		Thread.sleep(300);
		// Each command waits for its OK reply before the next one goes out. The bad pulse length
		// stops the chain before PULSELENS, so PULSEPAUSES, VMCSETTINGS and SAVESETTINGS are never
		// sent.
		assertEquals(List.of("< PRICES(100,100,100,100,100,100,100,100)", "> PRICESOK", "< QUANTITIES(2,2,2,2,2,2,2,2)", "> QUANTITIESOK"),
				boardLines().subList(before, boardLines().size()));
	}
}
