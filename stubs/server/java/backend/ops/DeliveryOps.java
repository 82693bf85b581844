/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of my delivery and the payment screens.
 */
package backend.ops;

import backend.BackendServer;

public final class DeliveryOps {

	private DeliveryOps() {
	}

	public static void register(BackendServer server) {
	}
}
