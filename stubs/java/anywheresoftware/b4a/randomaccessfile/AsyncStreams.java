// Stands in for B4J's AsyncStreams: a reader thread that raises <event>_newdata, _terminated and _error on the FX thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javafx.application.Platform;

public class AsyncStreams {
	private OutputStream out;
	private volatile Object session;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		Object current = new Object();
		this.out = out;
		session = current;
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[4096];
			String end = "_terminated";
			try {
				for (int n; (n = in.read(buffer)) >= 0;) {
					byte[] data = Arrays.copyOf(buffer, n);
					raise(ba, current, eventName + "_newdata", data);
				}
			} catch (IOException e) {
				end = "_error";
			}
			raise(ba, current, eventName + end);
		});
		reader.setDaemon(true);
		reader.start();
	}

	// Nothing is raised once this stream is closed or initialized again.
	private void raise(BA ba, Object from, String event, Object... params) {
		Platform.runLater(() -> {
			if (session == from) ba.raiseEvent(this, event, params);
		});
	}

	public void Write(byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	public void Close() {
		session = null;
	}
}
