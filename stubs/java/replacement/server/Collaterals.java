// Replacement server (stand-in for the app's backend, not the real one): each project's collaterals, their evaluation and files, and the project documents (sections of the Projects model).
package replacement.server;

final class Collaterals {
    private Collaterals() {
    }

    static void register(ReplacementServer s) {
    }
}
