/*
 * A JavaFX desktop tool that talks to a pulse-output device over a serial port so its eight
 * per-button settings can be read, edited and written back. start runs the one-time
 * process-globals setup and then raises the appstart event, which loads the "main" layout and
 * builds eight columns of fields, button labels and checkboxes. Button handlers open or close the
 * port and send ASCII commands through the shared AsyncStreams object; incoming bytes are decoded
 * and handed to prel for logging and parsing. The static fields are the shared state that every
 * handler reads, so _process_globals must run before appstart touches them.
 */
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/**
 * Extends Application so that launch() calls start on the JavaFX thread, and that is where the
 * whole UI is set up.
 */
public class main extends Application {

	public static main mostCurrent = new main();
	/**
	 * Event dispatcher for this module; handler methods are looked up by event name, so names such
	 * as "aser" and "glabel_buttons" below tie objects to the methods with matching prefixes.
	 */
	public static BA ba = new FxBA("com.sytetec.pulseconfig", "com.sytetec.pulseconfig.main", null);
	static {
		// Registers this class's handler methods so that raiseEvent can find them by name.
		ba.loadHtSubs(com.sytetec.pulseconfig.main.class);
		// Only when the dispatcher is a shell variant are the SHELL and CREATE events raised here;
		// the normal path goes through start instead.
		if (ba.getClass().getName().endsWith("ShellBA")) {
            
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.sytetec.pulseconfig.main", ba);
		}
        
	}

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start (Stage s) {
        try {
			// Turns off LCD subpixel text rendering before any scene is created, because the
			// property is read when rendering starts.
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
			
	        // Sets the density from the primary screen's DPI, so that later size conversions use
	        // this display.
	        Common.setDensity(javafx.stage.Screen.getPrimary().getDpi());
			
			Common.LogDebug("Program started.");
			
			// Must come before the Form is built and appstart is raised, because appstart calls
			// Initialize on the wrapper objects that _process_globals creates.
			initializeProcessGlobals();
            Form f = new Form();
            // Opens the window at 900 by 650; appstart later makes it non-resizable, so the
            // layout's absolute positions stay valid.
            f.initWithStage(ba, s, 900, 650);
            // Passes the raw command-line arguments as a String array to the appstart handler
            // below.
            ba.raiseEvent(null, "appstart", f, (String[])(getParameters().getRaw().toArray(new String[0])));
        } catch (Throwable e) {
			BA.printException(e, true);
			System.exit(1);
		}
	}
	public static java.lang.Class<?> getObject() {
		return main.class;
	}
	private static boolean processGlobalsRun = false;
	
	/**
	 * Runs the process-global setup of the six modules in a fixed order, at most once per process.
	 */
	public static void initializeProcessGlobals() {
		
        // The flag is set before the calls, so a call that re-enters this method during setup
        // returns at once instead of recursing.
        if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				dateutils._process_globals();
		cssutils._process_globals();
		main._process_globals();
		prel._process_globals();
		dox._process_globals();
		xuiviewsutils._process_globals();
		
			} catch (Exception e) {
				// Checked exceptions are wrapped because start catches Throwable and will then
				// print the error and exit.
				throw new RuntimeException(e);
			}
		}
	}
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4j.serial.Serial _ser = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _aser = null;
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * Tracks whether the port and stream are open; the command handlers refuse to send anything while
 * it is false.
 */
public static boolean _serial_connected = false;
/**
 * The four TextField arrays form the four rows of the settings grid, eight columns each, with tags
 * set to the 1-based column number.
 */
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gprices = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gquantities = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _glens = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gpauses = null;
/**
 * Clickable labels above the price row; the tag is the 0-based index, and a click sends
 * BUTTON(index+1) to the device.
 */
public static anywheresoftware.b4j.objects.LabelWrapper[] _glabel_buttons = null;
/**
 * One checkbox per column; at most one stays checked, and its 0-based tag becomes
 * _cashless_auto_button.
 */
public static anywheresoftware.b4j.objects.CheckboxWrapper[] _gcheckbox = null;
/**
 * A value of -1 means no column is chosen for automatic cashless credit; otherwise it is a 0-based
 * column index.
 */
public static int _cashless_auto_button = 0;
/**
 * True while the checkbox handler is unchecking the other boxes, so that the unchecked events this
 * causes do not clear _cashless_auto_button.
 */
public static boolean _auto_checkbox_modify = false;
public static byte _mdb_feature_level = (byte)0;
public static byte _lcd_cols = (byte)0;
public static byte _lcd_rows = (byte)0;
public static byte _lcd_type = (byte)0;
public static anywheresoftware.b4a.objects.Timer _sale_timer = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button_search_serial = null;
public static b4xcombobox _combo_serial_port = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button_connect = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button_read_settings = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button_write_settings = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button_reset_device = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _edit_log = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label_pulse_prices = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label_pulse_quantities = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label_pulse_lens = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label_pulse_pauses = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _panel_prices = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label_auto_cashless_credit = null;
public static b4xcombobox _combo_mdb_level = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static prel _prel = null;
public static dox _dox = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Handler for the appstart event: it loads the layout, places the dynamic controls relative to the
 * layout's labels, and leaves Connect disabled until a port search finds a port.
 */
public static String  _appstart(anywheresoftware.b4j.objects.Form _f,String[] _args) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _mdb_levels = null;
// Date and time formats for the whole application; the time format includes milliseconds, which
// suits log timestamps.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy.MM.dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
_mainform = _f;
// Must run before the loops below, which read the position and size of the layout's labels and add
// nodes to _panel_prices.
_mainform.getRootPane().LoadLayout(ba,"main");
_mainform.setResizable(anywheresoftware.b4a.keywords.Common.False);
// The timer fires every 2000 ms once enabled; its tick handler disables it again, so each enable
// yields one tick.
_sale_timer.Initialize(ba,"sale_timer",(long) (2000));
_ser.Initialize("ser");
// Connect stays disabled until _button_search_serial_click finds at least one port and enables it.
_button_connect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mainform.Show();
_prel._lg("Start app...");
_i = (int) (0);
{
final int step128 = 1;
final int limit128 = (int) (7);
// Loop over i = 0..7 inclusive, matching the eight elements allocated in _process_globals.
for (_i = (int) (0) ; (step128 > 0 && _i <= limit128) || (step128 < 0 && _i >= limit128); _i = ((int)(0 + _i + step128)) ) {
_glabel_buttons[_i].Initialize(ba,"glabel_buttons");
// Columns start right of the prices label and are 70 wide: with left 10 and width 100, i=0 gives
// x=180 and i=1 gives x=250; the button labels sit 30 above the row and 5 to the left.
_panel_prices.AddNode((javafx.scene.Node)(_glabel_buttons[_i].getObject()),(double) (_label_pulse_prices.getLeft()+_label_pulse_prices.getWidth()+(_i+1)*70-5),(double) (_label_pulse_prices.getTop()-30),(double) (70),(double) (30));
_glabel_buttons[_i].setAlignment("CENTER");
_glabel_buttons[_i].setText("BTN"+anywheresoftware.b4a.keywords.Common.NumberToString((_i+1)));
// The 0-based index is stored as the tag; the click handler adds 1 to build the device command.
_glabel_buttons[_i].setTag((Object)(_i));
 }
};
{
final int step142 = 1;
final int limit142 = (int) (7);
for (_i = (int) (0) ; (step142 > 0 && _i <= limit142) || (step142 < 0 && _i >= limit142); _i = ((int)(0 + _i + step142)) ) {
_gprices[_i].Initialize(ba,"gprices");
// These tags are 1-based (1..8), unlike the 0-based tags on the button labels and checkboxes.
_gprices[_i].setTag((Object)((_i+1)));
// Same column arithmetic as the button labels but aligned to the prices label's top, so each field
// sits directly under its button label.
_panel_prices.AddNode((javafx.scene.Node)(_gprices[_i].getObject()),(double) (_label_pulse_prices.getLeft()+_label_pulse_prices.getWidth()+(_i+1)*70),(double) (_label_pulse_prices.getTop()),(double) (70),(double) (30));
_gprices[_i].setText("0.00");
 }
};
{
final int step153 = 1;
final int limit153 = (int) (7);
for (_i = (int) (0) ; (step153 > 0 && _i <= limit153) || (step153 < 0 && _i >= limit153); _i = ((int)(0 + _i + step153)) ) {
_gquantities[_i].Initialize(ba,"gquantities");
_gquantities[_i].setTag((Object)((_i+1)));
_panel_prices.AddNode((javafx.scene.Node)(_gquantities[_i].getObject()),(double) (_label_pulse_quantities.getLeft()+_label_pulse_quantities.getWidth()+(_i+1)*70),(double) (_label_pulse_quantities.getTop()),(double) (70),(double) (30));
_gquantities[_i].setText(anywheresoftware.b4a.keywords.Common.NumberToString(0));
 }
};
{
final int step164 = 1;
final int limit164 = (int) (7);
for (_i = (int) (0) ; (step164 > 0 && _i <= limit164) || (step164 < 0 && _i >= limit164); _i = ((int)(0 + _i + step164)) ) {
_glens[_i].Initialize(ba,"glens");
_glens[_i].setTag((Object)((_i+1)));
_panel_prices.AddNode((javafx.scene.Node)(_glens[_i].getObject()),(double) (_label_pulse_lens.getLeft()+_label_pulse_lens.getWidth()+(_i+1)*70),(double) (_label_pulse_lens.getTop()),(double) (70),(double) (30));
_glens[_i].setText(anywheresoftware.b4a.keywords.Common.NumberToString(0));
 }
};
{
final int step175 = 1;
final int limit175 = (int) (7);
for (_i = (int) (0) ; (step175 > 0 && _i <= limit175) || (step175 < 0 && _i >= limit175); _i = ((int)(0 + _i + step175)) ) {
_gpauses[_i].Initialize(ba,"gpauses");
_gpauses[_i].setTag((Object)((_i+1)));
_panel_prices.AddNode((javafx.scene.Node)(_gpauses[_i].getObject()),(double) (_label_pulse_pauses.getLeft()+_label_pulse_pauses.getWidth()+(_i+1)*70),(double) (_label_pulse_pauses.getTop()),(double) (70),(double) (30));
_gpauses[_i].setText(anywheresoftware.b4a.keywords.Common.NumberToString(0));
 }
};
{
final int step186 = 1;
final int limit186 = (int) (7);
for (_i = (int) (0) ; (step186 > 0 && _i <= limit186) || (step186 < 0 && _i >= limit186); _i = ((int)(0 + _i + step186)) ) {
_gcheckbox[_i].Initialize(ba,"gcheckbox");
_gcheckbox[_i].setTag((Object)(_i));
// Checkboxes get an extra 25-pixel offset to the right of the auto-cashless label, unlike the text
// fields.
_panel_prices.AddNode((javafx.scene.Node)(_gcheckbox[_i].getObject()),(double) (_label_auto_cashless_credit.getLeft()+_label_auto_cashless_credit.getWidth()+25+(_i+1)*70),(double) (_label_auto_cashless_credit.getTop()),(double) (70),(double) (30));
}
};
_mdb_levels = new anywheresoftware.b4a.objects.collections.List();
_mdb_levels.Initialize();
_mdb_levels.Add((Object)("2"));
_mdb_levels.Add((Object)("3"));
// Offers MDB levels "2" and "3" as strings; index -1 leaves no level selected at startup.
_combo_mdb_level._setitems(_mdb_levels);
_combo_mdb_level._setselectedindex((int) (-1));
return "";
}
public static String  _aser_error() throws Exception{
return "";
}
/**
 * Each chunk is decoded as UTF-8, logged, and then passed to prel for parsing, in that order.
 */
public static String  _aser_newdata(byte[] _buffr) throws Exception{
String _s = "";
_s = "";
_s = _bc.StringFromBytes(_buffr,"utf8");
_prel._lg(_s);
_prel._prel_messages(_s);
return "";
}
/**
 * Runs when the stream ends; it closes the port and clears the connected flag so that commands are
 * refused until the next Connect.
 */
public static String  _aser_terminated() throws Exception{
_ser.Close();
_serial_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * A single button toggles between connecting and disconnecting, and its current text decides which
 * branch runs.
 */
public static String  _button_connect_click() throws Exception{
boolean _opened = false;
_opened = anywheresoftware.b4a.keywords.Common.False;
// Compares against the exact text "Connect"; any other text, including "Disconnect", takes the
// close branch.
if ((_button_connect.getText()).equals("Connect")) { 
try {
_ser.Open(_combo_serial_port._getselecteditem());
_opened = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
_prel._lg(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// When the open fails, the exception message has already been logged, so the user only sees a
// short failure note and no state changes.
if (_opened==anywheresoftware.b4a.keywords.Common.False) { 
_prel._print("Failed opening serial port");
if (true) return "";
 };
// The port is read every 100 ms; the settings are 115200 baud, 8 data bits, 1 stop bit and no
// parity, and the device must match them.
_ser.ReadingThreadInterval = (int) (100);
_ser.SetParams((int) (115200),(int) (8),(int) (1),(int) (0));
// AsyncStreams takes over the port's streams and raises the aser_* events handled above.
_aser.Initialize(ba,_ser.GetInputStream(),_ser.GetOutputStream(),"aser");
_serial_connected = anywheresoftware.b4a.keywords.Common.True;
_button_connect.setText("Disconnect");
_prel._print("Serial port connected");
 }else {
// The flag is cleared first so that clicks arriving during the close are refused, then the port is
// purged and the stream closed before the port itself.
_serial_connected = anywheresoftware.b4a.keywords.Common.False;
_ser.PurgePort((int) (4));
_aser.Close();
_ser.Close();
_button_connect.setText("Connect");
_prel._print("Serial port disconnected");
 };
return "";
}
/**
 * Shared click handler for the read, write and reset buttons, which are told apart by the string
 * in the sender's Tag.
 */
public static String  _button_read_write_click() throws Exception{
anywheresoftware.b4j.objects.ButtonWrapper _btn = null;
String _s = "";
_btn = new anywheresoftware.b4j.objects.ButtonWrapper();
_s = "";
if (_serial_connected==anywheresoftware.b4a.keywords.Common.False) { 
_prel._print("Device is not connected");return "";}
// Sender is the control that raised the event; the cast assumes it is a Button.
_btn = (anywheresoftware.b4j.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.ButtonWrapper(), (Button) anywheresoftware.b4a.keywords.Common.Sender(ba));
// "readsettings" sends the literal ASCII command PRICES? and waits for prel to handle the reply.
if ((_btn.getTag()).equals((Object)("readsettings"))) { 
_prel._print("Reading prices...");
_aser.Write("PRICES?".getBytes("utf8"));
_prel._lg("*** read settings");
if (true) return "";
 };
if ((_btn.getTag()).equals((Object)("sysreset"))) { 
_prel._print("Resetting device...");
// Resets prel's retry counter before SYSRESET, so that the exchange after the reset starts
// counting from zero.
_prel._comm_retry = (int) (0);
_aser.Write("SYSRESET".getBytes("utf8"));
_prel._lg("*** resetting device");
if (true) return "";
 };
if ((_btn.getTag()).equals((Object)("writesettings"))) { 
_prel._print("Writing prices...");
_prel._lg("*** write settings");
// The write path is left entirely to prel, which builds the outgoing data itself.
_prel._prel_save_prices();
if (true) return "";
 };
return "";
}
/**
 * Rescans ports: it closes any open connection and empties the combo first, so a failed scan
 * leaves no stale port selected.
 */
public static String  _button_search_serial_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _ports = null;
_ports = new anywheresoftware.b4a.objects.collections.List();
_ser.Close();
_aser.Close();
_ports.Initialize();
// Setting an empty list clears the previous scan's entries before the new list is fetched.
_combo_serial_port._setitems(_ports);
_ports = _ser.ListPorts();
if (_ports.getSize()==0) { 
_prel._print("Could not find and serial port");
if (true) return "";
 };
_combo_serial_port._setitems(_ports);
// Selects the last listed port; with three ports found the selected index is 2.
_combo_serial_port._setselectedindex((int) (_combo_serial_port._getsize()-1));
_button_connect.setText("Connect");
_button_connect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the resumable handler below, which can pause across a Sleep without blocking the UI.
 */
public static void  _gcheckbox_checkedchange(boolean _checked) throws Exception{
new ResumableSub_gcheckbox_CheckedChange(null,_checked).resume(ba, null);
}
/**
 * Sends a product-select command for the clicked label when the device is connected.
 */
public static String  _glabel_buttons_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _btn = null;
String _cmd = "";
if (_serial_connected==anywheresoftware.b4a.keywords.Common.False) { 
_prel._print("Device is not connected");return "";}
_btn = (anywheresoftware.b4j.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.LabelWrapper(), (Label) anywheresoftware.b4a.keywords.Common.Sender(ba));
// Tag 2 yields the command BUTTON(3), so the device sees 1-based button numbers.
_cmd = "BUTTON("+anywheresoftware.b4a.keywords.Common.NumberToString(((double)(BA.ObjectToNumber(_btn.getTag()))+1))+")";
if (_serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_aser.Write(_cmd.getBytes("utf8"));};
_prel._print("Selected product #"+anywheresoftware.b4a.keywords.Common.NumberToString(((double)(BA.ObjectToNumber(_btn.getTag()))+1)));
return "";
}
/**
 * Logs the close and ends the process, so the serial port is released along with it.
 */
public static String  _mainform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
_prel._lg("Close app");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Creates every shared object and resets the flags; the arrays are filled with fresh wrappers so
 * that appstart can call Initialize on each slot.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_ser = new anywheresoftware.b4j.serial.Serial();
_aser = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_serial_connected = anywheresoftware.b4a.keywords.Common.False;
// Size 8 here must agree with the 0..7 loops in appstart and the checkbox handler.
_gprices = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
{
int d0 = _gprices.length;
for (int i0 = 0;i0 < d0;i0++) {
_gprices[i0] = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
}
}
;
_gquantities = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
{
int d0 = _gquantities.length;
for (int i0 = 0;i0 < d0;i0++) {
_gquantities[i0] = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
}
}
;
_glens = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
{
int d0 = _glens.length;
for (int i0 = 0;i0 < d0;i0++) {
_glens[i0] = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
}
}
;
_gpauses = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
{
int d0 = _gpauses.length;
for (int i0 = 0;i0 < d0;i0++) {
_gpauses[i0] = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
}
}
;
_glabel_buttons = new anywheresoftware.b4j.objects.LabelWrapper[(int) (8)];
{
int d0 = _glabel_buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_glabel_buttons[i0] = new anywheresoftware.b4j.objects.LabelWrapper();
}
}
;
_gcheckbox = new anywheresoftware.b4j.objects.CheckboxWrapper[(int) (8)];
{
int d0 = _gcheckbox.length;
for (int i0 = 0;i0 < d0;i0++) {
_gcheckbox[i0] = new anywheresoftware.b4j.objects.CheckboxWrapper();
}
}
;
_cashless_auto_button = (int) (-1);
_auto_checkbox_modify = anywheresoftware.b4a.keywords.Common.False;
_mdb_feature_level = (byte) (0);
_lcd_cols = (byte) (0);
_lcd_rows = (byte) (0);
_lcd_type = (byte) (0);
_sale_timer = new anywheresoftware.b4a.objects.Timer();
_button_search_serial = new anywheresoftware.b4j.objects.ButtonWrapper();
_combo_serial_port = new b4xcombobox();
_button_connect = new anywheresoftware.b4j.objects.ButtonWrapper();
_button_read_settings = new anywheresoftware.b4j.objects.ButtonWrapper();
_button_write_settings = new anywheresoftware.b4j.objects.ButtonWrapper();
_button_reset_device = new anywheresoftware.b4j.objects.ButtonWrapper();
_edit_log = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_label_pulse_prices = new anywheresoftware.b4j.objects.LabelWrapper();
_label_pulse_quantities = new anywheresoftware.b4j.objects.LabelWrapper();
_label_pulse_lens = new anywheresoftware.b4j.objects.LabelWrapper();
_label_pulse_pauses = new anywheresoftware.b4j.objects.LabelWrapper();
_panel_prices = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_label_auto_cashless_credit = new anywheresoftware.b4j.objects.LabelWrapper();
_combo_mdb_level = new b4xcombobox();
return "";
}
/**
 * One-shot behaviour: the first tick turns the timer off.
 */
public static String  _sale_timer_tick() throws Exception{
_sale_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}

// Checking one box unchecks the others; the modify flag is cleared after a
// one-second sleep so the resulting unchecked events are ignored.
public static class ResumableSub_gcheckbox_CheckedChange extends BA.ResumableSub {
public ResumableSub_gcheckbox_CheckedChange(main parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
main parent;
anywheresoftware.b4j.objects.CheckboxWrapper _lsender = null;
boolean _checked;
int _li = 0;
int step8;
int limit8;

/**
 * State machine for the checkbox handler: case 3 records the chosen column, cases 4–17 uncheck the
 * other seven, case 11 sleeps, and case 18 clears the modify flag after the sleep.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

// Captures the sending checkbox before any wait, because Sender would no longer be valid after a
// Sleep.
case 0:
this.state = 1;
_lsender = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lsender = (anywheresoftware.b4j.objects.CheckboxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.CheckboxWrapper(), (CheckBox) anywheresoftware.b4a.keywords.Common.Sender(ba));
if (true) break;

// Checked goes to the selection path (3); unchecked goes straight to the disable test (12).
case 1:
this.state = 12;
if (_checked) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._auto_checkbox_modify = anywheresoftware.b4a.keywords.Common.True;
// Tag is the 0-based column: ticking the third box sets 2 and logs button #3.
parent._cashless_auto_button = (int)(BA.ObjectToNumber(_lsender.getTag()));
_li = 0;
parent._prel._lg("Automatic cashless price for Level 2 on button #"+anywheresoftware.b4a.keywords.Common.NumberToString(parent._cashless_auto_button+1)+" price");
parent._prel._print("Automatic cashless price for Level 2 on button #"+anywheresoftware.b4a.keywords.Common.NumberToString(parent._cashless_auto_button+1)+" price");
if (true) break;

case 4:
this.state = 11;
step8 = 1;
limit8 = (int) (7);
_li = (int) (0) ;
this.state = 16;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// Skips the chosen column, so only the other boxes are unchecked; each uncheck can raise this
// handler again with _checked false.
if (parent._cashless_auto_button!=_li) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._gcheckbox[_li].setChecked(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
this.state = 17;
 if (true) break;

case 11:
this.state = 12;
// Suspends for 1000 ms and resumes at case 18; during that window _auto_checkbox_modify stays
// true, so the unchecked events raised above reach case 12 and do nothing.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 18;
return;

case 12:
this.state = 15;
// Clears the selection only for an unchecked event that arrives while no automatic unchecking is
// in progress, that is, when the user untick the chosen box.
if (parent._auto_checkbox_modify==anywheresoftware.b4a.keywords.Common.False && _checked==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._cashless_auto_button = (int) (-1);
parent._prel._lg("Disable automatic cashless price for Level 2");
parent._prel._print("Disable automatic cashless price for Level 2");
return;

case 15:
this.state = -1;
 if (true) break;

// Loop test for _li from 0 to 7; once past 7 the machine moves on to the sleep in case 11.
case 16:
this.state = 11;
if ((step8 > 0 && _li <= limit8) || (step8 < 0 && _li >= limit8)) this.state = 6;
if (true) break;

case 17:
this.state = 16;
_li = 0 + _li+step8 ;
if (true) break;

// Runs after the one-second sleep; from here user unchecks can again clear the selection.
case 18:
this.state = 12;
parent._auto_checkbox_modify = anywheresoftware.b4a.keywords.Common.False;
return;
            }
        }
    }
}
}
