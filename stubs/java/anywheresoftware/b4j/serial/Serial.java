// Stands in for B4J's jSerial Serial: hands on to jssc.
package anywheresoftware.b4j.serial;

import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Serial {
	public int ReadingThreadInterval = 100;
	private SerialPort port;

	public void Initialize(String eventName) {
	}

	public List ListPorts() {
		List ports = new List();
		ports.Initialize();
		for (String name : SerialPortList.getPortNames()) ports.Add(name);
		return ports;
	}

	public void Open(String portName) throws SerialPortException {
		port = new SerialPort(portName);
		port.openPort();
	}

	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws SerialPortException {
		port.setParams(baudRate, dataBits, stopBits, parity);
	}

	// Reads what the port holds, looking again every ReadingThreadInterval ms; ends when the port is closed.
	public InputStream GetInputStream() {
		SerialPort p = port;
		return new InputStream() {
			public int read() throws IOException {
				byte[] one = new byte[1];
				return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
			}

			public int read(byte[] buffer, int offset, int length) throws IOException {
				try {
					while (p.isOpened()) {
						int count = p.getInputBufferBytesCount();
						if (count > 0) {
							byte[] data = p.readBytes(Math.min(count, length));
							System.arraycopy(data, 0, buffer, offset, data.length);
							return data.length;
						}
						Thread.sleep(ReadingThreadInterval);
					}
					return -1;
				} catch (SerialPortException | InterruptedException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public OutputStream GetOutputStream() {
		SerialPort p = port;
		return new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] {(byte) b}, 0, 1);
			}

			public void write(byte[] data, int offset, int length) throws IOException {
				try {
					p.writeBytes(Arrays.copyOfRange(data, offset, offset + length));
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public void PurgePort(int flags) throws SerialPortException {
		port.purgePort(flags);
	}

	public void Close() throws SerialPortException {
		if (port != null && port.isOpened()) port.closePort();
	}
}
