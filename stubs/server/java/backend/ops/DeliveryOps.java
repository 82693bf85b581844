/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of my delivery and the payment screens, on the
 * data of stubs/server/data/delivery.json (members, coupons, delivery orders with their items and payments).
 *  - Index.aspx: GetMemberList, GetShppingList, GetOrderConfirmInfo, SubmitOrderConfirmWithCheckMember, CancelOrder,
 *    CheckMember, CheckPromotion. SubmitOrderConfirmWithCheckMember, CancelOrder and CheckPromotion answer their raw body
 *    (the app reads them with getDataNoConvert).
 *  - .ashx: GetQueryMembersInfHandler, SendVerificationCode, UploadSignImg.
 * The payment screens' coupon check (GetPromotionCouponValue.ashx) and wallet charge (B9PayHandler.ashx) are answered by
 * StoreDirectOps, which the store sales share; coupons are the ones of its data (storedirect.json), which a signed order
 * here uses up too.
 */
package backend.ops;

import backend.BackendServer;
import backend.BackendServer.Failure;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class DeliveryOps {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	private static final Random RANDOM = new Random();

	private DeliveryOps() {
	}

	public static void register(BackendServer server) {
		server.index("GetMemberList", DeliveryOps::getMemberList);
		server.index("GetShppingList", DeliveryOps::getShippingList);
		server.index("GetOrderConfirmInfo", DeliveryOps::getOrderConfirmInfo);
		server.index("SubmitOrderConfirmWithCheckMember", DeliveryOps::submitOrderConfirm);
		server.index("CancelOrder", DeliveryOps::cancelOrder);
		server.index("CheckMember", DeliveryOps::checkMember);
		server.index("CheckPromotion", DeliveryOps::checkPromotion);
		server.ashx("GetQueryMembersInfHandler.ashx", DeliveryOps::queryMembersInf);
		server.ashx("SendVerificationCode.ashx", DeliveryOps::sendVerificationCode);
		server.ashx("UploadSignImg.ashx", DeliveryOps::uploadSignImg);
	}

	/**
	 * The text as the whole answer, without the {"code","data"} envelope (BackendServer.Raw), for the operations the app
	 * reads with getDataNoConvert.
	 */
	private static Object raw(String text) {
		return new BackendServer.Raw(text);
	}

	private static JsonObject data() {
		return BackendServer.get().data("delivery");
	}

	// ---------------------------------------------------------------- members

	private static Object getMemberList(Request r) {
		String name = trim(r.param("Name")), card = trim(r.param("MemberCardCode")), phone = trim(r.param("Phone"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : objects(array(data(), "members"))) {
			if (str(m, "BranchID").equals(r.param("BranchID")) && str(m, "Name").contains(name)
					&& str(m, "MemberCardCode").contains(card) && str(m, "Mobile").contains(phone)) {
				rows.add(m);
			}
		}
		return BackendServer.tables("Table", rows);
	}

	private static Object checkMember(Request r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonObject m : objects(array(data(), "members"))) {
			if (str(m, "BranchID").equals(r.param("BranchID"))
					&& (str(m, "MemberCode").equals(r.param("MemberCode")) || str(m, "MemberCardCode").equals(r.param("MemberCode")))) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("CustomerId", str(m, "CustomerID"));
				row.put("MemberCode", str(m, "MemberCode"));
				row.put("MemberCardCode", str(m, "MemberCardCode"));
				row.put("CustomerGrade", str(m, "CustomerMemberGradeName"));
				row.put("CustomerMemberGradeID", str(m, "CustomerMemberGradeID"));
				row.put("PrepaidBalance", str(m, "PrepaidBalance"));
				rows.add(row);
			}
		}
		return BackendServer.tables("Table", rows);
	}

	/** Members of the branch whose phone, card code or member code is QueryNo, as stored-value cards. */
	private static Object queryMembersInf(Request r) {
		String queryNo = trim(r.field("QueryNo"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : objects(array(data(), "members"))) {
			if (str(m, "BranchID").equals(r.field("BranchID"))
					&& (str(m, "Mobile").equals(queryNo) || str(m, "MemberCardCode").equals(queryNo) || str(m, "MemberCode").equals(queryNo))) {
				rows.add(m);
			}
		}
		return BackendServer.ashxAnswer(rows.size(), BackendServer.tables("Table", rows));
	}

	/** Makes a six-digit code for the phone (the SMS the customer reads) and hands it to the app, which compares it. */
	private static Object sendVerificationCode(Request r) {
		String phone = trim(r.field("Phone"));
		if (phone.isEmpty()) {
			return BackendServer.ashxAnswer(-1, new JsonObject());
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		JsonObject sms = new JsonObject();
		sms.addProperty("Phone", phone);
		sms.addProperty("SourceCode", r.field("SourceCode"));
		sms.addProperty("Code", code);
		array(data(), "verificationCodes").add(sms);
		JsonObject answer = new JsonObject();
		answer.addProperty("Code", code);
		return BackendServer.ashxAnswer(1, answer);
	}

	// ---------------------------------------------------------------- coupons

	/** Null when the coupon can be used on an order of this amount, else why not. */
	private static String couponError(JsonObject coupon, double orderAmount) {
		if (coupon == null) {
			return "该优惠券不存在";
		}
		if (coupon.get("Used").getAsBoolean()) {
			return "该优惠券已使用";
		}
		if (orderAmount < coupon.get("MinAmount").getAsDouble()) {
			return "订单金额未达到优惠券使用条件";
		}
		return null;
	}

	/** The chain's coupons are those of the store sales' data, whose coupon check the payment screens use. */
	private static JsonObject coupon(String code) {
		for (JsonObject c : objects(array(BackendServer.get().data("storedirect"), "coupons"))) {
			if (str(c, "PromotionCouponCode").equalsIgnoreCase(trim(code))) {
				return c;
			}
		}
		return null;
	}

	/** Raw {"PromotionCouponValue","ErrorMessage"} for the coupon on the order OrderCode. */
	private static Object checkPromotion(Request r) {
		JsonObject order = order(r.param("OrderCode"), null);
		JsonObject coupon = coupon(r.param("PromotionCouponCode"));
		String error = order == null ? "订单不存在" : couponError(coupon, num(order, "AmountPaid"));
		JsonObject answer = new JsonObject();
		answer.addProperty("PromotionCouponValue", error == null ? coupon.get("PromotionCouponValue").getAsString() : "0");
		answer.addProperty("ErrorMessage", error == null ? "" : error);
		return raw(answer.toString());
	}

	// ---------------------------------------------------------------- delivery orders

	private static JsonObject order(String orderCode, String orderShippingID) {
		for (JsonObject o : objects(array(data(), "orders"))) {
			if ((orderCode == null || str(o, "OrderCode").equals(orderCode))
					&& (orderShippingID == null || str(o, "OrderShippingID").equals(orderShippingID))) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Orders of the department in the statuses asked (several joined by ','), of the employee ("0": not yet given to one), and
	 * received between StartTime and EndTime when they are sent; oldest first.
	 */
	private static Object getShippingList(Request r) throws Failure {
		Set<String> statuses = new HashSet<>(Arrays.asList(trim(r.param("OrderDelStatusID")).split("','")));
		String start = r.param("StartTime"), end = r.param("EndTime");
		List<JsonObject> orders = new ArrayList<>();
		for (JsonObject o : objects(array(data(), "orders"))) {
			if (statuses.contains(str(o, "OrderDelStatusKey")) && str(o, "ChainUnitID").equals(r.param("ChainUnitID"))
					&& str(o, "EmployeeID").equals(r.param("Employeeid")) && within(time(o, "OrderReceivedTime"), start, end)) {
				orders.add(o);
			}
		}
		orders.sort(Comparator.comparing(o -> time(o, "OrderSubmitTime")));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonObject o : orders) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (String key : new String[] { "OrderShippingID", "OrderCode", "ReceiverCustomerName", "AddressDescription",
					"ReceiverCustomerPhone", "MemberCardCode", "CustomerGrade", "OrderNote", "OrderDelStatusKey", "AmountDue",
					"PointAmount", "IsPointOrder" }) {
				row.put(key, o.get(key));
			}
			row.put("OrderDelStatusID", o.get("OrderDelStatusKey"));
			for (String key : new String[] { "OrderSubmitTime", "OrderDelStartTime", "OrderReceivedTime", "CancelledTime" }) {
				row.put(key, time(o, key));
			}
			row.put("CreatedDate", time(o, "OrderSubmitTime"));
			rows.add(row);
		}
		return BackendServer.tables("Table", rows);
	}

	private static boolean within(String time, String startDay, String endDay) throws Failure {
		if (startDay == null && endDay == null) {
			return true;
		}
		if (time == null) {
			return false;
		}
		try {
			LocalDate day = LocalDateTime.parse(time, TIME).toLocalDate();
			return !day.isBefore(LocalDate.parse(startDay, DAY)) && !day.isAfter(LocalDate.parse(endDay, DAY));
		} catch (RuntimeException e) {
			throw new Failure("-1", "bad date " + startDay + " - " + endDay);
		}
	}

	/** Table: the order; Table1: its items; Table2: its payments; Table3: its anti-fake lock code. */
	private static Object getOrderConfirmInfo(Request r) throws Failure {
		JsonObject o = order(r.param("OrderCode"), r.param("OrderShippingID"));
		if (o == null) {
			throw new Failure("-1", "no order " + r.param("OrderCode"));
		}
		JsonObject head = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (!e.getKey().equals("Items") && !e.getKey().equals("Payments")) {
				head.add(e.getKey(), e.getValue());
			}
		}
		for (String key : new String[] { "OrderSubmitTime", "OrderDelStartTime", "OrderReceivedTime", "CancelledTime" }) {
			head.addProperty(key, time(o, key));
		}
		JsonObject lock = new JsonObject();
		lock.add("AntiFakeLockCode", o.get("AntiFakeLockCode"));
		return BackendServer.tables("Table", List.of(head), "Table1", o.get("Items"), "Table2", o.get("Payments"), "Table3",
				List.of(lock));
	}

	/**
	 * Signs an order on the way: its payments must cover what is receivable (less any wiped-off fraction); a voucher coupon
	 * is used up, stored-value card payments come off the card's balance, items may only have been reduced, a signature
	 * must have been uploaded. The order is then delivered with these payments and quantities. Raw "true" or "false".
	 */
	private static Object submitOrderConfirm(Request r) {
		JsonObject info = r.param().getAsJsonObject("OrderInfo");
		JsonObject so = info.getAsJsonObject("SOrder");
		JsonObject o = order(str(so, "OrderCode"), str(info, "OrderShippingID"));
		if (o == null || !str(o, "OrderDelStatusKey").equals("DeliveryOnTheWay") || num(so, "Version") != num(o, "Version")) {
			return raw("false");
		}
		double paid = 0, card = 0;
		JsonArray payments = new JsonArray();
		for (JsonObject p : objects(info.getAsJsonArray("PaymemtMethod"))) {
			long method = (long) num(p, "PaymentMethodID");
			if (method != 6) {
				paid += num(p, "PaymentAmount");
			}
			if (method == 3) {
				card += num(p, "PaymentAmount");
			}
			JsonObject line = new JsonObject();
			line.addProperty("PaymentMethodID", method);
			line.addProperty("PaymentAmount", num(p, "PaymentAmount"));
			payments.add(line);
		}
		double receivable = num(so, "AmountReceivables");
		if (paid > receivable + 0.005 || paid + num(so, "WipingZero") < receivable - 0.005) {
			return raw("false");
		}
		String image = str(info, "ImageName");
		if (!image.isEmpty() && signImage(image) == null) {
			return raw("false");
		}
		String couponCode = str(info, "PromotionCouponCode");
		JsonObject coupon = null;
		if (!couponCode.isEmpty() && !couponCode.equals(str(o, "PromotionCouponCode"))) {
			coupon = coupon(couponCode);
			if (coupon == null || coupon.get("Used").getAsBoolean()) {
				return raw("false");
			}
		}
		JsonObject member = null;
		if (card > 0) {
			member = member(str(info, "PrepaidCardCustomerID"));
			if (member == null || member.get("PrepaidBalance").isJsonNull() || num(member, "PrepaidBalance") < card - 0.005) {
				return raw("false");
			}
		}
		Map<String, JsonObject> items = new LinkedHashMap<>();
		for (JsonObject item : objects(o.getAsJsonArray("Items"))) {
			items.put(str(item, "OrderItemID"), item);
		}
		for (JsonObject sent : objects(info.getAsJsonArray("OrderItem"))) {
			JsonObject item = items.get(str(sent, "OrderItemID"));
			if (item == null || num(sent, "Qty") > num(item, "Qty") + 0.0001) {
				return raw("false");
			}
		}
		// Checked: now change the data.
		for (JsonObject sent : objects(info.getAsJsonArray("OrderItem"))) {
			JsonObject item = items.get(str(sent, "OrderItemID"));
			for (String key : new String[] { "Qty", "AmountDue", "BasicQty" }) {
				item.addProperty(key, num(sent, key));
			}
		}
		if (coupon != null) {
			coupon.addProperty("Used", true);
		}
		if (member != null) {
			member.addProperty("PrepaidBalance", Math.round((num(member, "PrepaidBalance") - card) * 100) / 100.0);
		}
		o.add("Payments", payments);
		o.addProperty("AmountPaid", paid);
		o.addProperty("WipingZero", num(so, "WipingZero"));
		o.addProperty("PromotionCouponCode", couponCode);
		o.addProperty("ImageName", image);
		o.addProperty("ImagePath", str(info, "ImagePath"));
		o.addProperty("OrderDelStatusKey", "Delivered");
		o.addProperty("OrderReceivedTime", LocalDateTime.now().format(TIME));
		o.addProperty("Version", (long) num(o, "Version") + 1);
		return raw("true");
	}

	/**
	 * Param "orderCode,userID,type,CorporationId,phone,ReceiverId,branchId,shippingId": type reSend puts an order on the way
	 * back among those waiting for delivery; cancel cancels it (not in stock). Raw "true" or "false".
	 */
	private static Object cancelOrder(Request r) {
		String[] fields = trim(r.field("Param")).split(",", -1);
		JsonObject o = fields.length == 8 ? order(fields[0], fields[7]) : null;
		if (o == null || !str(o, "OrderDelStatusKey").equals("DeliveryOnTheWay")) {
			return raw("false");
		}
		if (fields[2].equals("reSend")) {
			o.addProperty("OrderDelStatusKey", "NotDelivery");
			o.addProperty("EmployeeID", "0");
			o.add("OrderDelStartTime", JsonNull.INSTANCE);
		} else if (fields[2].equals("cancel")) {
			o.addProperty("OrderDelStatusKey", "DeilverCanceledNotInStock");
			o.addProperty("CancelledTime", LocalDateTime.now().format(TIME));
		} else {
			return raw("false");
		}
		o.addProperty("Version", (long) num(o, "Version") + 1);
		return raw("true");
	}

	/** Keeps an uploaded signature (the request body) under its file name; answers its name and path. */
	private static Object uploadSignImg(Request r) {
		String name = trim(r.field("fileName"));
		if (name.isEmpty() || r.body.length == 0) {
			return BackendServer.ashxAnswer(-1, new JsonObject());
		}
		JsonObject image = new JsonObject();
		image.addProperty("ImageName", name);
		image.addProperty("ImagePath", "Upload/SignImg/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + name);
		image.addProperty("Size", r.body.length);
		array(data(), "signImages").add(image);
		return BackendServer.ashxAnswer(1, image);
	}

	private static JsonObject signImage(String name) {
		for (JsonObject i : objects(array(data(), "signImages"))) {
			if (str(i, "ImageName").equals(name)) {
				return i;
			}
		}
		return null;
	}

	private static JsonObject member(String customerID) {
		for (JsonObject m : objects(array(data(), "members"))) {
			if (str(m, "CustomerID").equals(customerID)) {
				return m;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- helpers

	/** A time of the data as the app reads it: "T-n HH:mm:ss" is n days before today. */
	private static String time(JsonObject o, String key) {
		String t = str(o, key);
		if (t.isEmpty()) {
			return null;
		}
		if (t.startsWith("T-")) {
			int space = t.indexOf(' ');
			return LocalDate.now().minusDays(Integer.parseInt(t.substring(2, space))) + "T" + t.substring(space + 1);
		}
		return t;
	}

	private static JsonArray array(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<>();
		if (array != null) {
			for (JsonElement e : array) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static double num(JsonObject o, String key) {
		String s = str(o, key);
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}
}
