/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of sales returns (OrderReturn/*.ashx) and of
 * dispatch notes (StoreInventory/*StockDistribution*.ashx), on the data of stubs/server/data/refund.json. The return reasons
 * (Delivery/GetDictionarySysItem.ashx, SOReturnReasonKey) are served by DistributionOps.
 *  - GetSOrderReturnList: the order with what is left to return (Qty = sold - returned). Code 1; -5 when part of it was
 *    returned before; -101 no such order or nothing left to return; -102 sold by another store.
 *  - OrderReturnSave: records a return. Refused: -101/-102 as above; -3 a line returns more than is left; -4 the tenders and
 *    the wiped-off amount don't add up to the returned lines.
 *  - GetStockDistributionList: the branch's notes in a state group, received between BeginDate and EndDate (finished ones), a page.
 *  - GetStockDistributionItemList / StockDistributionReceive: a note's items and header; receiving an OnTheWay note of the
 *    loaded Version finishes it (-1 stale version or no such note, -2 not on its way).
 */
package backend.ops;

import static backend.BackendServer.ashxAnswer;
import static backend.BackendServer.tables;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RefundOps {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	/** The note states each tab of the app asks for (StatusKey of the request). */
	private static final Map<String, List<String>> STATE_GROUPS = Map.of(
			"NotDelivery", Arrays.asList("NotStart", "PassYes", "OutOfWarehouse"),
			"OnTheWay", Arrays.asList("OnTheWay"),
			"Finish", Arrays.asList("Received", "Finish"));

	private static BackendServer server;

	private RefundOps() {
	}

	public static void register(BackendServer s) {
		server = s;
		s.ashx("GetSOrderReturnList.ashx", RefundOps::orderReturnList);
		s.ashx("OrderReturnSave.ashx", RefundOps::orderReturnSave);
		s.ashx("GetStockDistributionList.ashx", RefundOps::stockDistributionList);
		s.ashx("GetStockDistributionItemList.ashx", RefundOps::stockDistributionItemList);
		s.ashx("StockDistributionReceive.ashx", RefundOps::stockDistributionReceive);
	}

	private static JsonObject data() {
		return server.data("refund");
	}

	/** Table = the order, Table1 = the lines with units left to return, Table2 = the tenders it was paid with. */
	private static Object orderReturnList(BackendServer.Request r) {
		JsonObject o = find(data().getAsJsonArray("orders"), "OrderCode", r.field("OrderCode"));
		if (o == null) {
			return ashxAnswer(-101, null);
		}
		if (!str(o, "PayeeChainUnitID").equals(r.field("departmentID"))) {
			return ashxAnswer(-102, null);
		}
		JsonArray lines = new JsonArray();
		boolean returnedBefore = false;
		for (JsonElement e : o.getAsJsonArray("Items")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			double left = item.get("Qty").getAsDouble() - item.get("RefoundQty").getAsDouble();
			returnedBefore |= item.get("RefoundQty").getAsDouble() > 0;
			if (left > 0) {
				item.addProperty("Qty", left);
				item.addProperty("OrderCode", str(o, "OrderCode"));
				lines.add(item);
			}
		}
		if (lines.size() == 0) {
			return ashxAnswer(-101, null);
		}
		JsonObject order = new JsonObject();
		for (String key : new String[] { "OrderCode", "PayeeChainUnitID", "CustomerID", "CreatedDate", "PayeeChainUnitID1", "WipingZero",
				"PromotionDisCount", "Name", "EarnedPoints" }) {
			order.add(key, o.get(key));
		}
		JsonArray orders = new JsonArray();
		orders.add(order);
		JsonArray payments = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("Payments")) {
			JsonObject payment = e.getAsJsonObject().deepCopy();
			payment.addProperty("OrderCode", str(o, "OrderCode"));
			payments.add(payment);
		}
		return ashxAnswer(returnedBefore ? -5 : 1, tables("Table", orders, "Table1", lines, "Table2", payments));
	}

	/** Records a return: each line's units are added to its RefoundQty, the return itself to "returns". */
	private static Object orderReturnSave(BackendServer.Request r) {
		JsonObject o = find(data().getAsJsonArray("orders"), "OrderCode", r.field("orderCode"));
		if (o == null) {
			return ashxAnswer(-101, null);
		}
		if (!str(o, "PayeeChainUnitID").equals(r.field("DepartmentID"))) {
			return ashxAnswer(-102, null);
		}
		JsonArray sent = JsonParser.parseString(r.field("jsonReturnData")).getAsJsonArray();
		BigDecimal amount = BigDecimal.ZERO;
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : sent) {
			JsonObject line = e.getAsJsonObject();
			JsonObject item = find(o.getAsJsonArray("Items"), "OrderItemID", str(line, "OrderItemID"));
			double qty = line.get("ReturnQty").getAsDouble();
			if (item == null || qty <= 0 || qty > item.get("Qty").getAsDouble() - item.get("RefoundQty").getAsDouble()) {
				return ashxAnswer(-3, null);
			}
			amount = amount.add(money(qty * item.get("UnitPrice").getAsDouble()));
			items.add(item);
		}
		BigDecimal tendered = money(Double.parseDouble(r.field("wipingZero")));
		JsonArray payments = new JsonArray();
		for (JsonElement e : JsonParser.parseString(r.field("jsonPaymentMethodMap")).getAsJsonArray()) {
			BigDecimal paid = new BigDecimal(str(e.getAsJsonObject(), "PaymentAmount"));
			tendered = tendered.add(paid);
			if (paid.signum() != 0) {
				payments.add(e);
			}
		}
		if (sent.size() == 0 || tendered.compareTo(amount) != 0) {
			return ashxAnswer(-4, null);
		}
		for (int i = 0; i < items.size(); i++) {
			JsonObject item = items.get(i);
			item.addProperty("RefoundQty", item.get("RefoundQty").getAsDouble() + sent.get(i).getAsJsonObject().get("ReturnQty").getAsDouble());
		}
		JsonArray returns = data().getAsJsonArray("returns");
		JsonObject saved = new JsonObject();
		saved.addProperty("ReturnID", returns.size() + 1);
		for (String key : new String[] { "orderCode", "DepartmentID", "EmployeeID", "BranchID", "UserID", "BusinessDate", "returnReasonKey",
				"note" }) {
			saved.addProperty(key, r.field(key));
		}
		saved.addProperty("Amount", amount);
		saved.addProperty("wipingZero", money(Double.parseDouble(r.field("wipingZero"))));
		saved.add("Payments", payments);
		saved.add("Lines", sent);
		returns.add(saved);
		return ashxAnswer(returns.size(), null);
	}

	/** The branch's notes in the asked state group; finished ones received between BeginDate and EndDate ("" = open). Code = total. */
	private static Object stockDistributionList(BackendServer.Request r) {
		List<String> states = STATE_GROUPS.getOrDefault(r.field("StatusKey"), Arrays.asList(text(r.field("StatusKey"))));
		LocalDate from = day(r.field("BeginDate")), to = day(r.field("EndDate"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data().getAsJsonArray("stockDistributions")) {
			JsonObject note = e.getAsJsonObject();
			LocalDate received = day(str(note, "ReceiveDate"));
			if (str(note, "BranchID").equals(r.field("BranchID")) && states.contains(str(note, "StatusKey"))
					&& (from == null || received != null && !received.isBefore(from)) && (to == null || received != null && !received.isAfter(to))) {
				found.add(note);
			}
		}
		int index = Integer.parseInt(r.field("PageIndex")), size = Integer.parseInt(r.field("PageSize"));
		JsonArray table = new JsonArray();
		for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "StockDistributionCode", "StockDistributionPlanCode", "StatusKey", "Status", "DepartmentName",
					"WareHouseName" }) {
				row.add(key, found.get(i).get(key));
			}
			table.add(row);
		}
		return ashxAnswer(found.size(), tables("Table", table));
	}

	/** Table = the note's items, Table1 = its header (out-of-stock date, code, version). */
	private static Object stockDistributionItemList(BackendServer.Request r) {
		JsonObject note = find(data().getAsJsonArray("stockDistributions"), "StockDistributionCode", r.field("StockDistributionCode"));
		JsonArray header = new JsonArray();
		if (note == null) {
			return ashxAnswer(0, tables("Table", new JsonArray(), "Table1", header));
		}
		JsonObject row = new JsonObject();
		for (String key : new String[] { "BusinessDate", "StockDistributionCode", "Version" }) {
			row.add(key, note.get(key));
		}
		header.add(row);
		return ashxAnswer(note.getAsJsonArray("Items").size(), tables("Table", note.getAsJsonArray("Items"), "Table1", header));
	}

	/** Receives a note on its way into the store: OnTheWay -> Finish with the receive date; the version moves on. */
	private static Object stockDistributionReceive(BackendServer.Request r) {
		JsonObject note = find(data().getAsJsonArray("stockDistributions"), "StockDistributionCode", r.field("BillCode"));
		if (note == null || !str(note, "BranchID").equals(r.field("BranchID")) || !str(note, "Version").equals(r.field("Version"))) {
			return ashxAnswer(-1, null);
		}
		if (!str(note, "StatusKey").equals("OnTheWay")) {
			return ashxAnswer(-2, null);
		}
		note.addProperty("StatusKey", "Finish");
		note.addProperty("Status", "已完成");
		note.addProperty("ReceiveDate", day(r.field("ReceiveDate")) + "T00:00:00");
		note.addProperty("ReceivedBy", r.field("UserID"));
		note.addProperty("ReceiveDepartmentID", r.field("DepartmentID"));
		note.addProperty("Version", note.get("Version").getAsInt() + 1);
		return ashxAnswer(1, null);
	}

	private static BigDecimal money(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP);
	}

	/** A day from "yyyy-M-d", "yyyy-MM-dd" or "yyyy-MM-ddTHH:mm:ss"; null when empty. */
	private static LocalDate day(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		String d = s.trim();
		int cut = d.indexOf('T') > 0 ? d.indexOf('T') : d.indexOf(' ');
		return LocalDate.parse(cut > 0 ? d.substring(0, cut) : d, DAY);
	}

	private static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement e : rows) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A member as text ("" when absent or null); whole numbers without ".0". */
	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		if (e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
			return String.valueOf(e.getAsLong());
		}
		return e.getAsString();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
