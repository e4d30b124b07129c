// Stands in for B4J's Common: the keywords (True, CRLF, DateTime, Log, number formats, Sender, Sleep...).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import javafx.animation.PauseTransition;
import javafx.util.Duration;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\n";
	public static final DateTimeKeywords DateTime = new DateTimeKeywords();

	public static class DateTimeKeywords {
		private String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

		public void setDateFormat(String pattern) {
			dateFormat = pattern;
		}

		public void setTimeFormat(String pattern) {
			timeFormat = pattern;
		}

		public String Date(long ticks) {
			return new SimpleDateFormat(dateFormat).format(new Date(ticks));
		}

		public String Time(long ticks) {
			return new SimpleDateFormat(timeFormat).format(new Date(ticks));
		}

		public long getNow() {
			return System.currentTimeMillis();
		}
	}

	// Views are placed in pixels here, so the screen's density changes nothing.
	public static void setDensity(double dpi) {
	}

	public static void LogDebug(String text) {
		Log(text);
	}

	public static void Log(String text) {
		System.out.println(text);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat format = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.ROOT));
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		format.setMinimumFractionDigits(minimumFractions);
		format.setGroupingUsed(groupingUsed);
		return format.format(number);
	}

	public static Object Sender(BA ba) {
		return ba.sender;
	}

	public static Exception LastException(BA ba) {
		return ba.lastException;
	}

	public static void ExitApplication() {
		System.exit(0);
	}

	// Resumes the sub on the FX thread once the time has passed.
	public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
		PauseTransition pause = new PauseTransition(Duration.millis(milliseconds));
		pause.setOnFinished(e -> {
			try {
				sub.resume(ba, null);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		pause.play();
	}
}
