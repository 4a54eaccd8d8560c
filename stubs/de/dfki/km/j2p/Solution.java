// Stand-in for the XSB engine's connector, running on tuProlog.
package de.dfki.km.j2p;

import alice.tuprolog.NoSolutionException;
import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.UnknownVarException;
import de.dfki.km.j2p.parser.ParseException;

// One answer of the engine.
public class Solution {

	private final SolveInfo info;

	public Solution(SolveInfo info) {
		this.info = info;
	}

	// The term bound to the variable in this answer; an atom prints as its plain text, so a URI
	// reads as the URI itself.
	public Term getValueAsTerm(String variable) throws ParseException {
		try {
			Term value = info.getTerm(variable);
			if (!value.isAtom())
				return value;
			final String text = ((Struct) value).getName();
			return new Struct(text) {
				@Override
				public String toString() {
					return text;
				}
			};
		} catch (NoSolutionException | UnknownVarException e) {
			throw new ParseException("No value for " + variable, e);
		}
	}
}
