/*
 * Part of the back-end stand-in (see BackendServer): registers every part's operations.
 */
package backend;

import backend.ops.CoreOps;
import backend.ops.DeliveryOps;
import backend.ops.DistributionOps;
import backend.ops.RefundOps;
import backend.ops.ReportOps;
import backend.ops.StoreDirectOps;

final class Operations {

	private Operations() {
	}

	static void registerAll(BackendServer server) {
		CoreOps.register(server);
		DeliveryOps.register(server);
		DistributionOps.register(server);
		RefundOps.register(server);
		StoreDirectOps.register(server);
		ReportOps.register(server);
	}
}
