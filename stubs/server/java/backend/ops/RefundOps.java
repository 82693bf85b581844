/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of refunds, dispatch notes and stock checks.
 */
package backend.ops;

import backend.BackendServer;

public final class RefundOps {

	private RefundOps() {
	}

	public static void register(BackendServer server) {
	}
}
