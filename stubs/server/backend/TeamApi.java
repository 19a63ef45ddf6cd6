// Stands in for the app's backend (test-only): team centre: teams, members, joining and leaving, pitches, scores.
package backend;

/** The team centre URLs of the backend stand-in. */
final class TeamApi {
	private TeamApi() {
	}

	static void install(BackendServer server) {
	}
}
