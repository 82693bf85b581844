/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of the reports. Each report is an aggregate
 * computed from stubs/server/data/reports.json - departments (each of a branch, in a city and district), categories (roots
 * and their sub-categories), products, sales, calls, suppliers, purchase orders, returns to suppliers, stock distributions
 * and transfers out of the big warehouse - filtered by the request's branch (a CompanyID of core.json's branches; "0" or
 * none: every branch of the request's CorporationID, or every branch when that is empty too), dates, period, department and
 * category. Record dates are day offsets from the server's today. Also the look-ups the condition panels use
 * (GetDepartments, GetProductCatagory, GetOneTable, GetDistributionStatus).
 */
package backend.ops;

import backend.BackendServer;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ReportOps {

	private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

	private ReportOps() {
	}

	public static void register(BackendServer server) {
		server.index("GetDepartments", r -> new Query(server, r).departmentList());
		server.index("GetProductCatagory", r -> new Query(server, r).categoryList());
		server.index("GetOneTable", r -> new Query(server, r).oneTable());
		server.index("GetDistributionStatus", r -> new Query(server, r).distributionStatus());
		server.index("GetSumRegionSale", r -> new Query(server, r).sumRegionSale());
		server.index("GetProductSaleByCategory", r -> new Query(server, r).productSaleByCategory());
		server.index("GetDepartmentSale", r -> new Query(server, r).departmentSale());
		server.index("GetCustomerActiveNumer", r -> new Query(server, r).customerNumber());
		server.index("GetTopProduct", r -> new Query(server, r).topProduct());
		server.index("GetCallSum", r -> new Query(server, r).callSum());
		server.index("GetPurchaseOrderInfo", r -> new Query(server, r).purchaseOrders());
		server.index("SummaryPaymentMethod", r -> new Query(server, r).paymentMethods());
		server.index("GetBigWarehouseStockTransfer", r -> new Query(server, r).bigWarehouseTransfers());
		server.index("GetSupplierPurchase", r -> new Query(server, r).supplierPurchases());
		server.index("GetStockDistribution", r -> new Query(server, r).stockDistributions());
		server.index("GetProductSaleDetail", r -> new Query(server, r).goodsSales());
		server.index("SaleSumByChannel", r -> new Query(server, r).saleSumByChannel());
	}

	/** One request against the report data. */
	static final class Query {
		final BackendServer server;
		final Request request;
		final JsonObject data;
		final LocalDate today = LocalDate.now();

		Query(BackendServer server, Request request) {
			this.server = server;
			this.request = request;
			this.data = server.data("reports");
		}

		// ---------- look-ups ----------

		/** Table: "所有部门" (ID 0) and the departments of the branch. */
		Object departmentList() {
			List<Object> rows = new ArrayList<>();
			rows.add(row("DepartmentID", 0, "DepartmentName", "所有部门"));
			for (JsonObject d : departments(0)) {
				rows.add(row("DepartmentID", d.get("DepartmentID").getAsLong(), "DepartmentName", str(d, "DepartmentName")));
			}
			return BackendServer.tables("Table", rows);
		}

		/** Table: "所有种类" (no category) and the categories of the asked level (1: roots, 2: sub-categories). */
		Object categoryList() {
			boolean roots = !"2".equals(request.param("CategoryLevel"));
			List<Object> rows = new ArrayList<>();
			rows.add(row("Category", "", "CategoryName", "所有种类"));
			for (JsonObject c : list("categories")) {
				if (str(c, "Parent").isEmpty() == roots) {
					rows.add(row("Category", str(c, "Category"), "CategoryName", str(c, "CategoryName")));
				}
			}
			return BackendServer.tables("Table", rows);
		}

		/** Table: the rows of one dictionary under the asked column names, after an empty default row when IsShowDefault is "1". */
		Object oneTable() {
			String code = request.param("DictionaryCloumnCode"), name = request.param("DictionaryCloumnName");
			List<Object> rows = new ArrayList<>();
			if ("1".equals(request.param("IsShowDefault"))) {
				rows.add(row(code, "", name, "请选择"));
			}
			for (JsonObject d : dictionary(request.param("DictionaryTableKey"))) {
				rows.add(row(code, str(d, "Code"), name, str(d, "Name")));
			}
			return BackendServer.tables("Table", rows);
		}

		Object distributionStatus() {
			List<Object> rows = new ArrayList<>();
			for (JsonObject d : dictionary(request.param("StatusName"))) {
				rows.add(row("ID", str(d, "Code"), "Status", str(d, "Name")));
			}
			return BackendServer.tables("Table", rows);
		}

		// ---------- sales reports ----------

		/**
		 * RegionSale: per city and district its sale and receivable amount of the end date (ThisDay) and of its month up to
		 * it (ThisMonth); CitySale: the same per city, plus EveryMonth (the 12 months up to the end date's) and EveryDay (the
		 * days of its month); TopDepartment: per department and ThisDay/ThisMonth its amounts, ranks and the averages.
		 */
		Object sumRegionSale() {
			LocalDate end = date("EndDate"), monthStart = end.withDayOfMonth(1);
			List<JsonObject> depts = departments(0);
			List<Object> regions = new ArrayList<>(), cities = new ArrayList<>(), tops = new ArrayList<>();
			for (String[] period : new String[][] { { "ThisDay", end.toString(), end.toString() },
					{ "ThisMonth", monthStart.toString(), end.toString() } }) {
				LocalDate from = LocalDate.parse(period[1]), to = LocalDate.parse(period[2]);
				List<JsonObject> sales = sales(depts, from, to);
				for (Map.Entry<String, List<JsonObject>> e : group(sales, s -> cityName(s) + "\t" + str(dept(s), "District")).entrySet()) {
					String[] key = e.getKey().split("\t");
					regions.add(row("Cityname", key[0], "DistrictCountyName", key[1], "DateType", period[0],
							"SaleAmount", sum(e.getValue(), "Amount"), "ReceivableAmount", sum(e.getValue(), "Paid")));
				}
				for (Map.Entry<String, List<JsonObject>> e : group(sales, this::cityName).entrySet()) {
					cities.add(row("Cityname", e.getKey(), "DateType", period[0], "AnalyseDate", period[1],
							"SaleAmount", sum(e.getValue(), "Amount"), "ReceivableAmount", sum(e.getValue(), "Paid")));
				}
				tops.addAll(ranked(depts, sales, period[0]));
			}
			for (int m = 11; m >= 0; m--) {
				LocalDate from = monthStart.minusMonths(m), to = from.plusMonths(1).minusDays(1);
				for (Map.Entry<String, List<JsonObject>> e : group(sales(depts, from, to.isAfter(end) ? end : to), this::cityName).entrySet()) {
					cities.add(row("Cityname", e.getKey(), "DateType", "EveryMonth", "AnalyseDate", from.format(MONTH),
							"SaleAmount", sum(e.getValue(), "Amount"), "ReceivableAmount", sum(e.getValue(), "Paid")));
				}
			}
			for (LocalDate day = monthStart; !day.isAfter(end); day = day.plusDays(1)) {
				for (Map.Entry<String, List<JsonObject>> e : group(sales(depts, day, day), this::cityName).entrySet()) {
					cities.add(row("Cityname", e.getKey(), "DateType", "EveryDay", "AnalyseDate", day.toString(),
							"SaleAmount", sum(e.getValue(), "Amount"), "ReceivableAmount", sum(e.getValue(), "Paid")));
				}
			}
			return row("RegionSale", BackendServer.tables("Table", regions), "CitySale", BackendServer.tables("Table", cities),
					"TopDepartment", BackendServer.tables("Table", tops));
		}

		/** The departments' amounts of one period, with their rank from the top and from the bottom by each amount. */
		private List<Object> ranked(List<JsonObject> depts, List<JsonObject> sales, String dateType) {
			List<Map<String, Object>> rows = new ArrayList<>();
			double saleSum = 0, receivableSum = 0;
			for (JsonObject d : depts) {
				long id = d.get("DepartmentID").getAsLong();
				List<JsonObject> own = filter(sales, s -> s.get("Dept").getAsLong() == id);
				double sale = sum(own, "Amount"), receivable = sum(own, "Paid");
				saleSum += sale;
				receivableSum += receivable;
				rows.add(row("BranchID", Long.parseLong(str(d, "BranchID")), "CompanyName", branchName(str(d, "BranchID")),
						"DepartmentID", id, "DepartmentName", str(d, "DepartmentName"), "SaleAmount", sale,
						"ReceivableAmount", receivable, "DateType", dateType));
			}
			rank(rows, "SaleAmount", "TopSaleAmountRank", "BottomSaleAmountRank");
			rank(rows, "ReceivableAmount", "TopReceivableAmountRank", "BottomReceivableAmountRank");
			for (Map<String, Object> r : rows) {
				r.put("AvgSaleAmountAmount", rows.isEmpty() ? 0 : saleSum / rows.size());
				r.put("AvgReceivableAmount", rows.isEmpty() ? 0 : receivableSum / rows.size());
			}
			return new ArrayList<>(rows);
		}

		private static void rank(List<Map<String, Object>> rows, String field, String top, String bottom) {
			List<Map<String, Object>> sorted = new ArrayList<>(rows);
			sorted.sort(Comparator.comparingDouble((Map<String, Object> r) -> (Double) r.get(field)).reversed());
			for (int i = 0; i < sorted.size(); i++) {
				sorted.get(i).put(top, i + 1);
				sorted.get(i).put(bottom, sorted.size() - i);
			}
		}

		/** Per city and sub-category (cities in code order, then root and sub-category): counts, amounts and gross profit. */
		Object productSaleByCategory() {
			List<Object> rows = new ArrayList<>();
			List<JsonObject> sales = sales(departments(0), date("StartDate"), date("EndDate"));
			sales.sort(Comparator.comparing((JsonObject s) -> str(dept(s), "CityCode")).thenComparing(s -> category(s).get("Category").getAsString()));
			for (List<JsonObject> g : group(sales, s -> str(dept(s), "CityCode") + category(s).get("Category").getAsString()).values()) {
				JsonObject first = g.get(0);
				double qty = sum(g, "Qty"), paid = sum(g, "Paid"), cost = sum(g, "Cost");
				rows.add(row("CityCode", str(dept(first), "CityCode"), "CityName", cityName(first),
						"ProductCategory", str(category(first), "CategoryName"), "RootProductCategory", rootName(first),
						"ProductCount", distinct(g, "Var"), "AvgUnitPrice", qty == 0 ? 0 : paid / qty, "Qty", qty, "AmountPaid", paid,
						"CostAmount", cost, "GrossProfit", paid - cost, "GrossProfitRate", paid == 0 ? 0 : (paid - cost) / paid,
						"OrderCount", g.size(), "CompanyName", branchName(str(dept(first), "BranchID"))));
			}
			return BackendServer.tables("Table", rows);
		}

		/**
		 * Per department of the period ending at EndDate (PeriodType M month, W week, Q quarter, H half year, Y year to date,
		 * D the last Days days): sale, receivable, gross profit and their changes (fractions) against the period before and
		 * the same period a year before.
		 */
		Object departmentSale() {
			LocalDate[] p = period();
			List<Object> rows = new ArrayList<>();
			for (JsonObject d : departments(0)) {
				List<JsonObject> one = List.of(d);
				double[] now = amounts(sales(one, p[0], p[1])), last = amounts(sales(one, p[2], p[3])),
						lastYear = amounts(sales(one, p[0].minusYears(1), p[1].minusYears(1)));
				rows.add(row("CityName", str(d, "CityName"), "DepartmentName", str(d, "DepartmentName"),
						"BranchID", Long.parseLong(str(d, "BranchID")), "SaleAmount", now[0], "ReceivableAmount", now[1],
						"TotalGrossProfit", now[2], "SaleAmountIncrease_Last", change(now[0], last[0]),
						"asSaleAmountIncrease_LastYear", change(now[0], lastYear[0]),
						"ReceivableAmountIncrease_Last", change(now[1], last[1]),
						"ReceivableAmountIncrease_LastYear", change(now[1], lastYear[1]),
						"TotalGrossProfit_Last", change(now[2], last[2]), "TotalGrossProfit_LastYear", change(now[2], lastYear[2])));
			}
			return BackendServer.tables("Table", rows);
		}

		/**
		 * Per city of the period (as GetDepartmentSale): customers who ever bought there up to its end, new customers (first
		 * purchase in the period), ordering customers, average order amount and quantity, and their changes in percent against
		 * the period before and the same period a year before; OutPutPara names the three periods.
		 */
		Object customerNumber() {
			LocalDate[] p = period();
			List<Object> rows = new ArrayList<>();
			for (Map.Entry<String, List<JsonObject>> city : group(departments(0), d -> str(d, "CityCode")).entrySet()) {
				double[] now = customers(city.getValue(), p[0], p[1]), last = customers(city.getValue(), p[2], p[3]),
						lastYear = customers(city.getValue(), p[0].minusYears(1), p[1].minusYears(1));
				rows.add(row("CityCode", city.getKey(), "CityName", str(city.getValue().get(0), "CityName"),
						"Customers", (int) now[0], "NewCustomers", (int) now[1], "OrderCustomers", (int) now[2],
						"AvgOrderAmount", now[3], "AvgOrderQty", now[4],
						"NewCustomers_LastPct", 100 * change(now[1], last[1]), "NewCustomers_LastYearPct", 100 * change(now[1], lastYear[1]),
						"OrderCustomers_LastPct", 100 * change(now[2], last[2]), "OrderCustomers_LastYearPct", 100 * change(now[2], lastYear[2]),
						"AvgOrderAmount_LastPct", 100 * change(now[3], last[3]), "AvgOrderAmount_LastYearPct", 100 * change(now[3], lastYear[3]),
						"AvgOrderQty_LastPct", 100 * change(now[4], last[4]), "AvgOrderQty_LastYearPct", 100 * change(now[4], lastYear[4])));
			}
			return row("OutPutPara", row("ThisDate", p[0] + "~" + p[1], "LastDate", p[2] + "~" + p[3],
					"LastYearDate", p[0].minusYears(1) + "~" + p[1].minusYears(1)), "Table", BackendServer.tables("Table", rows));
		}

		/** Per city the TopCount products of the category by SortColumnName (Qty, AmountPaid, GrossProfit), in AscDesc order, ranked. */
		Object topProduct() {
			String category = request.param("ProductCategory"), column = request.param("SortColumnName");
			int top = Integer.parseInt(request.param("TopCount"));
			List<JsonObject> sales = filter(sales(departments(0), date("StartDate"), date("EndDate")), s -> inCategory(s, category));
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> city : group(sales, s -> str(dept(s), "CityCode")).values()) {
				List<Map<String, Object>> products = new ArrayList<>();
				for (List<JsonObject> g : group(city, s -> str(s, "Var")).values()) {
					JsonObject first = g.get(0);
					double paid = sum(g, "Paid");
					products.add(row("CityCode", str(dept(first), "CityCode"), "CityName", cityName(first),
							"VariantName", str(product(first), "VariantName"), "ProductCode", str(product(first), "ProductCode"),
							"RootProductCategory", rootName(first), "ProductCategory", str(category(first), "CategoryName"),
							"QTY", sum(g, "Qty"), "AmountPaid", paid, "GrossProfit", paid - sum(g, "Cost")));
				}
				Comparator<Map<String, Object>> by = Comparator.comparingDouble(r -> (Double) r.get("Qty".equals(column) ? "QTY" : column));
				products.sort("Asc".equals(request.param("AscDesc")) ? by : by.reversed());
				for (int i = 0; i < products.size() && i < top; i++) {
					products.get(i).put("SortRank", i + 1);
					rows.add(products.get(i));
				}
			}
			return BackendServer.tables("Table", rows);
		}

		/** Per city: "Date" rows for each day of yesterday's month up to yesterday, "Month" rows for the 12 months up to it. */
		Object callSum() {
			List<JsonObject> calls = ofBranches(list("calls"));
			LocalDate end = today.minusDays(1), monthStart = end.withDayOfMonth(1);
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> city : group(calls, c -> str(c, "CityCode")).values()) {
				for (LocalDate day = monthStart; !day.isAfter(end); day = day.plusDays(1)) {
					LocalDate d = day;
					addCalls(rows, "Date", d.toString(), d, filter(city, c -> day(c).equals(d)));
				}
				for (int m = 11; m >= 0; m--) {
					LocalDate from = monthStart.minusMonths(m), to = from.plusMonths(1).minusDays(1);
					addCalls(rows, "Month", from.format(MONTH), from, filter(city, c -> !day(c).isBefore(from) && !day(c).isAfter(to)));
				}
			}
			return BackendServer.tables("Table", rows);
		}

		private void addCalls(List<Object> rows, String type, String time, LocalDate date, List<JsonObject> calls) {
			if (calls.isEmpty()) {
				return;
			}
			double all = sum(calls, "Calls"), in = sum(calls, "CallsIn"), orders = sum(calls, "Orders"), finished = sum(calls, "OrdersFinish");
			rows.add(row("AnalysisTimeType", type, "AnalysisTime", time, "CityCode", str(calls.get(0), "CityCode"),
					"CityName", str(calls.get(0), "CityName"), "Calls", (long) all, "CallsIn", (long) in,
					"CallsInPct", all == 0 ? 0 : in / all, "orders", (long) orders, "ordersfinish", (long) finished,
					"ordersfinishPct", in == 0 ? 0 : finished / in, "AmountFinish", sum(calls, "AmountFinish"),
					"year", date.getYear(), "month", date.getMonthValue()));
		}

		/** Purchase order lines of the dates and status key ("All": any) whose code or product contains SearchBy. */
		Object purchaseOrders() {
			String status = request.param("StatusName"), search = text("SearchBy");
			List<Object> rows = new ArrayList<>();
			for (JsonObject o : ofBranches(dated(list("purchaseOrders")))) {
				JsonObject product = product(o);
				if ((status == null || status.isEmpty() || "All".equals(status) || status.equals(str(o, "Status")))
						&& (str(o, "Code").contains(search) || str(product, "VariantName").contains(search))) {
					double price = o.get("Price").getAsDouble();
					rows.add(row("PurchaseOrderCode", str(o, "Code"), "ProductVariantID", o.get("Var").getAsInt(),
							"ProductVariantName", str(product, "VariantName"), "ProductCode", str(product, "ProductCode"),
							"TypeName", "采购", "RootProductCategory", rootName(o), "WareHouseName", str(o, "WareHouseName"),
							"PurchaseOrderDate", day(o) + "T00:00:00", "StatusName", dictionaryName("PurchaseOrderStatusKey", str(o, "Status")),
							"OrderQty", o.get("OrderQty").getAsDouble(), "OrderAmount", price * o.get("OrderQty").getAsDouble(),
							"SupplierName", str(o, "Supplier"), "InQty", o.get("InQty").getAsDouble(),
							"InAmount", price * o.get("InQty").getAsDouble(), "PurchaseOrderInWarehouseCode", str(o, "InCode")));
				}
			}
			return BackendServer.tables("Table", rows);
		}

		/** Per department: the amounts paid by cash, bank card, refill card, voucher and online, and the cost. */
		Object paymentMethods() {
			List<JsonObject> sales = sales(departments(0), date("StartDate"), date("EndDate"));
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> g : group(sales, s -> str(s, "Dept")).values()) {
				JsonObject d = dept(g.get(0));
				rows.add(row("CityName", str(d, "CityName"), "DepartmentName", str(d, "DepartmentName"),
						"DepartmentSign", str(d, "DepartmentSign"), "PayByCashAmount", paidBy(g, "Cash"),
						"PayByBankCardAmount", paidBy(g, "BankCard"), "PayByRefillCardAmount", paidBy(g, "RefillCard"),
						"PayByVoucherAmount", paidBy(g, "Voucher"), "PayByOnlineAmount", paidBy(g, "Online"), "CostAmount", sum(g, "Cost")));
			}
			return BackendServer.tables("Table", rows);
		}

		/** Transfers out of the big warehouse to the branch's stores (ForStore) or to a company (ForCompany). */
		Object bigWarehouseTransfers() {
			List<Object> rows = new ArrayList<>();
			for (JsonObject t : ofBranches(dated(list("transfers")))) {
				JsonObject d = department(t.get("InDept").getAsLong());
				rows.add(row("DistibutionType", str(t, "Type"), "InDepart", d == null ? "" : str(d, "DepartmentName"),
						"CompanyName", branchName(str(t, "BranchID")), "VariantName", str(product(t), "VariantName"),
						"ProductCode", str(product(t), "ProductCode"), "Qty", t.get("Qty").getAsDouble(), "Amount", t.get("Amount").getAsDouble()));
			}
			return BackendServer.tables("Table", rows);
		}

		/**
		 * Per product and supplier (in product order): quantity and amount received on purchase orders and returned, of the
		 * suppliers and products whose names contain SupplierSearch and ProductSearch.
		 */
		Object supplierPurchases() {
			String supplier = text("SupplierSearch"), product = text("ProductSearch");
			Predicate<JsonObject> wanted = o -> str(o, "Supplier").contains(supplier) && str(product(o), "VariantName").contains(product);
			List<JsonObject> in = filter(ofBranches(dated(list("purchaseOrders"))), wanted),
					out = filter(ofBranches(dated(list("supplierReturns"))), wanted);
			Map<String, List<JsonObject>> keys = new TreeMap<>();
			for (JsonObject o : in) {
				keys.computeIfAbsent(String.format("%06d", o.get("Var").getAsInt()) + str(o, "Supplier"), k -> new ArrayList<>()).add(o);
			}
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> g : keys.values()) {
				JsonObject first = g.get(0);
				List<JsonObject> back = filter(out, r -> r.get("Var").getAsInt() == first.get("Var").getAsInt() && str(r, "Supplier").equals(str(first, "Supplier")));
				double inQty = sum(g, "InQty"), inPaid = 0, outPaid = 0;
				for (JsonObject o : g) {
					inPaid += o.get("InQty").getAsDouble() * o.get("Price").getAsDouble();
				}
				for (JsonObject r : back) {
					outPaid += r.get("Qty").getAsDouble() * r.get("Price").getAsDouble();
				}
				rows.add(row("SupplierType", supplierType(str(first, "Supplier")), "SupplierName", str(first, "Supplier"),
						"ProductVariantID", first.get("Var").getAsLong(), "VariantName", str(product(first), "VariantName"),
						"InQty", inQty, "InPaidAmount", inPaid, "OutQty", sum(back, "Qty"), "OutPaidAmount", outPaid));
			}
			return BackendServer.tables("Table", rows);
		}

		/**
		 * Distributions (ReportType 1), returns (2) or stock applications (3) of the dates touching the branch's (or the chosen)
		 * department, of the status ID ("0": any), whose code or product contains SearchBy.
		 */
		Object stockDistributions() {
			String type = request.param("ReportType"), status = request.param("DistributionStatus"), search = text("SearchBy");
			Set<Long> depts = new HashSet<>();
			for (JsonObject d : departments(longParam("DepartmentID"))) {
				depts.add(d.get("DepartmentID").getAsLong());
			}
			List<Object> rows = new ArrayList<>();
			for (JsonObject o : dated(list("distributions"))) {
				String name = str(product(o), "VariantName");
				if (str(o, "Type").equals(type) && (depts.contains(o.get("Out").getAsLong()) || depts.contains(o.get("In").getAsLong()))
						&& ("0".equals(status) || str(o, "Status").equals(status))
						&& (str(o, "StockCode").contains(search) || name.contains(search))) {
					JsonElement received = o.get("ReceivedDay");
					rows.add(row("StockCode", str(o, "StockCode"), "ProductVariantName", name, "OutQty", o.get("OutQty").getAsDouble(),
							"InQty", o.get("InQty").getAsDouble(), "OutWarehouse", warehouse(o.get("Out").getAsLong()),
							"InWarehouse", warehouse(o.get("In").getAsLong()),
							"Status", dictionaryName("1".equals(type) || "2".equals(type) ? "StockDistributionStatus" : "StockApplicationStatus", str(o, "Status")),
							"CreatedDate", day(o) + "T00:00:00",
							"ReceivedDate", received == null || received.isJsonNull() ? null : today.plusDays(received.getAsLong()) + "T00:00:00"));
				}
			}
			return BackendServer.tables("Table", rows);
		}

		/** Per city and product of the department, category (key; empty: any) and product text: prices, quantities, amounts, gross profit. */
		Object goodsSales() {
			String category = request.param("CategoryName"), search = text("SearchBy");
			List<JsonObject> sales = filter(sales(departments(longParam("DepartmentID")), date("StartDate"), date("EndDate")),
					s -> inCategory(s, category) && str(product(s), "VariantName").contains(search));
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> g : group(sales, s -> str(dept(s), "CityCode") + "\t" + str(s, "Var")).values()) {
				JsonObject first = g.get(0), product = product(first);
				double qty = sum(g, "Qty"), paid = sum(g, "Paid"), cost = sum(g, "Cost");
				rows.add(row("CityName", cityName(first), "CompanyName", branchName(str(dept(first), "BranchID")),
						"Level1CategoryName", rootName(first), "Level2CategoryName", str(category(first), "CategoryName"),
						"VariantName", str(product, "VariantName"), "ProductCode", str(product, "ProductCode"),
						"UnitType", str(product, "UnitType"), "ProductPackingSpec", str(product, "Spec"),
						"AvgPrice", qty == 0 ? 0 : paid / qty, "qty", qty, "AmountPaid", paid, "CostAmount", cost,
						"GrossProfit", paid - cost, "GrossProfitpct", paid == 0 ? 0 : (paid - cost) / paid, "orders", g.size()));
			}
			return BackendServer.tables("Table", rows);
		}

		/** Per city and sale channel of the department: sale, paid and voucher amounts, averages per order, customers. */
		Object saleSumByChannel() {
			List<JsonObject> sales = sales(departments(longParam("DepartmentID")), date("StartDate"), date("EndDate"));
			List<Object> rows = new ArrayList<>();
			for (List<JsonObject> g : group(sales, s -> str(dept(s), "CityCode") + "\t" + str(s, "Channel")).values()) {
				JsonObject first = g.get(0);
				double paid = sum(g, "Paid"), voucher = paidBy(g, "Voucher");
				rows.add(row("SaleAmount", sum(g, "Amount"), "RefillAmount", paidBy(g, "RefillCard"), "PrepaidCardAmount", 0,
						"PrepaidCardPaidAmount", 0, "MemberCardQty", distinct(g, "Customer"), "AvgAmount", paid / g.size(),
						"AvgQty", sum(g, "Qty") / g.size(), "PaymentAmount", paid - voucher, "ReceivableAmount", paid,
						"VouchersPaidAmount", voucher, "CompanyID", Integer.parseInt(str(dept(first), "BranchID")),
						"Company", branchName(str(dept(first), "BranchID")), "CityName", cityName(first), "SaleChannelName", str(first, "Channel")));
			}
			return BackendServer.tables("Table", rows);
		}

		// ---------- periods ----------

		/** {start, end, last start, last end}: the period ending at EndDate of PeriodType (and Days), and the one before it. */
		LocalDate[] period() {
			LocalDate end = date("EndDate"), start;
			switch (String.valueOf(request.param("PeriodType"))) {
			case "M":
				start = end.withDayOfMonth(1);
				break;
			case "W":
				start = end.minusDays(6);
				break;
			case "H":
				start = LocalDate.of(end.getYear(), end.getMonthValue() <= 6 ? 1 : 7, 1);
				break;
			case "Y":
				start = end.withDayOfYear(1);
				break;
			case "D":
				start = end.minusDays(Math.max(1, (int) longParam("Days")) - 1);
				break;
			default: // Q
				start = LocalDate.of(end.getYear(), (end.getMonthValue() - 1) / 3 * 3 + 1, 1);
			}
			long days = ChronoUnit.DAYS.between(start, end);
			LocalDate lastEnd = start.minusDays(1);
			return new LocalDate[] { start, end, lastEnd.minusDays(days), lastEnd };
		}

		/** {sale, receivable, gross profit} of sales. */
		private static double[] amounts(List<JsonObject> sales) {
			double paid = sum(sales, "Paid");
			return new double[] { sum(sales, "Amount"), paid, paid - sum(sales, "Cost") };
		}

		/** {customers up to to, new customers, ordering customers, average order amount, average order quantity} of a city's departments. */
		private double[] customers(List<JsonObject> depts, LocalDate from, LocalDate to) {
			List<JsonObject> all = sales(depts, LocalDate.MIN, to), now = sales(depts, from, to);
			Set<String> ever = new HashSet<>(), before = new HashSet<>(), ordering = new HashSet<>();
			for (JsonObject s : all) {
				ever.add(str(s, "Customer"));
				if (day(s).isBefore(from)) {
					before.add(str(s, "Customer"));
				}
			}
			for (JsonObject s : now) {
				ordering.add(str(s, "Customer"));
			}
			Set<String> fresh = new HashSet<>(ordering);
			fresh.removeAll(before);
			return new double[] { ever.size(), fresh.size(), ordering.size(), now.isEmpty() ? 0 : sum(now, "Paid") / now.size(),
					now.isEmpty() ? 0 : sum(now, "Qty") / now.size() };
		}

		private static double change(double now, double before) {
			return before == 0 ? 0 : (now - before) / before;
		}

		// ---------- data access ----------

		/** The CompanyIDs the request covers: its BranchID, or ("0"/none) every branch of its CorporationID (of all when none). */
		Set<String> branches() {
			String branch = request.param("BranchID"), corporation = request.param("CorporationID");
			Set<String> ids = new HashSet<>();
			if (branch != null && !branch.isEmpty() && !"0".equals(branch)) {
				ids.add(branch);
				return ids;
			}
			for (JsonElement e : server.data("core").getAsJsonArray("branches")) {
				JsonObject b = e.getAsJsonObject();
				if (corporation == null || corporation.isEmpty() || corporation.equals(str(b, "CorporationID"))) {
					ids.add(str(b, "CompanyID"));
				}
			}
			return ids;
		}

		/** The departments of the request's branches; one of them only when departmentId is not 0. */
		List<JsonObject> departments(long departmentId) {
			Set<String> branches = branches();
			return filter(list("departments"), d -> branches.contains(str(d, "BranchID"))
					&& (departmentId == 0 || d.get("DepartmentID").getAsLong() == departmentId));
		}

		/** The sales of the departments from from to to (both included). */
		List<JsonObject> sales(List<JsonObject> depts, LocalDate from, LocalDate to) {
			Set<Long> ids = new HashSet<>();
			for (JsonObject d : depts) {
				ids.add(d.get("DepartmentID").getAsLong());
			}
			return filter(list("sales"), s -> ids.contains(s.get("Dept").getAsLong()) && !day(s).isBefore(from) && !day(s).isAfter(to));
		}

		/** The records dated from StartDate to EndDate. */
		List<JsonObject> dated(List<JsonObject> records) {
			LocalDate from = date("StartDate"), to = date("EndDate");
			return filter(records, r -> !day(r).isBefore(from) && !day(r).isAfter(to));
		}

		/** The records of the request's branches. */
		List<JsonObject> ofBranches(List<JsonObject> records) {
			Set<String> branches = branches();
			return filter(records, r -> branches.contains(str(r, "BranchID")));
		}

		LocalDate day(JsonObject record) {
			return today.plusDays(record.get("Day").getAsLong());
		}

		LocalDate date(String name) {
			return LocalDate.parse(request.param(name).substring(0, 10));
		}

		String text(String name) {
			String value = request.param(name);
			return value == null ? "" : value.trim();
		}

		long longParam(String name) {
			String value = request.param(name);
			return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
		}

		List<JsonObject> list(String name) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray(name)) {
				rows.add(e.getAsJsonObject());
			}
			return rows;
		}

		List<JsonObject> dictionary(String key) {
			JsonArray rows = key == null ? null : data.getAsJsonObject("dictionaries").getAsJsonArray(key);
			List<JsonObject> result = new ArrayList<>();
			if (rows != null) {
				for (JsonElement e : rows) {
					result.add(e.getAsJsonObject());
				}
			}
			return result;
		}

		String dictionaryName(String key, String code) {
			for (JsonObject d : dictionary(key)) {
				if (str(d, "Code").equals(code)) {
					return str(d, "Name");
				}
			}
			return code;
		}

		JsonObject department(long id) {
			for (JsonObject d : list("departments")) {
				if (d.get("DepartmentID").getAsLong() == id) {
					return d;
				}
			}
			return null;
		}

		JsonObject dept(JsonObject sale) {
			return department(sale.get("Dept").getAsLong());
		}

		String cityName(JsonObject sale) {
			return str(dept(sale), "CityName");
		}

		String warehouse(long departmentId) {
			JsonObject d = department(departmentId);
			return d == null ? "中心大仓" : str(d, "DepartmentName");
		}

		JsonObject product(JsonObject record) {
			for (JsonObject p : list("products")) {
				if (p.get("ProductVariantID").getAsInt() == record.get("Var").getAsInt()) {
					return p;
				}
			}
			throw new IllegalStateException("no product " + record.get("Var"));
		}

		JsonObject categoryOf(String code) {
			for (JsonObject c : list("categories")) {
				if (str(c, "Category").equals(code)) {
					return c;
				}
			}
			throw new IllegalStateException("no category " + code);
		}

		/** The sub-category of the record's product. */
		JsonObject category(JsonObject record) {
			return categoryOf(str(product(record), "Category"));
		}

		String rootName(JsonObject record) {
			return str(categoryOf(str(category(record), "Parent")), "CategoryName");
		}

		/** Whether the record's product is in the category (a root or sub-category key; empty or null: any). */
		boolean inCategory(JsonObject record, String category) {
			JsonObject c = category(record);
			return category == null || category.isEmpty() || category.equals(str(c, "Category")) || category.equals(str(c, "Parent"));
		}

		String supplierType(String name) {
			for (JsonObject s : list("suppliers")) {
				if (str(s, "SupplierName").equals(name)) {
					return str(s, "SupplierType");
				}
			}
			return "";
		}

		String branchName(String companyId) {
			for (JsonElement e : server.data("core").getAsJsonArray("branches")) {
				if (str(e.getAsJsonObject(), "CompanyID").equals(companyId)) {
					return str(e.getAsJsonObject(), "CompanyName");
				}
			}
			return "";
		}

		// ---------- helpers ----------

		static String str(JsonObject o, String name) {
			JsonElement e = o.get(name);
			return e == null || e.isJsonNull() ? "" : e.getAsString();
		}

		static double sum(List<JsonObject> rows, String name) {
			double total = 0;
			for (JsonObject r : rows) {
				total += r.get(name).getAsDouble();
			}
			return total;
		}

		static double paidBy(List<JsonObject> sales, String method) {
			return sum(filter(sales, s -> method.equals(str(s, "PayBy"))), "Paid");
		}

		static int distinct(List<JsonObject> rows, String name) {
			Set<String> values = new HashSet<>();
			for (JsonObject r : rows) {
				values.add(str(r, name));
			}
			return values.size();
		}

		static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
			List<JsonObject> result = new ArrayList<>();
			for (JsonObject r : rows) {
				if (keep.test(r)) {
					result.add(r);
				}
			}
			return result;
		}

		/** Rows grouped by key, groups in the order of their first row. */
		static Map<String, List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, String> key) {
			Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
			for (JsonObject r : rows) {
				groups.computeIfAbsent(key.apply(r), k -> new ArrayList<>()).add(r);
			}
			return groups;
		}

		static Map<String, Object> row(Object... namesAndValues) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				row.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return row;
		}
	}
}
