/*
 * Builds text log entries for throwables. The four-argument logBase writes a header with the app
 * name, an outcome phrase and the current time. It then appends the tag and the stack trace
 * rendered by the one-argument overload, followed by a separator.
 */
package br.com.telnetia.g2framework.base.exception;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLogException {

	public String tag = BaseLogException.class.getSimpleName();

	protected static String logBase(String MyApplicationName, String tag, Throwable e, boolean doWord) {
		try {
			
			String myApp;
			// doWord true marks a failure ("falhou!"), and false marks a handled exception.
			if (doWord)
				myApp = MyApplicationName + " falhou!";
			else
				myApp = MyApplicationName + " teve uma exceção tratada!";
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			String date = " "+currentDateandTime+" ";
			String s = "TAG: "+tag +"\n"+logBase(e) + "\n\n =================\n\n";
			return myApp + date + s;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	/**
	 * Writes the stack trace into a PrintWriter over a StringWriter and returns the collected
	 * text. If e is null the call throws, the error is caught and "" is returned.
	 */
	protected static String logBase(Throwable e) {
		try {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			String s = writer.toString();
			printWriter.close();

			return s;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}
}
