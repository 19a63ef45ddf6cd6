// Stands in for the app's backend (test-only): account and my info: login, register, SMS codes, password, profile, settings, messages, my data, my teams, regions.
package backend;

/** The account and my info URLs of the backend stand-in. */
final class AccountApi {
	private AccountApi() {
	}

	static void install(BackendServer server) {
	}
}
