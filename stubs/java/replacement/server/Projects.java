// Replacement server (stand-in for the app's backend, not the real one): the projects' diligence workflow: lists, orders, transfer, return, editions and the investigation hub.
package replacement.server;

final class Projects {
    private Projects() {
    }

    static void register(ReplacementServer s) {
    }
}
