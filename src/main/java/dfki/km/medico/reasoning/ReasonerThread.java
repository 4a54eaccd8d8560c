/*
 * Runs as a thread that starts an XSB Prolog engine, consults the rule files and then reads two
 * OWL ontology files into one RDF2Go model, which it asserts into the engine. After startup,
 * checkGender and checkBodyRegion pose has_gender or body_region queries for a concept URI and
 * collect every binding of the variable X. Both query methods use the connector that run creates,
 * so they depend on run having begun first.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.QPLFactory;
import de.dfki.km.explanation.qpl.XSBConnector;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.parser.ParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class ReasonerThread extends Thread {

	private static final Logger logger = Logger.getLogger(ReasonerThread.class
			.getCanonicalName());

	/**
	 * Created in run and shared with the query methods; it is null until run sets it.
	 */
	private XSBConnector con;

	@Override
	public void run() {
		setName(ReasonerThread.class.getSimpleName());
		logger.info("Initializing new Prolog rule engine");
		con = new XSBConnector();
		loadRules();

		logger.debug("Loading OWL Full Component ...");
		// Both ontology files are read into this one model, so the second file's statements are
		// added to the first's. A failed read only prints its stack trace, and startup goes on
		// with whatever was loaded.
		final Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		try (FileInputStream in = new FileInputStream(new File(
				"src/main/resources/ontologies/fmaOwlFullComponent_2_0.owl"))) {
			m.readFrom(in);
		} catch (final ModelRuntimeException e) {
			e.printStackTrace();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		logger.debug("Loading extra MEDICO OWL classes ...");
		try (FileInputStream in = new FileInputStream(new File(
				"src/main/resources/ontologies/extra-medico-classes-OWL-Full.owl"))) {
			m.readFrom(in);
		} catch (final ModelRuntimeException e) {
			e.printStackTrace();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		logger.debug("Propagating ontology to Prolog rule engine...");
		// Asserted only once, after both reads, so the engine receives the combined model.
		con.asserta(m);
		logger.info("Startup finished.");

	}

	public String checkGender(String anatomicalConceptUri) {
		logger.debug("checking '" + anatomicalConceptUri + "'");
		// A TreeSet drops duplicate bindings, so several solutions that all give male count as a
		// single male.
		Set<String> results = new TreeSet<String>();
		CompoundBuilder structure = new CompoundBuilder("has_gender");

		structure.addTerm(QPLFactory.getURITerm(new URIImpl(
				anatomicalConceptUri)));
		structure.addVariable("X");
		List<Solution> solutions = con.allSolutions(structure.build());
		for (Solution s : solutions) {
			try {
				logger.debug(anatomicalConceptUri + " => "
						+ s.getValueAsTerm("X").toString());
				results.add(s.getValueAsTerm("X").toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// For example, {male} gives male, {male, female} gives contradiction, and an empty set or
		// one holding only other values gives unspecified.
		if (results.contains("male") && !results.contains("female"))
			return "male";
		if (results.contains("female") && !results.contains("male"))
			return "female";
		if (results.contains("female") && results.contains("male"))
			return "contradiction";

		return "unspecified";
	}

	public Set<String> checkBodyRegion(String anatomicalConceptUri) {
		logger.debug("checking '" + anatomicalConceptUri + "'");
		// Results come back sorted and free of duplicates. A solution whose X cannot be read as a
		// term is printed and skipped.
		Set<String> results = new TreeSet<String>();
		CompoundBuilder structure = new CompoundBuilder("body_region");

		structure.addTerm(QPLFactory.getURITerm(new URIImpl(
				anatomicalConceptUri)));
		structure.addVariable("X");
		List<Solution> solutions = con.allSolutions(structure.build());
		for (Solution s : solutions) {
			try {
				logger.debug(anatomicalConceptUri + " => "
						+ s.getValueAsTerm("X").toString());
				results.add(s.getValueAsTerm("X").toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return results;
	}

	// Consults every Prolog rule file (*.P) in the rules folder.
	private void loadRules() {
		File folder = new File("src/main/resources/rules/");

		if (folder != null && folder.isDirectory()) {
			String[] files = folder.list();

			// An empty folder logs a warning and loads nothing.
			if (files.length == 0) {
				logger.warn("Folder src/main/resources/rules/ does not contain any files. No rules loaded.");
				return;
			}

			for (int i = 0; i < files.length; i++) {
				String name = files[i];
				// The suffix test is case sensitive, so a file named rules.p is skipped.
				if (name.endsWith(".P")) {

					logger.info("Loading rules from src/main/resources/rules/"
							+ files[i] + " ...");
					con.consult("src/main/resources/rules/" + files[i]);
				}
			}

		} else {

			logger.error("Folder src/main/resources/rules/ does not exist! No rules loaded.");
		}
	}

}
