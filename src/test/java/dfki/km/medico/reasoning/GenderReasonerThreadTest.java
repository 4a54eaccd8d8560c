/*
 * Tests that checkGender returns a list: it holds only "male" for the prostate and is empty for
 * the heart, which has no gender.
 */
package dfki.km.medico.reasoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class GenderReasonerThreadTest {

	private static GenderReasonerThread reasoner;

	@BeforeClass
	public static void startReasoner() throws InterruptedException {
		reasoner = new GenderReasonerThread();
		reasoner.start();
		// Joining waits for run to end, so no test queries the reasoner while its thread is still
		// running.
		reasoner.join();
	}

	@Test
	public void checkGender() {
		assertEquals(Arrays.asList("male"), reasoner.checkGender("http://sig.uw.edu/fma#Prostate"));
		assertTrue(reasoner.checkGender("http://sig.uw.edu/fma#Heart").isEmpty());
	}
}
