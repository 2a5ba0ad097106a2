// Replacement server (stand-in for the app's backend, not the real one): valuations, approvals, loan trial, legal query and channels.
package replacement.server;

final class Tools {
    private Tools() {
    }

    static void register(ReplacementServer s) {
    }
}
