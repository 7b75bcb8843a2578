/*
 * Keeps one client per thread holding a host and port, and sends each SMS request over a new
 * socket. open must run on the same thread before getCurrent. send writes a serialized
 * MessageData, then reads back a Boolean reply.
 */
package br.com.meldaria.sms.client;

import br.com.meldaria.sms.data.MessageData;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

public class SMSClient {
	
	/**
	 * Read timeout in milliseconds, so the reply read fails after 60 seconds of silence.
	 */
	private static final int TIMEOUT = 60000;

	private String host;
	private int port;
	
	private static ThreadLocal<SMSClient> current = new ThreadLocal<SMSClient>();
	
	private SMSClient() {}
	
	public static void open(String host, int port) throws Exception {
		SMSClient client = new SMSClient();
		client.port = port;
		client.host = host;
		current.set(client);
	}
	
	public static SMSClient getCurrent() {
		SMSClient cur = current.get();
		// Reached when this thread never called open or has called close.
		if (cur == null) 
			throw new IllegalStateException("Não existe um client de SMS aberto.");

		return cur;
	}
	
	public boolean send(String celNumber, String message) throws IOException, ClassNotFoundException {
			
		Socket socket = new Socket(host, port);
		try {
			socket.setSoTimeout(TIMEOUT);
			MessageData messageData = new MessageData(celNumber, message);
			ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
			oos.writeObject(messageData);
			oos.flush();
		
			ObjectInputStream ois = new ObjectInputStream(socket.getInputStream()) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Any reply class other than Boolean is rejected before it is loaded.
					if (!Boolean.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Tipo de resposta não suportado.");
					return super.resolveClass(desc);
				}
			};
			return (Boolean) ois.readObject();
		} finally {
			// Runs on success and on failure, ending both streams with the socket.
			socket.close();
		}
		
	}
	
	public void close() throws Exception {
		// Clears only this thread's entry; no connection stays open between sends.
		current.set(null);
	}

}
