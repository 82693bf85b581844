/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of the distribution centre (Delivery/*.ashx on
 * api.example: order statuses, store order lists, order detail/items/payments/customer, search, print data, status changes,
 * return to dispatcher, cancel, sign; and on delivery-api.example: the courier roster). Data: stubs/server/data/distribution.json.
 */
package backend.ops;

import static backend.BackendServer.ashxAnswer;
import static backend.BackendServer.tables;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class DistributionOps {

	private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	/** The app's dates: "yyyy-MM-dd HH:mm:ss", custom picks unpadded ("2024-3-9 00:00:00"), "yyyy-MM-dd HH:mm". */
	private static final DateTimeFormatter LOOSE = DateTimeFormatter.ofPattern("yyyy-M-d H:m[:s]");

	private static BackendServer server;

	private DistributionOps() {
	}

	public static void register(BackendServer s) {
		server = s;
		s.ashx("GetOrderDelStatusKey.ashx", r -> rows(data().getAsJsonArray("statuses")));
		s.ashx("SearchOrderList.ashx", DistributionOps::searchOrderList);
		s.ashx("GetSOrderInfo.ashx", r -> one(orderInfo(order(r.field("OrderCode"), r.field("OrderShippingID")))));
		s.ashx("GetSOrderItem.ashx", r -> {
			JsonObject o = order(r.field("orderCode"), r.field("orderShippingID"));
			return rows(o == null ? new JsonArray() : o.getAsJsonArray("Items"));
		});
		s.ashx("GetSOrderPaymentInfo.ashx", r -> one(paymentInfo(order(r.field("orderCode"), null))));
		s.ashx("GetConvertPaymentmethodMap.ashx", r -> {
			JsonObject o = order(r.field("orderCode"), null);
			return rows(o == null ? new JsonArray() : o.getAsJsonArray("Payments"));
		});
		s.ashx("GetCustomerInfo.ashx", r -> one(find(data().getAsJsonArray("customers"),
				c -> str(c, "CustomerID").equals(r.field("CustomerID")))));
		s.ashx("SearchOrderListBySearch.ashx", DistributionOps::searchOrderListBySearch);
		s.ashx("GetDictionarySysItem.ashx", r -> {
			JsonArray items = data().getAsJsonObject("dictionary").getAsJsonArray(r.field("dictionaryTableKey"));
			return rows(items == null ? new JsonArray() : items);
		});
		s.ashx("GetPrintShippingt.ashx", DistributionOps::printShipping);
		s.ashx("GetOrderStatusUpdate.ashx", DistributionOps::orderStatusUpdate);
		s.ashx("GetOrderCancel.ashx", DistributionOps::orderCancel);
		s.ashx("GetOrderReturn.ashx", DistributionOps::orderReturn);
		s.ashx("SignOnlinePaidOrder.ashx", DistributionOps::signOnlinePaidOrder);
		s.ashx("GetSign.ashx", DistributionOps::sign);
		s.ashx("GetOnDutyDeliveryman.ashx", r -> rows(filter(data().getAsJsonArray("onDuty"),
				e -> str(e, "DepartmentID").equals(r.field("departmentID")))));
		s.ashx("GetOffDuty.ashx", DistributionOps::offDuty);
		s.ashx("GetDeliveryManOnDuty.ashx", DistributionOps::onDuty);
		s.ashx("GetEmployeeList.ashx", r -> rows(filter(data().getAsJsonArray("employees"),
				e -> str(e, "BranchID").equals(r.field("branchID")) && str(e, "EmployeeName").contains(text(r.field("xemployee"))))));
	}

	private static JsonObject data() {
		return server.data("distribution");
	}

	/** Orders of the store (branchID, departmentID), delivery status "delStauts"; Code = total rows, Table = one page. */
	private static Object searchOrderList(BackendServer.Request r) {
		List<JsonObject> found = storeOrders(r, o -> true);
		return page(found, r, o -> {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "OrderCode", "OrderShippingID", "DelPriority", "CustomerID", "IsPointOrder" }) {
				row.add(key, o.get(key));
			}
			return row;
		});
	}

	/** The search screen: store, status ("" or missing = all), CreatedDate range, phone / name / member code. */
	private static Object searchOrderListBySearch(BackendServer.Request r) {
		String content = text(r.field("searchContent"));
		String field = "Phone".equals(r.field("searchType")) ? "ReceiverCustomerPhone"
				: "Name".equals(r.field("searchType")) ? "ReceiverCustomerName" : "MemberCode";
		List<JsonObject> found = storeOrders(r, o -> str(o, field).contains(content));
		return page(found, r, o -> {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "OrderCode", "DelPriority", "OrderShippingID", "CustomerID", "ReceiverCustomerName",
					"ReceiverCustomerPhone", "OrderReceivedTime", "OrderDelStartTime", "CreatedDate" }) {
				row.add(key, o.get(key));
			}
			return row;
		});
	}

	private static List<JsonObject> storeOrders(BackendServer.Request r, Predicate<JsonObject> more) {
		String status = text(r.field("delStauts"));
		LocalDateTime from = date(r.field("startDate")), to = date(r.field("endDate"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			LocalDateTime created = date(str(o, "CreatedDate"));
			if (str(o, "BranchID").equals(r.field("branchID")) && str(o, "DelChainUnitID").equals(r.field("departmentID"))
					&& (status.isEmpty() || status.equals(str(o, "OrderDelStatusKey")))
					&& (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to)) && more.test(o)) {
				found.add(o);
			}
		}
		return found;
	}

	private static Object page(List<JsonObject> found, BackendServer.Request r, Function<JsonObject, JsonObject> row) {
		int index = Integer.parseInt(r.field("pageindex")), size = Integer.parseInt(r.field("pagesize"));
		JsonArray table = new JsonArray();
		for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
			table.add(row.apply(found.get(i)));
		}
		return ashxAnswer(found.size(), tables("Table", table));
	}

	/** Table = the order header with its store's name and address, Table1 = the product lines. */
	private static Object printShipping(BackendServer.Request r) {
		JsonObject o = order(r.field("orderCode"), null);
		if (o == null) {
			return ashxAnswer(-1, null);
		}
		JsonObject head = orderInfo(o);
		JsonObject store = data().getAsJsonObject("stores").getAsJsonObject(str(o, "DelChainUnitID"));
		for (String key : store.keySet()) {
			head.add(key, store.get(key));
		}
		head.add("BuyDate", o.get("CreatedDate"));
		JsonArray table = new JsonArray();
		table.add(head);
		JsonArray lines = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("Items")) {
			JsonObject item = e.getAsJsonObject(), line = new JsonObject();
			for (String key : new String[] { "ProductVariantID", "OrderItemID", "VariantName", "RetailUnitPrice", "UnitPrice", "Qty",
					"PointAmount" }) {
				line.add(key, item.get(key));
			}
			lines.add(line);
		}
		return ashxAnswer(1, tables("Table", table, "Table1", lines));
	}

	/**
	 * NotDelivery -> DeliveryOnTheWay (with the courier and anti-fake code), Delivered / DeilverCanceledNotInStock -> FinishInAccount.
	 * -1: version is not the current ShippingVersion; -9: a finished sale has a line with more units than in stock; -2: not allowed.
	 */
	private static Object orderStatusUpdate(BackendServer.Request r) {
		JsonObject o = order(r.field("orderCode"), r.field("orderShippingID"));
		if (o == null || !str(o, "ShippingVersion").equals(r.field("version"))) {
			return ashxAnswer(-1, null);
		}
		String from = str(o, "OrderDelStatusKey"), to = r.field("nextDelStatus");
		if (from.equals("NotDelivery") && to.equals("DeliveryOnTheWay")) {
			JsonObject courier = find(data().getAsJsonArray("onDuty"), e -> str(e, "OnDutyEmployeeID").equals(r.field("onDutyEmployeeID")));
			if (courier == null) {
				return ashxAnswer(-2, null);
			}
			o.addProperty("OrderDelEmployeeID", courier.get("OnDutyEmployeeID").getAsLong());
			o.addProperty("DelEmployee", str(courier, "EmployeeName"));
			o.addProperty("AntiFakeLockCode", r.field("antiFakeLockCode"));
			o.addProperty("OrderDelStartTime", LocalDateTime.now().withNano(0).format(WHEN));
		} else if ((from.equals("Delivered") || from.equals("DeilverCanceledNotInStock")) && to.equals("FinishInAccount")) {
			if (from.equals("Delivered")) {
				for (JsonElement e : o.getAsJsonArray("Items")) {
					JsonObject item = e.getAsJsonObject();
					JsonElement stock = data().getAsJsonObject("stock").get(str(item, "ProductVariantID"));
					if (stock != null && stock.getAsDouble() < item.get("Qty").getAsDouble()) {
						return ashxAnswer(-9, null);
					}
				}
			}
		} else {
			return ashxAnswer(-2, null);
		}
		setStatus(o, to);
		return ashxAnswer(1, null);
	}

	/** Cancels an order on its way: DeliveryOnTheWay -> DeilverCanceledNotInStock (then finished by the status update). */
	private static Object orderCancel(BackendServer.Request r) {
		JsonObject o = order(r.field("orderCode"), null);
		if (o == null || !str(o, "Version").equals(r.field("orderVersion")) || !str(o, "ShippingVersion").equals(r.field("shippingVersion"))) {
			return ashxAnswer(-1, null);
		}
		if (!str(o, "OrderDelStatusKey").equals("DeliveryOnTheWay")) {
			return ashxAnswer(-2, null);
		}
		o.addProperty("IsOrderCancelled", true);
		o.addProperty("CancelReason", r.field("cancelReson"));
		o.addProperty("Version", o.get("Version").getAsInt() + 1);
		setStatus(o, "DeilverCanceledNotInStock");
		return ashxAnswer(1, null);
	}

	/** Returns an order not yet delivered to the dispatcher: it leaves the store (DelChainUnitID 0) and is not yet on its way. */
	private static Object orderReturn(BackendServer.Request r) {
		JsonObject o = order(r.field("orderCode"), null);
		if (o == null || !str(o, "Version").equals(r.field("version")) || !str(o, "ShippingVersion").equals(r.field("ShippingVersion"))) {
			return ashxAnswer(-1, null);
		}
		String status = str(o, "OrderDelStatusKey");
		if (!status.equals("NotDelivery") && !status.equals("DeliveryOnTheWay")) {
			return ashxAnswer(-2, null);
		}
		o.addProperty("DelChainUnitID", 0);
		o.addProperty("ReturnReason", r.field("ReturnReason"));
		o.addProperty("Version", o.get("Version").getAsInt() + 1);
		setStatus(o, "NotDelivery");
		return ashxAnswer(1, null);
	}

	/** Signs an order already paid (online or by points): DeliveryOnTheWay -> Delivered. -1 stale, -3 unpaid. */
	private static Object signOnlinePaidOrder(BackendServer.Request r) {
		JsonObject o = order(r.field("OrderCode"), r.field("OrderShippingID"));
		if (o == null || !str(o, "ShippingVersion").equals(r.field("Version"))) {
			return ashxAnswer(-1, null);
		}
		if (!str(o, "OrderDelStatusKey").equals("DeliveryOnTheWay")) {
			return ashxAnswer(-2, null);
		}
		if (o.get("IsFinish").getAsInt() != 1) {
			return ashxAnswer(-3, null);
		}
		o.addProperty("OrderReceivedTime", LocalDateTime.now().withNano(0).format(WHEN));
		setStatus(o, "Delivered");
		return ashxAnswer(1, null);
	}

	/** Signs with payment: the delivered and returned quantities and the tenders are stored, DeliveryOnTheWay -> Delivered. */
	private static Object sign(BackendServer.Request r) {
		JsonObject o = find(data().getAsJsonArray("orders"), e -> str(e, "OrderShippingID").equals(r.field("OrderShippingID")));
		if (o == null || !str(o, "ShippingVersion").equals(r.field("version"))) {
			return ashxAnswer(-1, null);
		}
		if (!str(o, "OrderDelStatusKey").equals("DeliveryOnTheWay")) {
			return ashxAnswer(-2, null);
		}
		for (JsonElement e : JsonParser.parseString(r.field("jsonSOrderItemList")).getAsJsonArray()) {
			JsonObject sent = e.getAsJsonObject();
			JsonObject item = find(o.getAsJsonArray("Items"), i -> str(i, "OrderItemID").equals(str(sent, "OrderItemID")));
			if (item != null) {
				item.addProperty("Qty", sent.get("Qty").getAsDouble());
				item.addProperty("RefoundQty", sent.get("RefoundQty").getAsDouble());
			}
		}
		JsonArray payments = new JsonArray();
		double paid = 0;
		for (JsonElement e : JsonParser.parseString(r.field("jsonPaymemtMethodList")).getAsJsonArray()) {
			JsonObject sent = e.getAsJsonObject(), payment = new JsonObject();
			double amount = sent.get("PaymentAmount").getAsDouble();
			payment.addProperty("OrderCode", str(o, "OrderCode"));
			payment.add("PaymentMethodID", sent.get("PaymentMethodID"));
			payment.add("PaymentMethod", data().getAsJsonObject("paymentMethods").get(str(sent, "PaymentMethodID")));
			payment.addProperty("PaymentAmount", amount);
			payment.addProperty("CreatedDate", LocalDateTime.now().withNano(0).format(WHEN));
			payments.add(payment);
			paid += amount;
		}
		o.add("Payments", payments);
		o.addProperty("PaymentAmount", paid);
		o.addProperty("IsFinish", 1);
		o.addProperty("OrderReceivedTime", LocalDateTime.parse(r.field("shippingTime"), LOOSE).format(WHEN));
		o.addProperty("Version", o.get("Version").getAsInt() + 1);
		setStatus(o, "Delivered");
		return ashxAnswer(1, null);
	}

	/** Signs a courier out: employeeID is the OnDutyEmployeeID of the roster row. */
	private static Object offDuty(BackendServer.Request r) {
		JsonArray roster = data().getAsJsonArray("onDuty");
		JsonObject row = find(roster, e -> str(e, "OnDutyEmployeeID").equals(r.field("employeeID")));
		if (row == null) {
			return ashxAnswer(-1, null);
		}
		roster.remove(row);
		return ashxAnswer(1, null);
	}

	/** Signs an employee (EmployeeID) in as a courier of the department; -1 when already on duty there. */
	private static Object onDuty(BackendServer.Request r) {
		JsonArray roster = data().getAsJsonArray("onDuty");
		JsonObject employee = find(data().getAsJsonArray("employees"), e -> str(e, "EmployeeID").equals(r.field("employeeID")));
		if (employee == null || find(roster, e -> str(e, "EmployeeID").equals(r.field("employeeID"))
				&& str(e, "DepartmentID").equals(r.field("DepartmentID"))) != null) {
			return ashxAnswer(-1, null);
		}
		long id = 1;
		for (JsonElement e : roster) {
			id = Math.max(id, e.getAsJsonObject().get("OnDutyEmployeeID").getAsLong() + 1);
		}
		JsonObject row = new JsonObject();
		row.addProperty("OnDutyEmployeeID", id);
		row.add("EmployeeID", employee.get("EmployeeID"));
		row.add("EmployeeName", employee.get("EmployeeName"));
		row.addProperty("Status", "在班");
		row.addProperty("StartTime", LocalDateTime.now().withNano(0).format(WHEN).replace('T', ' '));
		row.addProperty("DepartmentID", r.field("DepartmentID"));
		row.addProperty("SignedInBy", r.field("UserID"));
		roster.add(row);
		return ashxAnswer(1, null);
	}

	private static void setStatus(JsonObject o, String status) {
		JsonObject item = find(data().getAsJsonArray("statuses"), s -> str(s, "DictionaryItemCode").equals(status));
		o.addProperty("OrderDelStatusKey", status);
		o.addProperty("DelStatus", str(item, "ItemName"));
		o.addProperty("ShippingVersion", o.get("ShippingVersion").getAsInt() + 1);
	}

	/** The order with this code (and shipping id, when given). */
	private static JsonObject order(String code, String shippingId) {
		return find(data().getAsJsonArray("orders"),
				o -> str(o, "OrderCode").equals(code) && (shippingId == null || str(o, "OrderShippingID").equals(shippingId)));
	}

	/** The order's header as GetSOrderInfo gives it: without its item and payment lists. */
	private static JsonObject orderInfo(JsonObject o) {
		if (o == null) {
			return null;
		}
		JsonObject info = o.deepCopy();
		info.remove("Items");
		info.remove("Payments");
		return info;
	}

	private static JsonObject paymentInfo(JsonObject o) {
		if (o == null) {
			return null;
		}
		JsonObject p = new JsonObject();
		for (String key : new String[] { "OrderAmount", "PromotionDisCount", "AmountPaid", "PaymentAmount", "IsFinish", "WipingZero",
				"PointAmount", "IsPointOrder" }) {
			p.add(key, o.get(key));
		}
		return p;
	}

	/** Code = row count, Table = the rows. */
	private static Object rows(JsonArray rows) {
		return ashxAnswer(rows.size(), tables("Table", rows));
	}

	/** One row, or Code 0 and an empty Table when there is none. */
	private static Object one(JsonObject row) {
		JsonArray table = new JsonArray();
		if (row != null) {
			table.add(row);
		}
		return rows(table);
	}

	private static JsonObject find(JsonArray rows, Predicate<JsonObject> test) {
		for (JsonElement e : rows) {
			if (test.test(e.getAsJsonObject())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray filter(JsonArray rows, Predicate<JsonObject> test) {
		JsonArray found = new JsonArray();
		for (JsonElement e : rows) {
			if (test.test(e.getAsJsonObject())) {
				found.add(e);
			}
		}
		return found;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static LocalDateTime date(String s) {
		return s == null || s.trim().isEmpty() ? null : LocalDateTime.parse(s.trim().replace('T', ' ').replaceAll("\\.\\d+$", ""), LOOSE);
	}
}
