// Stand-in for the XSB engine's connector, running on tuProlog.
package de.dfki.km.explanation.qpl;

import org.ontoware.rdf2go.model.node.URI;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;

public class QPLFactory {

	// The URI as an atom term.
	public static Term getURITerm(URI uri) {
		return new Struct(uri.toString());
	}
}
