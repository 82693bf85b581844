/*
 * Part of the back-end stand-in (see backend.BackendServer): the operations of log in, version check, branches, push identity.
 * Data: stubs/server/data/core.json - users (with their comma-separated PermissionCodes), orderPriorities, branches (each of
 * a corporation), identities (push registration IDs stored by SaveUserIdentityValue.ashx), currentVersion.
 */
package backend.ops;

import backend.BackendServer;
import backend.BackendServer.Failure;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoreOps {

	private CoreOps() {
	}

	public static void register(BackendServer server) {
		server.index("CheckUser", request -> checkUser(server, request.param("userName"), request.param("Password")));
		server.index("CheckVersion", request -> checkVersion(server, request.param("versionCode")));
		server.index("GetBranchs", request -> getBranchs(server, request.param("UserID"), request.param("ApplicationKey")));
		server.ashx("SaveUserIdentityValue.ashx", request -> saveUserIdentityValue(server, request.field("userID"),
				request.field("identity"), request.field("platform")));
	}

	/**
	 * Table: the user whose name (any case) and password match, or no row; Table1: the order priorities; Table2: one row
	 * with the user's PermissionCodes.
	 */
	private static Object checkUser(BackendServer server, String userName, String password) {
		List<Object> users = new ArrayList<>();
		List<Object> permissions = new ArrayList<>();
		JsonObject user = userName == null ? null : findUser(server, "UserName", userName);
		if (user != null && user.get("Password").getAsString().equals(password)) {
			JsonObject row = user.deepCopy();
			row.remove("PermissionCodes");
			users.add(row);
			Map<String, Object> permission = new LinkedHashMap<>();
			permission.put("PermissionCodes", user.get("PermissionCodes").getAsString());
			permissions.add(permission);
		}
		return BackendServer.tables("Table", users, "Table1", users.isEmpty() ? Collections.emptyList()
				: server.data("core").getAsJsonArray("orderPriorities"), "Table2", permissions);
	}

	/** "old" when the client's version is older than currentVersion, else "new". */
	private static Object checkVersion(BackendServer server, String versionCode) throws Failure {
		if (versionCode == null) {
			throw new Failure("-1", "versionCode missing");
		}
		String current = server.data("core").get("currentVersion").getAsString();
		return BackendServer.compareVersions(versionCode, current) < 0 ? "old" : "new";
	}

	/** Table: the branches of the user's corporation for that application; every branch when the user has none. */
	private static Object getBranchs(BackendServer server, String userId, String applicationKey) throws Failure {
		JsonObject user = userId == null ? null : findUser(server, "UserID", userId);
		if (user == null) {
			throw new Failure("-1", "unknown user " + userId);
		}
		String corporation = user.get("CorporationID").getAsString();
		List<Object> rows = new ArrayList<>();
		for (JsonElement e : server.data("core").getAsJsonArray("branches")) {
			JsonObject branch = e.getAsJsonObject();
			if (branch.get("ApplicationKey").getAsString().equals(applicationKey)
					&& (corporation.isEmpty() || branch.get("CorporationID").getAsString().equals(corporation))) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("CompanyID", branch.get("CompanyID").getAsString());
				row.put("CompanyName", branch.get("CompanyName").getAsString());
				rows.add(row);
			}
		}
		return BackendServer.tables("Table", rows);
	}

	/** Stores the push registration ID of a user: Code 1 stored, -2 already stored for that user, -1 unknown user or no ID. */
	private static Object saveUserIdentityValue(BackendServer server, String userId, String identity, String platform) {
		if (userId == null || findUser(server, "UserID", userId) == null || identity == null || identity.isEmpty()) {
			return BackendServer.ashxAnswer(-1, null);
		}
		JsonArray identities = server.data("core").getAsJsonArray("identities");
		for (JsonElement e : identities) {
			JsonObject stored = e.getAsJsonObject();
			if (stored.get("UserID").getAsString().equals(userId) && stored.get("Identity").getAsString().equals(identity)) {
				return BackendServer.ashxAnswer(-2, null);
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("UserID", userId);
		row.addProperty("Identity", identity);
		row.addProperty("Platform", platform);
		identities.add(row);
		return BackendServer.ashxAnswer(1, BackendServer.tables("Table", Collections.singletonList(row)));
	}

	private static JsonObject findUser(BackendServer server, String key, String value) {
		for (JsonElement e : server.data("core").getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.get(key).getAsString().equalsIgnoreCase(value)) {
				return user;
			}
		}
		return null;
	}
}
