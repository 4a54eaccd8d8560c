// Stand-in for the XSB engine's connector, running on tuProlog.
package de.dfki.km.j2p.builder;

import java.util.ArrayList;
import java.util.List;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Var;

public class CompoundBuilder {

	private final String name;

	private final List<Term> arguments = new ArrayList<Term>();

	public CompoundBuilder(String name) {
		this.name = name;
	}

	public void addTerm(Term term) {
		arguments.add(term);
	}

	public void addVariable(String variable) {
		arguments.add(new Var(variable));
	}

	// The compound name(arg, ...) with the arguments in the order added.
	public Struct build() {
		return new Struct(name, arguments.toArray(new Term[0]));
	}
}
