// Replacement server (stand-in for the app's backend, not the real one): login, sessions, home figures, user info, password and feedback.
package replacement.server;

final class Accounts {
    private Accounts() {
    }

    static void register(ReplacementServer s) {
    }
}
