/*
 * Tests SMSClient against a one-shot gateway running on its own thread. serve binds a server
 * socket, points the client at its port, and starts a task that reads one MessageData and answers
 * with the given reply. The tests check that send returns that reply, that a reply of another
 * class makes it throw InvalidClassException, and that getCurrent works only on the opening thread
 * until close.
 */
package br.com.meldaria.sms.client;

import static org.junit.Assert.*;

import br.com.meldaria.sms.data.MessageData;

import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class SMSClientTest {
	
	/** Opens a client to a one-shot gateway that answers reply and hands back what it read. */
	private FutureTask<MessageData> serve(Object reply) throws Exception {
		// Port 0 lets the system pick a free port.
		ServerSocket server = new ServerSocket(0);
		SMSClient.open("localhost", server.getLocalPort());
		FutureTask<MessageData> gateway = new FutureTask<>(() -> {
			try (ServerSocket s = server; Socket socket = s.accept()) {
				MessageData data = (MessageData) new ObjectInputStream(socket.getInputStream()).readObject();
				ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
				oos.writeObject(reply);
				oos.flush();
				return data;
			}
		});
		new Thread(gateway).start();
		return gateway;
	}
	
	@Test
	public void sendReturnsGatewayReply() throws Exception {
		FutureTask<MessageData> gateway = serve(false);
		assertFalse(SMSClient.getCurrent().send("+5511988887777", "Olá"));
		// get blocks until the gateway thread has finished its exchange.
		assertEquals("+5511988887777", gateway.get().getCelNumber());
		assertEquals("Olá", gateway.get().getMessage());
	}
	
	@Test
	public void sendRejectsReplyOfOtherClass() throws Exception {
		serve(1);
		assertThrows(InvalidClassException.class, () -> SMSClient.getCurrent().send("5511988887777", "Olá"));
	}
	
	@Test
	public void clientBelongsToOpeningThread() throws Exception {
		SMSClient.open("localhost", 5000);
		FutureTask<SMSClient> other = new FutureTask<>(SMSClient::getCurrent);
		new Thread(other).start();
		// FutureTask wraps the thrown exception, so the cause is checked.
		Exception e = assertThrows(Exception.class, other::get);
		assertTrue(e.getCause() instanceof IllegalStateException);
		SMSClient.getCurrent().close();
		// After close, the same thread also fails.
		assertThrows(IllegalStateException.class, SMSClient::getCurrent);
	}
	
}
