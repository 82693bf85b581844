/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of store and phone sales.
 */
package backend.ops;

import backend.BackendServer;

public final class StoreDirectOps {

	private StoreDirectOps() {
	}

	public static void register(BackendServer server) {
	}
}
