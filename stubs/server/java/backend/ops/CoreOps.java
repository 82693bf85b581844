/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of log in, version check, branches, push identity.
 */
package backend.ops;

import backend.BackendServer;

public final class CoreOps {

	private CoreOps() {
	}

	public static void register(BackendServer server) {
	}
}
