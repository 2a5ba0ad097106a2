// Replacement server (stand-in for the app's backend, not the real one): a live login session.
package replacement.server;

/** A live session: the token the app sends as x-auth-token / sessionId, and whose it is. */
public final class Session {
    public final String token, userId;

    public Session(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
