// Replacement server (stand-in for the app's backend, not the real one): each project's legal findings, diligence opinion, submission and rejection (sections of the Projects model).
package replacement.server;

final class Legal {
    private Legal() {
    }

    static void register(ReplacementServer s) {
    }
}
