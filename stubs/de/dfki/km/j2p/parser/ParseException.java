// Stand-in for the XSB engine's connector, running on tuProlog.
package de.dfki.km.j2p.parser;

public class ParseException extends Exception {

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
