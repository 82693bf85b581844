/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of the distribution centre.
 */
package backend.ops;

import backend.BackendServer;

public final class DistributionOps {

	private DistributionOps() {
	}

	public static void register(BackendServer server) {
	}
}
