// Stands in for the app's backend (test-only): game centre: events, rounds, standings, scorers, assists, news.
package backend;

/** The game centre URLs of the backend stand-in. */
final class GameApi {
	private GameApi() {
	}

	static void install(BackendServer server) {
	}
}
