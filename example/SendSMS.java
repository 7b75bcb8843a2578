// Sends one SMS through the gateway. Arguments: host, port, number, message.
import br.com.meldaria.sms.client.SMSClient;

public class SendSMS {
	
	public static void main(String[] args) throws Exception {
		SMSClient.open(args[0], Integer.parseInt(args[1]));
		boolean sent = SMSClient.getCurrent().send(args[2], args[3]);
		System.out.println(sent ? "SMS enviado." : "SMS não enviado.");
		SMSClient.getCurrent().close();
	}
	
}
