// Stand-in for the XSB engine's connector, running on tuProlog.
package de.dfki.km.explanation.qpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;

import alice.tuprolog.InvalidTheoryException;
import alice.tuprolog.NoMoreSolutionException;
import alice.tuprolog.Prolog;
import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Theory;
import de.dfki.km.j2p.Solution;

public class XSBConnector {

	private final Prolog engine = new Prolog();

	// Adds the clauses of the Prolog file at path to the engine.
	public void consult(String path) {
		try (InputStream in = new FileInputStream(path)) {
			engine.addTheory(new Theory(in));
		} catch (IOException | InvalidTheoryException e) {
			throw new IllegalStateException("Cannot consult " + path, e);
		}
	}

	// Asserts every statement of the model as a fact rdf(Subject, Predicate, Object).
	public void asserta(Model model) {
		List<Term> facts = new ArrayList<Term>();
		for (Statement s : model) {
			facts.add(new Struct("rdf", new Struct(s.getSubject().toString()), new Struct(s
					.getPredicate().toString()), new Struct(s.getObject().toString())));
		}
		try {
			engine.addTheory(new Theory(new Struct(facts.toArray(new Term[0]))));
		} catch (InvalidTheoryException e) {
			throw new IllegalStateException("Cannot assert the model", e);
		}
	}

	// One Solution for each answer to the goal; an empty list when there is none.
	public List<Solution> allSolutions(Term goal) {
		List<Solution> solutions = new ArrayList<Solution>();
		SolveInfo info = engine.solve(goal);
		while (info.isSuccess()) {
			solutions.add(new Solution(info));
			if (!info.hasOpenAlternatives())
				break;
			try {
				info = engine.solveNext();
			} catch (NoMoreSolutionException e) {
				break;
			}
		}
		return solutions;
	}
}
