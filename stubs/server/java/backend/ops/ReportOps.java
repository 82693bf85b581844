/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of the reports.
 */
package backend.ops;

import backend.BackendServer;

public final class ReportOps {

	private ReportOps() {
	}

	public static void register(BackendServer server) {
	}
}
