package dfki.km.medico.reasoning;

/**
 * Starts both reasoner threads, joins them, then prints their answers for each concept URI given.
 */
public class ReasonerExample {

	public static void main(String[] args) throws InterruptedException {
		ReasonerThread reasoner = new ReasonerThread();
		GenderReasonerThread genderReasoner = new GenderReasonerThread();
		reasoner.start();
		genderReasoner.start();
		reasoner.join();
		genderReasoner.join();

		for (String uri : args) {
			System.out.println(uri + ": gender " + reasoner.checkGender(uri) + ", body regions "
					+ reasoner.checkBodyRegion(uri) + ", genders " + genderReasoner.checkGender(uri));
		}
	}
}
