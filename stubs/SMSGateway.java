// Stand-in for the SMS gateway: it prints each message instead of sending it through a modem or carrier.
// Start: mvn -q compile, then java -cp target/classes stubs/SMSGateway.java 5000
import br.com.meldaria.sms.data.MessageData;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SMSGateway {
	
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			while (true) {
				try (Socket socket = server.accept()) {
					MessageData data = (MessageData) new ObjectInputStream(socket.getInputStream()).readObject();
					boolean sent = data.getCelNumber().matches("\\+?[0-9]+") && !data.getMessage().isEmpty();
					System.out.println((sent ? "Enviada" : "Recusada") + " para " + data.getCelNumber() + ": " + data.getMessage());
					ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
					oos.writeObject(sent);
					oos.flush();
				}
			}
		}
	}
	
}
