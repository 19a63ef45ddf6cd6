// Stands in for the app's backend (test-only): content: categories, article lists, comments.
package backend;

/** The content URLs of the backend stand-in. */
final class ContentApi {
	private ContentApi() {
	}

	static void install(BackendServer server) {
	}
}
