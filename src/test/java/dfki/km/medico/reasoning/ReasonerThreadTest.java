/*
 * Checks ReasonerThread's two queries on one shared instance, which is started and joined once
 * before any test runs. checkGender gives a single string, with "unspecified" as the fallback.
 * checkBodyRegion gives a set, which is empty for an unknown URI.
 */
package dfki.km.medico.reasoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReasonerThreadTest {

	private static final String FMA = "http://sig.uw.edu/fma#";

	/**
	 * Prefix for concepts outside FMA, used to test answers found through extra links and the
	 * fallbacks for an unlinked URI.
	 */
	private static final String EXTRA = "http://example.org/extra#";

	private static ReasonerThread reasoner;

	@BeforeClass
	public static void startReasoner() throws InterruptedException {
		reasoner = new ReasonerThread();
		reasoner.start();
		reasoner.join();
	}

	@Test
	public void checkGender() {
		assertEquals("male", reasoner.checkGender(FMA + "Prostate"));
		// Reached only through the extra file's subClassOf link to Uterus.
		assertEquals("female", reasoner.checkGender(EXTRA + "Gravid_uterus"));
		// A known concept with no gender and an unknown URI both fall back to "unspecified".
		assertEquals("unspecified", reasoner.checkGender(FMA + "Heart"));
		assertEquals("unspecified", reasoner.checkGender(EXTRA + "Unknown"));
	}

	@Test
	public void checkBodyRegion() {
		// Both regions are reached only through the extra file's part_of links.
		assertEquals(new TreeSet<String>(Arrays.asList(FMA + "Abdomen", FMA + "Thorax")),
				reasoner.checkBodyRegion(EXTRA + "Gastroesophageal_junction"));
		assertTrue(reasoner.checkBodyRegion(EXTRA + "Unknown").isEmpty());
	}
}
