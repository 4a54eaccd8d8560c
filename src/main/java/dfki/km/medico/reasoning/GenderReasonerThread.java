/*
 * Runs as a thread that starts an XSB Prolog engine, consults every rule file in the rules folder,
 * reads two OWL ontology files into an RDF2Go model and asserts that model into the engine.
 * checkGender then asks the same engine for has_gender answers. The connector is created only
 * inside run, so checkGender needs run to have started; it needs run to have finished for the
 * rules and ontology facts to be present.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class GenderReasonerThread extends Thread  {

    private static final Logger logger = Logger.getLogger(GenderReasonerThread.class.getCanonicalName());
    


    /**
     * Shared between run, which creates and fills it, and checkGender, which only queries it.
     */
    private XSBConnector con;
    
    @Override
    public void run() {
        // Set at the start of run, so the name applies to the running thread.
        setName(GenderReasonerThread.class.getSimpleName());
        logger.info("Initializing new Prolog rule engine");
        con = new XSBConnector();
        // Rules are consulted before the ontology facts are asserted.
        loadRules();

        logger.debug("Loading OWL Full Component ...");
        Model model = RDF2Go.getModelFactory().createModel();
        model.open();
        // The path is relative to the working directory. A read failure is only printed, so
        // startup goes on with whatever the model holds.
        try (FileInputStream in = new FileInputStream(new File("src/main/resources/ontologies/fmaOwlFullComponent_2_0.owl"))) {
            model.readFrom(in);
        } catch (ModelRuntimeException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        logger.debug("Loading extra MEDICO OWL classes ...");
        try (FileInputStream in = new FileInputStream(new File("src/main/resources/ontologies/extra-medico-classes-OWL-Full.owl"))) {
            model.readFrom(in);
        } catch (ModelRuntimeException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
            
        

        logger.debug("Propagating ontology to Prolog rule engine...");
        // Pushes the whole merged model from both files into the engine in one call.
        con.asserta(model);
        
        logger.info("Startup finished.");
    }
    
    public List<String> checkGender(String anatomicalConceptUri) {
        logger.debug("checking '" + anatomicalConceptUri + "'");
        List<String> result = new ArrayList<String>();
        // Builds the goal has_gender(<uri>, X) with X left unbound.
        CompoundBuilder builder = new CompoundBuilder("has_gender");
        builder.addTerm(QPLFactory.getURITerm(new URIImpl(anatomicalConceptUri)));
        builder.addVariable("X");
        List<Solution> solutions = con.allSolutions(builder.build());
        // Each solution adds one string. For example, two answers give a list of two strings, and
        // no answers give an empty list.
        for (Solution solution : solutions) {
            try {
                logger.debug(anatomicalConceptUri+" => "+solution.getValueAsTerm("X").toString());
                result.add(solution.getValueAsTerm("X").toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }    
    
    
    private void loadRules() {
        File dir = new File("src/main/resources/rules/");
        String[] children;
        if (dir != null && dir.isDirectory()) {
            children = dir.list();
            if (children.length==0) {
                logger.warn("Folder src/main/resources/rules/ does not contain any files. No rules loaded.");
                return;                
            }
            for (int i = 0; i < children.length; i++) {
                String filename = children[i];
                // The match is case-sensitive, so "a.P" is consulted but "a.p" is not. The order
                // of dir.list, and so the consult order, is not specified.
                if (filename.endsWith(".P")) {
                    logger.debug("Loading rules from src/main/resources/rules/"+children[i]+" ...");
                    con.consult("src/main/resources/rules/"+children[i]);
                }
            }
        } else {
            logger.error("Folder src/main/resources/rules/ does not exist! No rules loaded.");
        }
    }
    
}
