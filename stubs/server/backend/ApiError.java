// Stands in for the app's backend (test-only): a refusal, sent as {"returncode":code,"message":message,"result":null}.
package backend;

/** Thrown by a route to answer with a non-"0" returncode and a message in Chinese, as the app shows it. */
public class ApiError extends Exception {
	private static final long serialVersionUID = 1L;
	public final String code;

	public ApiError(String code, String message) {
		super(message);
		this.code = code;
	}
}
