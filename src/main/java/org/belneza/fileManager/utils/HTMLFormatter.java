/*
 * Renders log records as one HTML page: the head opens the page and a five-column table titled
 * with the given title and a time stamp, each record becomes a row tinted by its level, and the
 * tail closes the table and the page. A handler writes these pieces in that order, and the map
 * built in the constructor fixes each row's opening tag.
 */
package org.belneza.fileManager.utils;

import java.util.HashMap;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Converts LogRecord objects to HTML strings.
 */
public class HTMLFormatter extends Formatter {

	private String myTitle;
	/**
	 * Maps each standard level to an opening row tag. A level not in the map (CONFIG, ALL, OFF,
	 * custom levels) gets a plain "<tr>".
	 */
	private HashMap<Level, String> myTRs;

	public HTMLFormatter(String title){
		myTitle = title;
		myTRs = new HashMap<Level, String>();
		myTRs.put(Level.SEVERE, "<tr bgcolor=\"#FF3D17\">");
		myTRs.put(Level.WARNING, "<tr bgcolor=\"#FD8BAE\">");
		myTRs.put(Level.INFO, "<tr bgcolor=\"#C4FFC5\">");
		myTRs.put(Level.FINE, "<tr bgcolor=silver>");
		myTRs.put(Level.FINER, "<tr>");
		myTRs.put(Level.FINEST, "<tr>");
	}

	/**
	 * The column order here must match the cells that format writes: time, level, class, method,
	 * message. The stamp is taken when getHead runs, not when the first record arrives.
	 */
	@Override public String getHead(Handler h){
		StringBuffer buf = new StringBuffer();

		buf.append("<html>\n<head>\n<title>");
		buf.append(myTitle);
		buf.append(" log</title>\n</head>\n<body>\n");
		buf.append("<h1 align=center>");
		buf.append(myTitle);
		buf.append(" log</h1>\n");
		buf.append("<h3 align=center>(");
		buf.append(Tools.getDateTimeString(System.currentTimeMillis()));
		buf.append(")</h3>\n");
		buf.append("<table width=100% border=1>\n");
		buf.append("<tr bgcolor=silver align=center>");
		buf.append("<td>Time</td>");
		buf.append("<td>Level</td>");
		buf.append("<td>Class</td>");
		buf.append("<td>Method</td>");
		buf.append("<td>Message</td></tr>");

		return buf.toString();
	}

	/**
	 * formatMessage fills the record's parameters into its message. The capacity of 1000 only
	 * presizes the buffer, which grows for longer rows.
	 */
	@Override public String format(LogRecord rec){
		StringBuffer buf = new StringBuffer(1000);

		buf.append(myTRs.getOrDefault(rec.getLevel(), "<tr>"));
		buf.append("<td>");
		buf.append(Tools.getTimeString(rec.getMillis()));
		buf.append("</td><td>");
		buf.append(rec.getLevel());
		buf.append("</td><td>");
		buf.append(rec.getSourceClassName());
		buf.append("</td><td>");
		buf.append(rec.getSourceMethodName());
		buf.append("</td><td>");
		buf.append(formatMessage(rec));
		buf.append("</td></tr>\n");

		return buf.toString();
	}

	/**
	 * Closes the table and page opened by getHead; every row has already closed its own tr.
	 */
	@Override public String getTail(Handler h){
		return "\n</table>\n</body>\n</html>\n";
	}
}
