// Stands in for the app's backend (test-only): team activities: publish, detail, enrolment, cancel, remind.
package backend;

/** The team activities URLs of the backend stand-in. */
final class PublishApi {
	private PublishApi() {
	}

	static void install(BackendServer server) {
	}
}
