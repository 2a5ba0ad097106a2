// Replacement server (stand-in for the app's backend, not the real one): each project's borrower information, co-borrowers, guarantors and loan application (sections of the Projects model).
package replacement.server;

final class Borrowers {
    private Borrowers() {
    }

    static void register(ReplacementServer s) {
    }
}
