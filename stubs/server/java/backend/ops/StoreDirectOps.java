/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of store and phone sales (StoreRetail/*.ashx on
 * b9.retail-api.example and retail-api.example: customers, product categories and products, promotions and their items and
 * gifts, coupons, employees, order codes, orders and their payments and items, invoice headers, roads, delivery points,
 * geography, customer save and address; and B9Pay/B9PayHandler.ashx, the wallet charge). Data: stubs/server/data/storedirect.json.
 * A wallet charge answers unpaid unless a test's own call to payWith(code) marks the customer's pay code as paid.
 */
package backend.ops;

import static backend.BackendServer.ashxAnswer;
import static backend.BackendServer.tables;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public final class StoreDirectOps {

	private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	/** The search screen's dates: "yyyy-MM-dd 00:00:00" / "yyyy-MM-dd 23:59:59". */
	private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Payment method IDs of jsonPayment and the payment-info columns they add up in. */
	private static final Map<String, String> PAYMENT_COLUMNS = new LinkedHashMap<>();
	static {
		PAYMENT_COLUMNS.put("1", "CashAmount");
		PAYMENT_COLUMNS.put("2", "BankCardAmount");
		PAYMENT_COLUMNS.put("3", "RefillCardAmount");
		PAYMENT_COLUMNS.put("4", "VouchersAmount");
		PAYMENT_COLUMNS.put("5", "OnlineAmount");
		PAYMENT_COLUMNS.put("11", "OnlineAmount");
		PAYMENT_COLUMNS.put("21", "OnlineAmount");
	}

	private static BackendServer server;
	/** Customer pay codes a test has marked as paid; each pays one charge. */
	private static final Set<String> paidCodes = new HashSet<>();

	private StoreDirectOps() {
	}

	/** Marks a customer's pay code (what the scanner reads) as paid: the next wallet charge with it succeeds. */
	public static synchronized void payWith(String customerPayCode) {
		paidCodes.add(customerPayCode);
	}

	public static void register(BackendServer s) {
		server = s;
		s.ashx("GetSOrderCustomerInfo.ashx", StoreDirectOps::orderCustomerInfo);
		s.ashx("GetSaleProductCategory.ashx", r -> rows(filter(arr("categories"), c -> eq(c, "CorporationID", r.field("corporationID")))));
		s.ashx("GetSaleProductVariant.ashx", StoreDirectOps::products);
		s.ashx("GetSalePromotion.ashx", StoreDirectOps::promotions);
		s.ashx("GetSalePromotionDetail.ashx", StoreDirectOps::promotionDetail);
		s.ashx("GetPromotionCouponValue.ashx", StoreDirectOps::couponValue);
		s.ashx("EmployeeSelect.ashx", StoreDirectOps::employees);
		s.ashx("GetOrderCode.ashx", r -> {
			JsonObject data = new JsonObject();
			data.addProperty("ordercode", newOrderCode(r.field("BranchID")));
			return ashxAnswer(1, data);
		});
		s.ashx("GetSOrderList.ashx", StoreDirectOps::orderList);
		s.ashx("GetSOrderOrderInfo.ashx", r -> one(orderInfo(order(r.field("orderCode")))));
		s.ashx("StoreRetail/GetSOrderPaymentInfo.ashx", r -> one(paymentInfo(order(r.field("orderCode")))));
		s.ashx("GetSOrderProductInfo.ashx", r -> {
			JsonObject o = order(r.field("orderCode"));
			return rows(o == null ? new JsonArray() : o.getAsJsonArray("Items"));
		});
		s.ashx("GetCustomerInfoByPhone.ashx", r -> rows(filter(arr("customers"),
				c -> eq(c, "BranchID", r.field("branchID")) && eq(c, "Phone", r.field("mobilePhone")))));
		s.ashx("GetGeographicInfosHandler.ashx", r -> rows(filter(arr("geography"),
				g -> eq(g, "Type", r.field("Type")) && eq(g, "ParentCode", text(r.field("ParentCode"))))));
		s.ashx("GetInvoiceHeadersHandler.ashx", r -> rows(filter(arr("invoiceHeaders"), h -> eq(h, "CustomerID", r.field("CustomerID")))));
		s.ashx("GetRoads.ashx", StoreDirectOps::roads);
		s.ashx("GetBusinesses.ashx", StoreDirectOps::businesses);
		s.ashx("CustomerSaveOrUpdate.ashx", StoreDirectOps::customerSave);
		s.ashx("CustomerAddressAdd.ashx", StoreDirectOps::addressAdd);
		s.ashx("InvoiceHeaderAddOrDelete.ashx", StoreDirectOps::invoiceHeader);
		s.ashx("SOrderInsertStoreDirect.ashx", StoreDirectOps::insertStoreDirect);
		s.ashx("SOrderInsertStorePhone.ashx", StoreDirectOps::insertStorePhone);
		s.ashx("SOrderPaymentMethodUdpate.ashx", StoreDirectOps::paymentMethodUpdate);
		s.ashx("B9PayHandler.ashx", StoreDirectOps::pay);
	}

	private static JsonObject data() {
		return server.data("storedirect");
	}

	private static JsonArray arr(String name) {
		return data().getAsJsonArray(name);
	}

	/** By customerID when above 0, else the branch's customers holding mobilePhone; Code = rows found. */
	private static Object orderCustomerInfo(BackendServer.Request r) {
		long id = number(r.field("customerID")).longValue();
		String phone = text(r.field("mobilePhone")).trim();
		return rows(filter(arr("customers"), c -> id > 0 ? c.get("CustomerID").getAsLong() == id
				: !phone.isEmpty() && eq(c, "BranchID", r.field("branchID")) && eq(c, "Phone", phone)));
	}

	/** The corporation's products of a category (0 = all) whose name holds the keyword; HasPromotion per channel. */
	private static Object products(BackendServer.Request r) {
		long category = number(r.field("productCategoryID")).longValue();
		String keyword = text(r.field("keyword"));
		List<JsonObject> found = filter(arr("products"), p -> eq(p, "CorporationID", r.field("corporationID"))
				&& (category <= 0 || p.get("ProductCategoryID").getAsLong() == category) && str(p, "VariantName").contains(keyword));
		List<JsonObject> promotions = channelPromotions(r);
		return page(found, r.field("PageIndex"), r.field("PageSize"), p -> {
			JsonObject row = pick(p, "ProductID", "ProductVariantID", "VariantName", "RetailUnitPrice", "RetailMemberPrice", "TypeName");
			row.addProperty("HasPromotion", promotions.stream().anyMatch(pr -> holds(pr, p.get("ProductVariantID").getAsLong())));
			return row;
		});
	}

	/** The branch's promotions for the channel, or only those holding the variant "productID" when above 0. */
	private static Object promotions(BackendServer.Request r) {
		long variant = number(r.field("productID")).longValue();
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject p : channelPromotions(r)) {
			if (variant <= 0 || holds(p, variant)) {
				found.add(p);
			}
		}
		return page(found, r.field("PageIndex"), r.field("PageSize"), p -> {
			JsonObject row = p.deepCopy();
			row.remove("Items");
			row.remove("Gifts");
			row.remove("Channels");
			return row;
		});
	}

	private static List<JsonObject> channelPromotions(BackendServer.Request r) {
		return filter(arr("promotions"), p -> eq(p, "BranchID", r.field("branchID"))
				&& p.getAsJsonArray("Channels").contains(new JsonPrimitive(text(r.field("channelCode")))));
	}

	private static boolean holds(JsonObject promotion, long variant) {
		for (JsonElement e : promotion.getAsJsonArray("Items")) {
			if (e.getAsJsonObject().get("ProductVariantID").getAsLong() == variant) {
				return true;
			}
		}
		return false;
	}

	/** Table = the promotion's items, Table1 = its gifts, each with the product's name and retail price. */
	private static Object promotionDetail(BackendServer.Request r) {
		JsonObject p = find(arr("promotions"), x -> eq(x, "PromotionID", r.field("PromotionID")));
		if (p == null) {
			return ashxAnswer(-1, tables("Table", new JsonArray(), "Table1", new JsonArray()));
		}
		JsonArray items = new JsonArray(), gifts = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("Items")) {
			items.add(withProduct(e.getAsJsonObject(), p));
		}
		for (JsonElement e : p.getAsJsonArray("Gifts")) {
			gifts.add(withProduct(e.getAsJsonObject(), p));
		}
		return ashxAnswer(items.size() + gifts.size(), tables("Table", items, "Table1", gifts));
	}

	private static JsonObject withProduct(JsonObject line, JsonObject promotion) {
		JsonObject row = line.deepCopy();
		JsonObject product = find(arr("products"), x -> x.get("ProductVariantID").equals(line.get("ProductVariantID")));
		row.add("PromotionID", promotion.get("PromotionID"));
		row.add("VariantName", product.get("VariantName"));
		row.add("RetailUnitPrice", product.get("RetailUnitPrice"));
		return row;
	}

	/** A coupon that exists, is unused and whose minimum the order items reach: Code 1 with its value, else a negative code. */
	private static Object couponValue(BackendServer.Request r) {
		JsonObject coupon = find(arr("coupons"), c -> eq(c, "PromotionCouponCode", text(r.field("promotionCouponCode")).trim()));
		BigDecimal itemsAmount = BigDecimal.ZERO;
		for (JsonElement e : JsonParser.parseString(text(r.field("jsonSOrderItem"), "[]")).getAsJsonArray()) {
			itemsAmount = itemsAmount.add(number(str(e.getAsJsonObject(), "Amount")));
		}
		int code;
		String error = "";
		if (coupon == null) {
			code = -1;
			error = "优惠券不存在";
		} else if (coupon.get("Used").getAsBoolean()) {
			code = -2;
			error = "优惠券已使用";
		} else if (itemsAmount.compareTo(coupon.get("MinAmount").getAsBigDecimal()) < 0) {
			code = -3;
			error = "订单金额未达到优惠券使用条件";
		} else {
			code = 1;
		}
		JsonObject row = new JsonObject();
		row.add("PromotionCouponValue", code > 0 ? coupon.get("PromotionCouponValue") : new JsonPrimitive(0));
		row.addProperty("ErrorMessage", error);
		JsonArray table = new JsonArray();
		table.add(row);
		return ashxAnswer(code, tables("Table", table));
	}

	/** The branch's employees (of the department unless it is "0") whose name or initials hold the keyword, up to pageSize. */
	private static Object employees(BackendServer.Request r) {
		String keyword = text(r.field("keyword"));
		String department = text(r.field("departmentID"));
		List<JsonObject> found = filter(arr("employees"), e -> eq(e, "BranchID", r.field("branchID"))
				&& ("0".equals(department) || eq(e, "DepartmentID", department))
				&& (str(e, "EmployeeName").contains(keyword) || str(e, "NameInitials").contains(keyword.toUpperCase())));
		return page(found, "1", r.field("pageSize"), e -> pick(e, "EmployeeID", "EmployeeName", "NameInitials", "Mobile", "Version"));
	}

	private static String newOrderCode(String branchID) {
		int next = data().get("nextOrderNumber").getAsInt();
		data().addProperty("nextOrderNumber", next + 1);
		return "SD" + text(branchID) + next;
	}

	/** The store's orders of the channel, CreatedDate within the dates, code holding orderCode; newest first, Code = total. */
	private static Object orderList(BackendServer.Request r) {
		LocalDateTime from = date(r.field("startDate")), to = date(r.field("endDate"));
		String code = text(r.field("orderCode"));
		List<JsonObject> found = filter(arr("orders"), o -> {
			LocalDateTime created = LocalDateTime.parse(str(o, "CreatedDate"), WHEN);
			return eq(o, "BranchID", r.field("branchID")) && eq(o, "DepartmentID", r.field("departmentID"))
					&& eq(o, "ChannelCode", r.field("channelCode")) && str(o, "OrderCode").contains(code)
					&& (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to));
		});
		found.sort(Comparator.comparing((JsonObject o) -> str(o, "CreatedDate")).reversed());
		return page(found, r.field("pageIndex"), r.field("pageSize"),
				o -> pick(o, "OrderCode", "AmountPaid", "CreatedDate", "IsMember", "CustomerID", "OrderDelStatusKey", "WipingZero"));
	}

	private static JsonObject order(String code) {
		return find(arr("orders"), o -> eq(o, "OrderCode", code));
	}

	private static JsonObject orderInfo(JsonObject o) {
		if (o == null) {
			return null;
		}
		JsonObject row = pick(o, "OrderCode", "CreatedDate", "CasherEmployeeName", "SaledEmployeeName", "AmountPaid", "AmountDue",
				"AmountReceivables", "WipingZero", "ChangeFund", "OrderNote", "IsPayment");
		row.addProperty("Version", str(o, "Version"));
		return row;
	}

	private static JsonObject paymentInfo(JsonObject o) {
		if (o == null) {
			return null;
		}
		JsonObject row = o.getAsJsonObject("Payments").deepCopy();
		row.add("OrderCode", o.get("OrderCode"));
		return row;
	}

	/** The department's roads whose name holds RoadName; with OtherRoadID above 0 only the roads crossing it. Code = total. */
	private static Object roads(BackendServer.Request r) {
		long other = number(r.field("OtherRoadID")).longValue();
		String name = text(r.field("RoadName"));
		List<JsonObject> found = filter(arr("roads"), road -> eq(road, "DepartmentID", r.field("departmentID"))
				&& str(road, "RoadName").contains(name) && (other <= 0 || intersection(road.get("RoadID").getAsLong(), other) != null));
		return page(found, r.field("PageIndex"), r.field("PageSize"), road -> pick(road, "RoadID", "RoadName"));
	}

	private static JsonObject intersection(long road1, long road2) {
		return find(arr("intersections"), i -> {
			long a = i.get("RoadID1").getAsLong(), b = i.get("RoadID2").getAsLong();
			return a == road1 && b == road2 || a == road2 && b == road1;
		});
	}

	/** The store's delivery points whose name or initials hold BusinessName, at a crossing of RoadID1 and RoadID2 (each when above 0). */
	private static Object businesses(BackendServer.Request r) {
		long road1 = number(r.field("RoadID1")).longValue(), road2 = number(r.field("RoadID2")).longValue();
		String name = text(r.field("BusinessName"));
		List<JsonObject> found = filter(arr("businesses"), b -> {
			JsonObject at = find(arr("intersections"), i -> i.get("IntersectionID").equals(b.get("IntersectionID")));
			return eq(b, "BranchID", r.field("BranchID")) && eq(b, "DepartmentID", r.field("departmentID"))
					&& (str(b, "BusinessName").contains(name) || str(b, "NameInitials").contains(name.toUpperCase()))
					&& (road1 <= 0 || crosses(at, road1)) && (road2 <= 0 || crosses(at, road2));
		});
		return page(found, r.field("PageIndex"), r.field("PageSize"), b -> pick(b, "BusinessID", "BusinessName", "NameInitials",
				"IntersectionID", "AddressDescription", "ExtendInfo"));
	}

	private static boolean crosses(JsonObject intersection, long road) {
		return intersection != null
				&& (intersection.get("RoadID1").getAsLong() == road || intersection.get("RoadID2").getAsLong() == road);
	}

	/**
	 * customerID 0 adds a customer (member when isMember is "true"), otherwise edits that customer at its Version. A phone
	 * another customer of the branch holds (when editing: another member) answers -10, a member card another holds -11, a
	 * stale Version -2; success answers 1 with Table [{CustomerID}].
	 */
	private static Object customerSave(BackendServer.Request r) {
		long id = number(r.field("customerID")).longValue();
		String phone = text(r.field("mobilePhone"));
		String card = text(r.field("memberCardCode"));
		boolean member = "true".equals(r.field("isMember"));
		if (find(arr("customers"), c -> eq(c, "BranchID", r.field("branchID")) && eq(c, "Phone", phone)
				&& c.get("CustomerID").getAsLong() != id && (id == 0 || c.get("IsMember").getAsBoolean())) != null) {
			return ashxAnswer(-10, null);
		}
		if (!card.isEmpty() && find(arr("customers"), c -> eq(c, "MemberCardCode", card) && c.get("CustomerID").getAsLong() != id) != null) {
			return ashxAnswer(-11, null);
		}
		JsonObject customer;
		if (id > 0) {
			customer = find(arr("customers"), c -> c.get("CustomerID").getAsLong() == id);
			if (customer == null || customer.get("Version").getAsInt() != number(r.field("version")).intValue()) {
				return ashxAnswer(-2, null);
			}
			customer.addProperty("Version", customer.get("Version").getAsInt() + 1);
		} else {
			customer = new JsonObject();
			int next = data().get("nextCustomerID").getAsInt();
			data().addProperty("nextCustomerID", next + 1);
			customer.addProperty("CustomerID", next);
			customer.addProperty("BranchID", text(r.field("branchID")));
			customer.addProperty("IsMember", false);
			customer.addProperty("EarnedPoints", 0);
			customer.addProperty("CreatedDate", LocalDateTime.now().format(WHEN));
			JsonObject creator = find(arr("employees"), e -> eq(e, "UserID", r.field("userID")));
			customer.add("CreatedEmployeeName", creator == null ? JsonNull.INSTANCE : creator.get("EmployeeName"));
			customer.addProperty("Version", 1);
			customer.add("Addresses", new JsonArray());
			arr("customers").add(customer);
		}
		customer.addProperty("Phone", phone);
		customer.addProperty("Name", text(r.field("name")));
		int year = number(r.field("birthYear")).intValue(), month = number(r.field("birthMonth")).intValue();
		customer.addProperty("Birthday", year > 0 && month > 0 ? String.format("%04d-%02d-01T00:00:00", year, month) : "");
		customer.addProperty("IdentificationNo", text(r.field("identityNo")));
		customer.addProperty("SexID", number(r.field("sexID")).intValue());
		customer.addProperty("WeChat", text(r.field("wechat")));
		customer.addProperty("RefereeEmployeeID", number(r.field("refereeEmployeeID")).longValue());
		JsonObject referee = find(arr("employees"), e -> e.get("EmployeeID").getAsLong() == customer.get("RefereeEmployeeID").getAsLong());
		customer.add("RefereeEmployeeName", referee == null ? JsonNull.INSTANCE : referee.get("EmployeeName"));
		customer.addProperty("Note", text(r.field("note")));
		if (member) {
			customer.addProperty("IsMember", true);
			customer.addProperty("MemberCardCode", card);
			if (str(customer, "MemberCode").isEmpty()) {
				customer.addProperty("MemberCode", "M" + customer.get("CustomerID").getAsLong());
			}
		}
		JsonObject row = new JsonObject();
		row.add("CustomerID", customer.get("CustomerID"));
		JsonArray table = new JsonArray();
		table.add(row);
		return ashxAnswer(1, tables("Table", table));
	}

	/** Adds an address to the customer when the province, city and district codes chain; 1, else -1. */
	private static Object addressAdd(BackendServer.Request r) {
		JsonObject customer = find(arr("customers"), c -> eq(c, "CustomerID", r.field("CustomerID")));
		JsonObject province = place("Province", r.field("ProvinceCode"), "");
		JsonObject city = place("City", r.field("CityCode"), r.field("ProvinceCode"));
		JsonObject district = place("DistrictCounty", r.field("DistrictCountyCode"), r.field("CityCode"));
		if (customer == null || province == null || city == null || district == null || text(r.field("Address")).trim().isEmpty()) {
			return ashxAnswer(-1, null);
		}
		JsonObject address = new JsonObject();
		address.addProperty("ProvinceCode", r.field("ProvinceCode"));
		address.addProperty("CityCode", r.field("CityCode"));
		address.addProperty("DistrictCountyCode", r.field("DistrictCountyCode"));
		address.addProperty("Address", r.field("Address"));
		customer.getAsJsonArray("Addresses").add(address);
		return ashxAnswer(1, null);
	}

	private static JsonObject place(String type, String code, String parent) {
		return find(arr("geography"), g -> eq(g, "Type", type) && eq(g, "Code", code) && eq(g, "ParentCode", text(parent)));
	}

	/** InvoiceHeaderID 0 adds the header to the customer (-1 when it already has it), otherwise deletes that header of the customer. */
	private static Object invoiceHeader(BackendServer.Request r) {
		long headerID = number(r.field("InvoiceHeaderID")).longValue();
		JsonArray headers = arr("invoiceHeaders");
		if (headerID > 0) {
			for (int i = 0; i < headers.size(); i++) {
				JsonObject h = headers.get(i).getAsJsonObject();
				if (h.get("CustomerInvoiceHeaderID").getAsLong() == headerID && eq(h, "CustomerID", r.field("CustomerID"))) {
					headers.remove(i);
					return ashxAnswer(1, null);
				}
			}
			return ashxAnswer(-1, null);
		}
		String header = text(r.field("InvoiceHeader")).trim();
		if (header.isEmpty() || find(headers, h -> eq(h, "CustomerID", r.field("CustomerID")) && eq(h, "InvoiceHeader", header)) != null) {
			return ashxAnswer(-1, null);
		}
		int next = data().get("nextInvoiceHeaderID").getAsInt();
		data().addProperty("nextInvoiceHeaderID", next + 1);
		JsonObject h = new JsonObject();
		h.addProperty("CustomerInvoiceHeaderID", next);
		h.addProperty("CustomerID", number(r.field("CustomerID")).longValue());
		h.addProperty("InvoiceHeader", header);
		h.addProperty("LastUsedDate", LocalDateTime.now().format(WHEN));
		h.addProperty("Version", 1);
		headers.add(h);
		return ashxAnswer(1, null);
	}

	/**
	 * Saves a paid store order: -9 when a product's stock is short; else stock goes down, a coupon sent is used up, a
	 * member earns a point per yuan paid, and the answer is 1 with the receipt row in Table (Table1 when a coupon was sent).
	 */
	private static Object insertStoreDirect(BackendServer.Request r) {
		JsonObject head = JsonParser.parseString(r.field("jsonSOrder")).getAsJsonArray().get(0).getAsJsonObject();
		JsonArray items = JsonParser.parseString(r.field("jsonSOrderItem")).getAsJsonArray();
		if (!takeStock(items)) {
			return ashxAnswer(-9, null);
		}
		JsonObject payments = emptyPayments();
		for (JsonElement e : JsonParser.parseString(r.field("jsonPayment")).getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			String column = PAYMENT_COLUMNS.get(str(p, "PaymentMethodID"));
			payments.addProperty(column, payments.get(column).getAsBigDecimal().add(number(str(p, "PaymentAmount"))));
		}
		JsonObject o = saveOrder(head, items, payments, r.field("customerID"), true, "FinishInAccount");
		o.addProperty("InvoiceHeader", text(r.field("InvoiceHeader")));
		String couponCode = text(r.field("promotionCouponCode"));
		JsonObject coupon = find(arr("coupons"), c -> eq(c, "PromotionCouponCode", couponCode));
		if (coupon != null) {
			coupon.addProperty("Used", true);
		}
		JsonObject customer = find(arr("customers"), c -> eq(c, "CustomerID", r.field("customerID")));
		int points = 0;
		if (customer != null && customer.get("IsMember").getAsBoolean()) {
			points = customer.get("EarnedPoints").getAsInt() + o.get("AmountPaid").getAsBigDecimal().intValue();
			customer.addProperty("EarnedPoints", points);
		}
		JsonObject department = find(arr("departments"), d -> eq(d, "DepartmentID", r.field("departmentID")));
		JsonObject receipt = department == null ? new JsonObject() : pick(department, "CompanyShortName", "DelChainUnitName",
				"DelChainUnitAddress", "DelChainUnitPhone", "DelChainUnitPhoneExt");
		receipt.add("BuyDate", o.get("CreatedDate"));
		receipt.addProperty("EarnedPoints", points);
		receipt.add("OrderCode", o.get("OrderCode"));
		JsonArray table = new JsonArray();
		table.add(receipt);
		if (couponCode.isEmpty()) {
			return ashxAnswer(1, tables("Table", table));
		}
		JsonArray used = new JsonArray();
		if (coupon != null) {
			used.add(pick(coupon, "PromotionCouponCode", "PromotionCouponValue"));
		}
		return ashxAnswer(1, tables("Table", used, "Table1", table));
	}

	/** Saves an unpaid phone order with its delivery (roads, delivery point, shipping, invoice header): -9 when stock is short, else 1. */
	private static Object insertStorePhone(BackendServer.Request r) {
		JsonObject head = JsonParser.parseString(r.field("jsonSOrder")).getAsJsonArray().get(0).getAsJsonObject();
		JsonArray items = JsonParser.parseString(r.field("jsonSOrderItem")).getAsJsonArray();
		if (!takeStock(items)) {
			return ashxAnswer(-9, null);
		}
		JsonObject payments = emptyPayments();
		payments.add("CashAmount", head.get("AmountPaid"));
		JsonObject o = saveOrder(head, items, payments, r.field("customerID"), false, "NotDelivery");
		JsonObject shipping = JsonParser.parseString(r.field("jsonSOrderShipping")).getAsJsonArray().get(0).getAsJsonObject();
		shipping.addProperty("RoadID1", number(r.field("roadID1")).longValue());
		shipping.addProperty("RoadID2", number(r.field("roadID2")).longValue());
		shipping.addProperty("BusinessID", "null".equals(r.field("businessID")) ? 0 : number(r.field("businessID")).longValue());
		shipping.addProperty("Phone", text(r.field("phone")));
		o.add("Shipping", shipping);
		String invoice = text(r.field("jsonInvoiceHeader"));
		o.add("InvoiceHeader", invoice.isEmpty() ? JsonNull.INSTANCE
				: JsonParser.parseString(invoice).getAsJsonArray().get(0).getAsJsonObject().get("InvoiceHeader"));
		JsonArray table = new JsonArray();
		table.add(pick(o, "OrderCode"));
		return ashxAnswer(1, tables("Table", table));
	}

	private static boolean takeStock(JsonArray items) {
		Map<String, BigDecimal> wanted = new LinkedHashMap<>();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			wanted.merge(str(item, "ProductVariantID"), number(str(item, "Qty")), BigDecimal::add);
		}
		for (Map.Entry<String, BigDecimal> w : wanted.entrySet()) {
			JsonObject product = find(arr("products"), p -> eq(p, "ProductVariantID", w.getKey()));
			if (product == null || product.get("Stock").getAsBigDecimal().compareTo(w.getValue()) < 0) {
				return false;
			}
		}
		for (Map.Entry<String, BigDecimal> w : wanted.entrySet()) {
			JsonObject product = find(arr("products"), p -> eq(p, "ProductVariantID", w.getKey()));
			product.addProperty("Stock", product.get("Stock").getAsBigDecimal().subtract(w.getValue()));
		}
		return true;
	}

	private static JsonObject emptyPayments() {
		JsonObject payments = new JsonObject();
		for (String column : new String[] { "CashAmount", "BankCardAmount", "RefillCardAmount", "PrepaidCardAmount", "VouchersAmount",
				"OnlineAmount" }) {
			payments.addProperty(column, BigDecimal.ZERO);
		}
		return payments;
	}

	private static JsonObject saveOrder(JsonObject head, JsonArray items, JsonObject payments, String customerID, boolean paid,
			String status) {
		String code = str(head, "OrderCode");
		JsonObject o = new JsonObject();
		o.addProperty("OrderCode", code.isEmpty() ? newOrderCode(str(head, "BranchID")) : code);
		o.add("ChannelCode", head.get("ChannelCode"));
		o.add("BranchID", head.get("BranchID"));
		o.add("DepartmentID", head.get("CreatedByChainUnitID"));
		o.addProperty("CustomerID", number(customerID).longValue());
		JsonObject customer = find(arr("customers"), c -> eq(c, "CustomerID", customerID));
		o.addProperty("IsMember", customer != null && customer.get("IsMember").getAsBoolean());
		o.addProperty("CreatedDate", LocalDateTime.now().format(WHEN));
		o.add("CasherEmployeeName", employeeName(str(head, "CasherEmployeeID")));
		o.add("SaledEmployeeName", employeeName(str(head, "SalesEmployeeID")));
		for (String key : new String[] { "AmountDue", "AmountPaid", "AmountReceivables", "ChangeFund", "WipingZero" }) {
			o.addProperty(key, number(str(head, key)));
		}
		o.add("OrderNote", head.get("OrderNote"));
		o.addProperty("IsPayment", paid);
		o.addProperty("OrderDelStatusKey", status);
		o.addProperty("Version", 1);
		o.add("Payments", payments);
		JsonArray lines = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject product = find(arr("products"), p -> eq(p, "ProductVariantID", str(item, "ProductVariantID")));
			JsonObject line = pick(item, "ItemIndex", "ProductVariantID");
			for (String key : new String[] { "Qty", "RefoundQty", "UnitPrice", "RetailUnitPrice" }) {
				line.addProperty(key, number(str(item, key)));
			}
			line.add("OrderCode", o.get("OrderCode"));
			line.add("VariantName", product.get("VariantName"));
			line.add("TypeName", product.get("TypeName"));
			line.add("ProductCode", product.get("ProductCode"));
			line.addProperty("PromotionItemID", number(str(item, "PromotionItemID")).longValue());
			line.addProperty("PromotionGiftItemID", number(str(item, "PromotionGiftItemID")).longValue());
			lines.add(line);
		}
		o.add("Items", lines);
		arr("orders").add(o);
		return o;
	}

	private static JsonElement employeeName(String employeeID) {
		JsonObject e = find(arr("employees"), x -> eq(x, "EmployeeID", employeeID));
		return e == null ? JsonNull.INSTANCE : e.get("EmployeeName");
	}

	/** Re-splits an unpaid order of the branch over five tenders; the new split must add up to the old one. 1, else -1. */
	private static Object paymentMethodUpdate(BackendServer.Request r) {
		JsonObject o = order(r.field("orderCode"));
		if (o == null || !eq(o, "BranchID", r.field("branchID")) || o.get("IsPayment").getAsBoolean()) {
			return ashxAnswer(-1, null);
		}
		JsonObject payments = o.getAsJsonObject("Payments");
		String[][] fields = { { "cashAmount", "CashAmount" }, { "bankCardAmount", "BankCardAmount" },
				{ "refillCardAmount", "RefillCardAmount" }, { "vouchersAmount", "VouchersAmount" }, { "onlineAmount", "OnlineAmount" } };
		BigDecimal oldSum = BigDecimal.ZERO, newSum = BigDecimal.ZERO;
		for (String[] f : fields) {
			oldSum = oldSum.add(payments.get(f[1]).getAsBigDecimal());
			newSum = newSum.add(number(r.field(f[0])));
		}
		if (oldSum.compareTo(newSum) != 0) {
			return ashxAnswer(-1, null);
		}
		for (String[] f : fields) {
			payments.addProperty(f[1], number(r.field(f[0])));
		}
		return ashxAnswer(1, null);
	}

	/** A wallet charge: paid (1) only when a test marked the customer's pay code with payWith, else unpaid (0). */
	private static Object pay(BackendServer.Request r) {
		synchronized (StoreDirectOps.class) {
			if (!paidCodes.remove(text(r.field("CustomerPayCode")))) {
				return ashxAnswer(0, null);
			}
		}
		JsonObject charge = new JsonObject();
		for (String key : new String[] { "PayType", "OrderCode", "PayAmount", "CustomerPayCode" }) {
			charge.addProperty(key, r.field(key));
		}
		arr("charges").add(charge);
		return ashxAnswer(1, null);
	}

	// ---- helpers

	private static Object rows(List<JsonObject> found) {
		JsonArray table = new JsonArray();
		found.forEach(table::add);
		return ashxAnswer(found.size(), tables("Table", table));
	}

	private static Object rows(JsonArray table) {
		return ashxAnswer(table.size(), tables("Table", table));
	}

	/** One row in Table with Code 1, or an empty Table with Code 0. */
	private static Object one(JsonObject row) {
		JsonArray table = new JsonArray();
		if (row != null) {
			table.add(row);
		}
		return ashxAnswer(table.size(), tables("Table", table));
	}

	/** Page pageIndex (1-based) of pageSize rows; Code = all rows found. */
	private static Object page(List<JsonObject> found, String pageIndex, String pageSize, Function<JsonObject, JsonObject> row) {
		int index = Math.max(1, number(pageIndex).intValue()), size = number(pageSize).intValue();
		JsonArray table = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
			table.add(row.apply(found.get(i)));
		}
		return ashxAnswer(found.size(), tables("Table", table));
	}

	private static List<JsonObject> filter(JsonArray rows, Predicate<JsonObject> test) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : rows) {
			if (test.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	private static JsonObject find(JsonArray rows, Predicate<JsonObject> test) {
		List<JsonObject> found = filter(rows, test);
		return found.isEmpty() ? null : found.get(0);
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject row = new JsonObject();
		for (String key : keys) {
			row.add(key, o.has(key) ? o.get(key) : JsonNull.INSTANCE);
		}
		return row;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean eq(JsonObject o, String key, String value) {
		return str(o, key).equals(text(value));
	}

	private static String text(String value) {
		return text(value, "");
	}

	private static String text(String value, String otherwise) {
		return value == null || value.equals("null") ? otherwise : value;
	}

	private static BigDecimal number(String value) {
		try {
			return new BigDecimal(text(value).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static LocalDateTime date(String value) {
		return text(value).isEmpty() ? null : LocalDateTime.parse(value, PLAIN);
	}
}
