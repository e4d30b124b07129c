// Stands in for the pulse / MDB interface board: a virtual serial port (socat) that answers the board's text protocol.
// Start: java stubs/device/Board.java [/dev/ttyUSB90]. It keeps the settings it is sent and answers from them;
// each line typed on its console goes to the program as board text. It prints "< " what it gets and "> " what it sends.
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Board {
	static final Pattern COMMAND = Pattern.compile("(PRICES|QUANTITIES|PULSELENS|PULSEPAUSES|VMCSETTINGS)(\\?|\\(([^)]*)\\))|SAVESETTINGS|SYSRESET|BUTTON\\((-?\\d+)\\)");
	static final Map<String, String> settings = new HashMap<>(Map.of(
			"PRICES", "100,150,200,250,300,350,400,450", "QUANTITIES", "1,2,3,4,5,6,7,8",
			"PULSELENS", "50,50,50,50,50,50,50,50", "PULSEPAUSES", "100,100,100,100,100,100,100,100",
			"VMCSETTINGS", "2,16,2,0,-1"));
	static OutputStream port;

	public static void main(String[] args) throws Exception {
		String link = args.length > 0 ? args[0] : "/dev/ttyUSB90";
		Path boardEnd = Path.of("/tmp/pulseboard-" + Path.of(link).getFileName());
		Files.deleteIfExists(boardEnd);
		Process socat = new ProcessBuilder("socat", "PTY,link=" + link + ",raw,echo=0", "PTY,link=" + boardEnd + ",raw,echo=0")
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
		while (!Files.exists(boardEnd) || !Files.exists(Path.of(link))) Thread.sleep(50);
		FileInputStream in = new FileInputStream(boardEnd.toFile());
		port = new FileOutputStream(boardEnd.toFile());
		System.out.println("Board ready on " + link);
		new Thread(() -> {
			try (BufferedReader console = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = console.readLine()) != null;) send(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		StringBuilder received = new StringBuilder();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			received.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
			Matcher m = COMMAND.matcher(received);
			int end = 0;
			while (m.find()) {
				System.out.println("< " + m.group());
				send(answer(m));
				end = m.end();
			}
			received.delete(0, end);
		}
	}

	static String answer(Matcher m) {
		String name = m.group(1);
		if (name == null && m.group(4) != null) {
			int button = Integer.parseInt(m.group(4));
			return button >= 1 && button <= 8 ? "BUTTONOK" : "BUTTONFAIL";
		}
		if (name == null) return m.group() + "OK";
		if (m.group(2).equals("?")) return name + "(" + settings.get(name) + ")";
		settings.put(name, m.group(3));
		return name.equals("VMCSETTINGS") ? "VMCSETINGSOK" : name + "OK";
	}

	static synchronized void send(String text) throws Exception {
		System.out.println("> " + text);
		port.write(text.getBytes(StandardCharsets.UTF_8));
		port.flush();
	}
}
