/*
 * Runs the text protocol between the configuration screen and a device on a serial link, using
 * static state held in main. Incoming text goes to _prel_messages, which finds reply tags by
 * substring search. During a read, each block's reply is parsed into one of main's eight-entry
 * field arrays and the next block is requested. During a write, each OK acknowledgement makes
 * _prel_messages_write_and_status send the next block, built from those same fields. Both chains
 * run prices, quantities, pulse lengths, pulse pauses, then VMC settings, and the write chain ends
 * with a SAVESETTINGS request.
 */
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class prel
{
    public static prel mostCurrent = new prel();
    public static BA ba;
    /**
     * Builds the module's FxBA and loads its subs; only when that object's class name ends in
     * ShellBA are the SHELL and CREATE events raised with this class name and the BA.
     */
    static
    {
        ba = new FxBA("com.sytetec.pulseconfig", "com.sytetec.pulseconfig.prel", null);
        ba.loadHtSubs(prel.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
                ba.raiseEvent2(null, true, "SHELL", false);
		    ba.raiseEvent2(null, true, "CREATE", true, "com.sytetec.pulseconfig.prel", ba);
        }
    }
    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4j.objects.JFX _fx = null;
    /**
     * One counter is shared by all four read steps and counts consecutive failed parses of the
     * current step. It is reset to 0 when a step succeeds or gives up, so each step starts from
     * zero.
     */
    public static int _comm_retry = 0;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.example.cssutils _cssutils = null;
    public static com.sytetec.pulseconfig.main _main = null;
    public static com.sytetec.pulseconfig.dox _dox = null;
    public static com.sytetec.pulseconfig.xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return prel.class;
}
/**
 * Sends the text to the program log with a date and time prefix, as "<date> <time> - text", and
 * always returns an empty string.
 */
public static String  _lg(String _text) throws Exception{
String _result = "";
_result = "";
_result = prel.__c.DateTime.Date(prel.__c.DateTime.getNow())+" "+prel.__c.DateTime.Time(prel.__c.DateTime.getNow())+" - "+_text;
prel.__c.Log(_result);
return "";
}
public static String  _prel_messages(String _prel_received_data) throws Exception{
 // Read sequence: each reply triggers the request for the next settings block, retrying a failed parse up to two times
if (_prel_received_data.indexOf("PRICES(")!=-1) { 
_print("Prices OK || Reading quantities...");
if (_prel_parse_prices(_prel_received_data)==prel.__c.False) { 
_comm_retry = (int) (_comm_retry+1);
// Counter trace: the first failure sets 1 and resends, the second sets 2 and resends, the third
// sets 3 and gives up; the reset lets a later read start fresh.
if (_comm_retry>2) { 
_print("Prices read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_main._aser.Write(("PRICES?").getBytes("utf8"));
 };
 }else
if (_main._serial_connected==prel.__c.True) { 
_comm_retry = (int) (0);
_main._aser.Write(("QUANTITIES?").getBytes("utf8"));
 };
 };
if (_prel_received_data.indexOf("QUANTITIES(")!=-1) { 
_print("Quantities OK || Reading pulses lenghts...");
if (_prel_parse_quantities(_prel_received_data)==prel.__c.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Quantities read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_main._aser.Write(("QUANTITIES?").getBytes("utf8"));
 };
 }else
if (_main._serial_connected==prel.__c.True) { 
_comm_retry = (int) (0);
_main._aser.Write(("PULSELENS?").getBytes("utf8"));
 };
 };
if (_prel_received_data.indexOf("PULSELENS(")!=-1) { 
_print("Pulses lengths OK || Reading pulses distances...");
if (_prel_parse_lens(_prel_received_data)==prel.__c.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Pulses length read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_main._aser.Write(("PULSELENS?").getBytes("utf8"));
 };
 }else
if (_main._serial_connected==prel.__c.True) { 
_comm_retry = (int) (0);
_main._aser.Write(("PULSEPAUSES?").getBytes("utf8"));
 };
 };
if (_prel_received_data.indexOf("PULSEPAUSES(")!=-1) { 
_print("Pulses pauses OK || Reading general settings...");
if (_prel_parse_pauses(_prel_received_data)==prel.__c.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Pulses pause read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_main._aser.Write(("PULSEPAUSES?").getBytes("utf8"));
 };
 }else
if (_main._serial_connected==prel.__c.True) { 
_comm_retry = (int) (0);
_main._aser.Write(("VMCSETTINGS?").getBytes("utf8"));
 };
 };
if (_prel_received_data.indexOf("VMCSETTINGS(")!=-1) { 
// Last step of the read chain: nothing further is requested, and the parse result does not change
// the messages printed.
_prel_parse_vmc_settings(_prel_received_data);
_print("General settings OK");
_print("Read settings complete");
 };
if (_prel_received_data.indexOf("SYSRESETOK")!=-1) { 
_print("Device is restarting now");
 };
// Every chunk also passes through the write and status handler, so acknowledgements and device
// events are handled whatever the read chain matched.
_prel_messages_write_and_status(_prel_received_data);
return "";
}
public static String  _prel_messages_write_and_status(String _prel_received_data) throws Exception{
 // Write sequence: each acknowledgement triggers sending the next settings block
if (_prel_received_data.indexOf("PRICESOK")!=-1) { 
_print("Price sent OK");
_print("Writing quantities (pulse number)...");
_lg("*** write quantities (pulse number)");
_prel_save_quantities();
 };
if (_prel_received_data.indexOf("QUANTITIESOK")!=-1) { 
_print("Quantities sent OK");
_print("Writing pulses length...");
_lg("*** write pulses length");
_prel_save_pulse_lens();
 };
if (_prel_received_data.indexOf("PULSELENSOK")!=-1) { 
_print("Pulses length sent OK");
_print("Writing pulses pause...");
_lg("*** write pulses pause");
_prel_save_pulse_pauses();
 };
if (_prel_received_data.indexOf("PULSEPAUSESOK")!=-1) { 
_print("Pulses pause sent OK");
_print("Writing VMC settings...");
_lg("*** write VMC settings");
_prel_save_vmc_settings();
 };
// Last acknowledgement of the write chain; the device is then asked to store the settings, which
// is answered by SAVESETTINGSOK below.
if (_prel_received_data.indexOf("VMCSETINGSOK")!=-1) { 
_print("VMC settings sent OK");
_print("Writing to device NV memory...");
_lg("*** write to device NV memory");
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(("SAVESETTINGS").getBytes("utf8"));
 };
 };
if (_prel_received_data.indexOf("SAVESETTINGSOK")!=-1) { 
_print("Settings successfully saved");
_print("GOOD TO GO! :-))");
_lg("*** settings saved complete");
 };
if (_prel_received_data.indexOf("MDBMASTERSTART")!=-1) { 
// Replaces the whole log text instead of appending, so a device start clears the earlier lines.
_main._edit_log.setText("Device started"+prel.__c.CRLF);
 };
if (_prel_received_data.indexOf("INHIBIT(0)")!=-1) { 
_print("Enabled by VMC");
 };
if (_prel_received_data.indexOf("INHIBIT(1)")!=-1) { 
_print("Disabled by VMC");
 };
if (_prel_received_data.indexOf("COINREADY")!=-1) { 
_print("Coin acceptor/changer prepared");
 };
if (_prel_received_data.indexOf("BILLREADY")!=-1) { 
_print("Bill validator prepared");
 };
if (_prel_received_data.indexOf("CSLS1READY")!=-1) { 
_print("Cashless #1 prepared");
 };
if (_prel_received_data.indexOf("CSLS2READY")!=-1) { 
_print("Cashless #2 prepared");
 };
if (_prel_received_data.indexOf("COINENABLED")!=-1) { 
_print("Coin acceptor/changer enabled");
 };
if (_prel_received_data.indexOf("BILLENABLED")!=-1) { 
_print("Bill validator enabled");
 };
if (_prel_received_data.indexOf("CSLS1ENABLED")!=-1) { 
_print("Cashless #1 enabled");
 };
if (_prel_received_data.indexOf("CSLS2ENABLED")!=-1) { 
_print("Cashless #2 enabled");
 };
if (_prel_received_data.indexOf("COINDISABLED")!=-1) { 
_print("Coin acceptor/changer disabled");
 };
if (_prel_received_data.indexOf("BILLDISABLED")!=-1) { 
_print("Bill validator disabled");
 };
if (_prel_received_data.indexOf("CSLS1DISABLED")!=-1) { 
_print("Cashless #1 disabled");
 };
if (_prel_received_data.indexOf("CSLS2DISABLED")!=-1) { 
_print("Cashless #2 disabled");
 };
if (_prel_received_data.indexOf("BILLOK")!=-1) { 
_print("Bill validator OK");
 };
// A CASHSALE( report also contains SALE(, so it reaches the sale parser as well as the cash
// message further down.
if (_prel_received_data.indexOf("SALE(")!=-1) { 
_prel_parse_sale(_prel_received_data);
 };
if (_prel_received_data.indexOf("BEGIN(")!=-1) { 
_prel_parse_csls_begin(_prel_received_data);
 };
if (_prel_received_data.indexOf("SALECREDITCHECK(")!=-1) { 
_prel_parse_sale_credit_check(_prel_received_data);
 };
if (_prel_received_data.indexOf("BUTTONFAIL")!=-1) { 
_print("Product selection FAILED!!!");
 };
if (_prel_received_data.indexOf("BUTTONOK")!=-1) { 
_print("Product selection OK");
 };
if (_prel_received_data.indexOf("VNDAPP")!=-1) { 
_print("Cashless vend approved");
 };
if (_prel_received_data.indexOf("VNDDEN")!=-1) { 
_print("Cashless vend denied");
 };
if (_prel_received_data.indexOf("CASHSALE(")!=-1) { 
_print("Sold with cash");
 };
if (_prel_received_data.indexOf("VNDSUCCOK")!=-1) { 
_print("Sold with card");
 };
return "";
}
/**
 * Reads the credit from BEGIN(credit,...): the value runs from just after the six-character tag up
 * to the next comma. For example, BEGIN(500,x) gives 500, shown as 5.00. Returns false when either
 * marker is missing; non-numeric text throws from parseDouble instead.
 */
public static boolean  _prel_parse_csls_begin(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _credit = 0;
_start_number = (int) (_prel_received_data.indexOf("BEGIN("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+6)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
 // Credit arrives in cents
_credit = (int) (Double.parseDouble(_prel_received_data.substring((int) (_start_number+6),_stop_number)));
_print("Cashless begin, avaliable credit: "+prel.__c.NumberFormat2(((double)(_credit)/(double)100),(int) (1),(int) (2),(int) (2),prel.__c.False));
return prel.__c.True;
}
/**
 * Fills the eight pulse-length fields from TAG(v0,...,v7), taking the text between each delimiter
 * and the next. Trace for X(10,20,30,40,50,60,70,80): seven comma searches put 10 through 70 into
 * indexes 0 to 6, then a ")" search puts 80 into index 7. A missing delimiter returns false after
 * the earlier fields have already been overwritten. The text is copied as is, with no number
 * check.
 */
public static boolean  _prel_parse_lens(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _pulse_number = 0;
_pulse_number = (int) (-1);
// Only the first "(" in the chunk is used, so the block must be the first parenthesised item in
// it.
_start_number = (int) (_prel_received_data.indexOf("("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = 0;
 // First seven values are comma terminated, the last one is closed by ")"
{
final int step7 = 1;
final int limit7 = (int) (6);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit7 ;_pulse_number = _pulse_number + step7 ) {
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._glens[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
// Moving start onto the comma just found makes the next search begin after it.
_start_number = _stop_number;
 }
};
_stop_number = (int) (-1);
{
final int step17 = 1;
final int limit17 = (int) (7);
// A single-pass loop for index 7, whose value ends at ")" instead of a comma.
_pulse_number = (int) (7) ;
for (;_pulse_number <= limit17 ;_pulse_number = _pulse_number + step17 ) {
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._glens[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
 }
};
return prel.__c.True;
}
/**
 * Same delimiter walk as _prel_parse_lens, writing the text into the eight pause fields; it
 * returns false at the first missing comma or ")".
 */
public static boolean  _prel_parse_pauses(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _pulse_number = 0;
_pulse_number = (int) (-1);
_start_number = (int) (_prel_received_data.indexOf("("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = 0;
{
final int step7 = 1;
final int limit7 = (int) (6);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit7 ;_pulse_number = _pulse_number + step7 ) {
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gpauses[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
_start_number = _stop_number;
 }
};
_stop_number = (int) (-1);
{
final int step17 = 1;
final int limit17 = (int) (7);
_pulse_number = (int) (7) ;
for (;_pulse_number <= limit17 ;_pulse_number = _pulse_number + step17 ) {
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gpauses[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
 }
};
return prel.__c.True;
}
/**
 * Same delimiter walk as _prel_parse_lens, but each value is parsed and divided by 100.
 * PRICES(150,...) puts 1.50 in field 0, because NumberFormat2 here uses at least one integer
 * digit, exactly two decimals and no grouping. Non-numeric text throws instead of returning false.
 */
public static boolean  _prel_parse_prices(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _pulse_number = 0;
_pulse_number = (int) (-1);
_start_number = (int) (_prel_received_data.indexOf("("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = 0;
 // Prices arrive in cents and are shown with two decimals
{
final int step7 = 1;
final int limit7 = (int) (6);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit7 ;_pulse_number = _pulse_number + step7 ) {
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gprices[_pulse_number].setText(prel.__c.NumberFormat2(((double)(Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))/(double)100),(int) (1),(int) (2),(int) (2),prel.__c.False));
_start_number = _stop_number;
 }
};
_stop_number = (int) (-1);
{
final int step17 = 1;
final int limit17 = (int) (7);
_pulse_number = (int) (7) ;
for (;_pulse_number <= limit17 ;_pulse_number = _pulse_number + step17 ) {
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gprices[_pulse_number].setText(prel.__c.NumberFormat2(((double)(Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))/(double)100),(int) (1),(int) (2),(int) (2),prel.__c.False));
 }
};
return prel.__c.True;
}
/**
 * Same delimiter walk as _prel_parse_lens, copying each value's text unchanged into the eight
 * quantity fields.
 */
public static boolean  _prel_parse_quantities(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _pulse_number = 0;
_pulse_number = (int) (-1);
_start_number = (int) (_prel_received_data.indexOf("("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = 0;
{
final int step7 = 1;
final int limit7 = (int) (6);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit7 ;_pulse_number = _pulse_number + step7 ) {
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gquantities[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
_start_number = _stop_number;
 }
};
_stop_number = (int) (-1);
{
final int step17 = 1;
final int limit17 = (int) (7);
_pulse_number = (int) (7) ;
for (;_pulse_number <= limit17 ;_pulse_number = _pulse_number + step17 ) {
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._gquantities[_pulse_number].setText(_prel_received_data.substring((int) (_start_number+1),_stop_number));
 }
};
return prel.__c.True;
}
/**
 * Prints the button and price from SALE(price,button). For example, SALE(250,3) gives 250 cents,
 * shown as 2.50, and button 3, printed as received.
 */
public static String  _prel_parse_sale(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _btn_number = 0;
int _btn_price = 0;
int _inx_coma = 0;
 // Only one sale report is handled while the sale timer runs
if (_main._sale_timer.getEnabled()==prel.__c.True) { 
return "";
 };
// The timer is switched on before the fields are checked, so a report that fails the checks below
// also blocks later ones while the timer stays enabled.
_main._sale_timer.setEnabled(prel.__c.True);
_start_number = 0;
_stop_number = 0;
_btn_price = 0;
_inx_coma = 0;
_btn_number = 0;
_start_number = (int) (_prel_received_data.indexOf("SALE("));
if (_start_number==-1) { 
return "";
 };
// 5 is the length of "SALE(", so the price starts right after the tag and ends at the first comma.
_inx_coma = (int) (_prel_received_data.indexOf(",",(int) (_start_number+5)));
if (_inx_coma==-1) { 
return "";
 };
_btn_price = (int) (Double.parseDouble(_prel_received_data.substring((int) (_start_number+5),_inx_coma)));
_start_number = (int) (_inx_coma+1);
_stop_number = (int) (_prel_received_data.indexOf(")",_start_number));
if (_stop_number==-1) { 
return "";
 };
_btn_number = (int) (Double.parseDouble(_prel_received_data.substring(_start_number,_stop_number)));
_print("Sale button #"+BA.NumberToString(_btn_number)+" price: "+prel.__c.NumberFormat2(((double)(_btn_price)/(double)100),(int) (1),(int) (2),(int) (2),prel.__c.False));
return "";
}
/**
 * Reads the total credit from SALECREDITCHECK(credit); 16 is the tag length, so
 * SALECREDITCHECK(1200) gives 1200, shown as 12.00. Returns false when either marker is missing.
 */
public static boolean  _prel_parse_sale_credit_check(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _credit = 0;
_start_number = (int) (_prel_received_data.indexOf("SALECREDITCHECK("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+16)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_credit = (int) (Double.parseDouble(_prel_received_data.substring((int) (_start_number+16),_stop_number)));
_print("Total avaliable credit: "+prel.__c.NumberFormat2(((double)(_credit)/(double)100),(int) (1),(int) (2),(int) (2),prel.__c.False));
return prel.__c.True;
}
/**
 * Applies the five general settings to main's shared values and controls. The first four values
 * are cast to byte, and the last is kept as an int. Returns false at the first missing delimiter,
 * keeping any values already applied.
 */
public static boolean  _prel_parse_vmc_settings(String _prel_received_data) throws Exception{
int _start_number = 0;
int _stop_number = 0;
int _pulse_number = 0;
 // Format: VMCSETTINGS(level,cols,rows,type,auto_button)
_start_number = (int) (_prel_received_data.indexOf("("));
if (_start_number==-1) { 
return prel.__c.False;
 };
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._mdb_feature_level = (byte) ((int) ((Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))));
_lg("MDB feature level: "+BA.NumberToString(_main._mdb_feature_level));
// Level 2 selects combo entry 0 and level 3 selects entry 1; any other level clears the selection
// with -1, which _prel_save_vmc_settings would then send as level 3.
if (_main._mdb_feature_level==2) { 
_main._combo_mdb_level._setselectedindex((int) (0));
 }else if(_main._mdb_feature_level==3) { 
_main._combo_mdb_level._setselectedindex((int) (1));
 }else {
_main._combo_mdb_level._setselectedindex((int) (-1));
 };
_start_number = _stop_number;
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
// The cast to byte keeps only the low eight bits, so a received 200 would be stored as -56.
_main._lcd_cols = (byte) ((int) ((Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))));
_start_number = _stop_number;
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._lcd_rows = (byte) ((int) ((Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))));
_start_number = _stop_number;
_stop_number = (int) (_prel_received_data.indexOf(",",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._lcd_type = (byte) ((int) ((Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number)))));
_start_number = _stop_number;
_stop_number = (int) (_prel_received_data.indexOf(")",(int) (_start_number+1)));
if (_stop_number==-1) { 
return prel.__c.False;
 };
_main._cashless_auto_button = (int) ((Double.parseDouble(_prel_received_data.substring((int) (_start_number+1),_stop_number))));
// -1 means no auto cashless button, and all eight checkboxes are cleared. Any other value is a
// 0-based index, logged 1-based: 2 logs button #3 and checks checkbox 2, while the other
// checkboxes are left unchanged.
if (_main._cashless_auto_button==-1) { 
_lg("Auto cashless price disabled");
{
final int step54 = 1;
final int limit54 = (int) (7);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit54 ;_pulse_number = _pulse_number + step54 ) {
_main._gcheckbox[_pulse_number].setChecked(prel.__c.False);
 }
};
 }else {
_lg("Auto cashless price button #"+BA.NumberToString((_main._cashless_auto_button+1)));
_main._gcheckbox[_main._cashless_auto_button].setChecked(prel.__c.True);
 };
return prel.__c.True;
}
/**
 * Builds PRICES(p0,...,p7) from the eight price fields and sends it; the device's PRICESOK reply
 * then drives the rest of the write chain. If any field fails to parse, the error is logged and
 * printed and the method returns before anything is sent.
 */
public static String  _prel_save_prices() throws Exception{
float _btn_price = 0f;
int _i = 0;
String _data_to_write = "";
_i = 0;
_data_to_write = "";
_btn_price = 0f;
_data_to_write = "PRICES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
try {
_btn_price = (float) (Double.parseDouble(_main._gprices[_i].getText()));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);_lg(__c.LastException(ba).getMessage());
_print("Error parsing prices, please check price values");
return "";
 };
 // Prices are sent to the device in cents
_data_to_write = _data_to_write+BA.NumberToString(Math.round(_btn_price*100));
// A comma follows values 0 to 6 and a closing parenthesis follows value 7, matching the layout the
// read parsers expect.
if (_i<7) { 
_data_to_write = _data_to_write+",";
 }else {
_data_to_write = _data_to_write+")";
 };
 }
};
// When the port is not flagged as connected, the command is built but not sent, so no
// acknowledgement arrives and the write chain stops here.
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(_data_to_write.getBytes("utf8"));
 };
return "";
}
/**
 * Builds PULSELENS(...) from the eight length fields and is sent after QUANTITIESOK. The int cast
 * drops any fraction, so 12.7 is sent as 12. Any unparsable field stops the method before sending.
 */
public static String  _prel_save_pulse_lens() throws Exception{
int _pulse_len_int = 0;
int _i = 0;
String _data_to_write = "";
_i = 0;
_data_to_write = "";
_pulse_len_int = 0;
_data_to_write = "PULSELENS(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
try {
_pulse_len_int = (int) (Double.parseDouble(_main._glens[_i].getText()));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);_lg(__c.LastException(ba).getMessage());
_pulse_len_int = 0;
_print("Error parsing pulses length, please check pulses length values");
return "";
 };
_data_to_write = _data_to_write+BA.NumberToString(_pulse_len_int);
if (_i<7) { 
_data_to_write = _data_to_write+",";
 }else {
_data_to_write = _data_to_write+")";
 };
 }
};
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(_data_to_write.getBytes("utf8"));
 };
return "";
}
/**
 * Builds PULSEPAUSES(...) from the eight pause fields and is sent after PULSELENSOK. Values are
 * truncated to int, and any unparsable field stops the method before sending.
 */
public static String  _prel_save_pulse_pauses() throws Exception{
int _pulse_number = 0;
String _data_to_write = "";
int _pulse_pause_int = 0;
_pulse_number = 0;
_data_to_write = "";
_pulse_pause_int = 0;
_data_to_write = "PULSEPAUSES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_pulse_number = (int) (0) ;
for (;_pulse_number <= limit4 ;_pulse_number = _pulse_number + step4 ) {
try {
_pulse_pause_int = (int) (Double.parseDouble(_main._gpauses[_pulse_number].getText()));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);_lg(__c.LastException(ba).getMessage());
_pulse_pause_int = 0;
_print("Error parsing pulses pause, please check pulses pause values");
return "";
 };
_data_to_write = _data_to_write+BA.NumberToString(_pulse_pause_int);
if (_pulse_number<7) { 
_data_to_write = _data_to_write+",";
 }else {
_data_to_write = _data_to_write+")";
 };
 }
};
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(_data_to_write.getBytes("utf8"));
 };
return "";
}
/**
 * Builds QUANTITIES(...) from the eight quantity fields and is sent after PRICESOK. Values are
 * truncated to int, and any unparsable field stops the method before sending.
 */
public static String  _prel_save_quantities() throws Exception{
int _quantity_int = 0;
int _i = 0;
String _data_to_write = "";
_i = 0;
_data_to_write = "";
_quantity_int = 0;
_data_to_write = "QUANTITIES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
try {
_quantity_int = (int) (Double.parseDouble(_main._gquantities[_i].getText()));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);_lg(__c.LastException(ba).getMessage());
_quantity_int = 0;
_print("Error parsing pulses number, please check pulses number values");
return "";
 };
_data_to_write = _data_to_write+BA.NumberToString(_quantity_int);
if (_i<7) { 
_data_to_write = _data_to_write+",";
 }else {
_data_to_write = _data_to_write+")";
 };
 }
};
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(_data_to_write.getBytes("utf8"));
 };
return "";
}
/**
 * Builds VMCSETTINGS(level,cols,rows,type,auto_button), for example VMCSETTINGS(2,20,4,1,-1) when
 * combo entry 0 is selected and main holds 20, 4, 1 and -1. Only the level comes from a control
 * here; the other four are main's stored values, such as those set by the last read.
 */
public static String  _prel_save_vmc_settings() throws Exception{
String _data_to_write = "";
_data_to_write = "";
_data_to_write = "VMCSETTINGS(";
 // Combo index 0 selects MDB level 2, anything else level 3
if (_main._combo_mdb_level._getselectedindex()==0) { 
_data_to_write = _data_to_write+"2,";
 }else {
_data_to_write = _data_to_write+"3,";
 };
_data_to_write = _data_to_write+BA.NumberToString(_main._lcd_cols)+",";
_data_to_write = _data_to_write+BA.NumberToString(_main._lcd_rows)+",";
_data_to_write = _data_to_write+BA.NumberToString(_main._lcd_type)+",";
_data_to_write = _data_to_write+BA.NumberToString(_main._cashless_auto_button)+")";
if (_main._serial_connected==prel.__c.True) { 
_main._aser.Write(_data_to_write.getBytes("utf8"));
 };
return "";
}
/**
 * Appends the current time and the text as a new line to main's log box. After appending, the text
 * holds at least the CRLF, so length-1 used for the caret is never negative.
 */
public static String  _print(String _str) throws Exception{
_main._edit_log.setText(_main._edit_log.getText()+prel.__c.DateTime.Time(prel.__c.DateTime.getNow())+" "+_str+prel.__c.CRLF);
 // Keep the log scrolled to the newest line
_main._edit_log.SetSelection((int) (_main._edit_log.getText().length()-1),(int) (_main._edit_log.getText().length()-1));
return "";
}
/**
 * Sets up the module globals: creates the JFX object and starts the shared retry counter at 0.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_comm_retry = (int) (0);
return "";
}
}
