/*
 * Wraps one remote service's account, payment-method, gift, budget and organization endpoints
 * behind asynchronous calls that report to caller-supplied handlers. Most requests are form POSTs
 * built by requestForPath and sent on the injected OkHttpClient through FirebasePerfOkHttpClient;
 * the login, token and reset calls go through FMSKitServices on a Volley RequestQueue instead.
 * Success paths write into one shared UserSession and persist it with save, so later calls read
 * the credentials, person ID and organization that earlier calls stored. A request authenticates
 * with the stored username and password, or, when either is null, with an empty username and the
 * prefixed SCCRM session ID in the password field. JSONCallback turns OkHttp outcomes into handler
 * callbacks, and each request overrides a processJSON overload to parse the body.
 */
package com.norrevex.genesisapp.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.models.UserInfo;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NetworkUtils;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.models.login.Organization;
import com.norrevex.genesisapp.models.login.OrganizationFund;
import com.norrevex.genesisapp.models.login.ResetPassword;
import com.norrevex.genesisapp.models.login.User;
import com.norrevex.genesisapp.services.handlers.BaseResponseHandler;
import com.norrevex.genesisapp.services.handlers.GiftResponse;
import com.norrevex.genesisapp.services.handlers.LoginResponse;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.net.MuxCallProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get instances from load(). The bare constructor leaves client, session and mContext unset, and
 * every request method dereferences them.
 */
public class LoginService {

	private final static String TAG = LoginService.class.getName();

	/**
	 * getSessionIdWithPrefix puts this in front of the SCCRM session ID. The result goes in the
	 * "password" form field whenever a request authenticates by session instead of by stored
	 * credentials.
	 */
	private static final String SESSION_PREFIX = "#!SessionId!#";
	/**
	 * Sent as the "Token" header, but only on POST requests that carry a body (see
	 * requestForPath).
	 */
	private static final String API_TOKEN = "YOUR_API_TOKEN";

	/**
	 * Shared mutable state. load() reads it from storage, and response callbacks update and save
	 * it. Callbacks from OkHttp run on its background threads, so those writes happen off the
	 * caller's thread.
	 */
	private UserSession session;
	/**
	 * Used to save the session, to read string resources and to load the SCCRM Settings.
	 */
	private Context mContext;

	/**
	 * Filled by injectApp inside load(). It stays null in an instance built any other way.
	 */
	@Inject
	OkHttpClient client;

	/**
	 * Injection runs before the session is loaded, so client is non-null before any request method
	 * can be called on the returned instance.
	 */
	public static LoginService load(Context context) {
		LoginService service = new LoginService();
		GenesisAppApplication.getInstance().getNetComponent().injectApp(service);

		service.session = UserSession.load(context);
		service.mContext = context;

		return service;
	}

	/**
	 * Shorthand for a GET request with no body.
	 */
	public Request requestForPath(String path) {
		return requestForPath(path, RequestType.GET, null);
	}

	/**
	 * Calls Settings.load on each use instead of caching the ID, so every request built afterwards
	 * sends whatever session ID is currently stored.
	 */
	public String getSessionIdWithPrefix() {
		// get the session ID from the SCCRM session settings
		return SESSION_PREFIX + Settings.Companion.load(mContext).getSessionID();
	}

	public Request requestForPath(String path, RequestType type, RequestBody body) {
		// No separator is added: a path such as "account/create" is appended directly to whatever
		// getBaseUrlEasyTithe returns.
		String url = String.format(Locale.US, "%s%s", NetworkUtils.getBaseUrlEasyTithe(), path);
		// Logs the full request URL under the "REQUEST" tag.
		Log.d("REQUEST", url);
		Request.Builder builder = new Request.Builder().url(url);

		// Only a POST with a non-null body gets the Token header and a body. Any other
		// combination, including a POST with a null body, builds the OkHttp builder's default GET
		// with no extra header.
		if (type == RequestType.POST) {
			if (body != null) {
				builder.addHeader("Token", API_TOKEN);
				builder.post(body);
			}
		}
		
		return builder.build();
	}

	/**
	 * Login with Giving - using secured token
	 */
	public void loginWithGiving(String securedToken, ResponseHandler<Boolean> handler, RequestQueue queue){
		// Runs when FMSKitServices delivers the session details. On success it stores the session
		// token, the person ID and the payment method names, saves the session, and then records
		// an expiration time keyed by person ID.
		Response.Listener<HashMap<String, Object>> listener = new Response.Listener<HashMap<String, Object>>() {
			@Override
			public void onResponse(HashMap<String, Object> response) {
				Boolean success = (Boolean) response.get(Constants.successParam);

				if(success) {
					Log.d("loginWithGiving", "New Session Token");
					session.sessionToken = (String) response.get(Constants.sessionTokenParam);
					session.personID = (Integer) response.get(Constants.personIdParam);

					// Each array element adds one name/id pair. A JSONException on any element
					// ends the loop, so later entries are skipped, but the session is still saved
					// below.
					JSONArray paymentMethodsJSON = (JSONArray) response.get(Constants.paymentMethodsParam);

					try {
						for(int p = 0; p < paymentMethodsJSON.length(); p++) {
							JSONObject pmt = paymentMethodsJSON.getJSONObject(p);
							session.setNameForPaymentMethodWithId(pmt.getString(Constants.nameParam),
									pmt.getInt(Constants.idParam));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The save comes before the expiration time is written, so the stored session
					// already holds the new token and person ID.
					session.save(mContext);

					KitUtils.setExpirationTimeInUserPrefs(session.personID, GenesisAppApplication.getInstance().getApplicationContext());
				}

				// The handler is called for both outcomes. A failed login arrives as
				// onSuccess(false), not through onResponseFailure.
				handler.onSuccess(success);
			}
		};

		// Built from the stored user, so session.user must already be set (for example by
		// authenticate or createAccount) before this method runs.
		UserInfo userInfo = new UserInfo(session.user.fname, session.user.lname, session.username, session.user.addr, session.user.zip);
		// The environment comes from the application instance, the credentials from the session
		// and the secured token from the caller. The queue determines where the request runs and
		// where the listener is called.
		FMSKitServices.getInstance().loadSessionDetailsForGivingUser(Endpoints.getEnvironment(GenesisAppApplication.getInstance()), session.username, session.password, userInfo, securedToken, listener, queue);
	}

	/**
	 * Starts a MuxCallProvider request when a ConnectivityManager is available and only logs an
	 * error state. Nothing is stored here, and any exception during setup is caught and only
	 * logged, so callers never see it.
	 */
	public void performMuxCall(){
		try {
			Object connectivityService = mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The instanceof test also rejects null. If no ConnectivityManager is returned, the
			// call is skipped without any log.
			if (connectivityService instanceof ConnectivityManager) {
				MuxCallProvider callProvider =
						new MuxCallProvider(new ConnectivityChecker((ConnectivityManager) connectivityService));
				callProvider.requestData(listCallState -> {
					if (listCallState instanceof CallState.Error) {
						Logging.log("Error getting white label info");
					}
					return null;
				});
			}
		} catch (Exception e){
			Log.d("ERROR", "performMuxCall: ");
		}
	}

	/**
	 * Login by SCCRM Session
	 */
	public void loginBySccrmSession(String email, String sccrmSessionId, long churchId, ResponseHandler<Boolean> handler, RequestQueue queue){
		// An empty response map is reported as failure before any key is read.
		Response.Listener<HashMap<String, Object>> listener = (Response.Listener<HashMap<String, Object>>) response -> {
			if(response != null && response.isEmpty()) {
				handler.onSuccess(false);
			} else {
				Boolean success = (Boolean) response.get(Constants.successParam);

				// Null-safe check: a missing success key counts as a failed login.
				if(success != null && success) {
					Log.d("loginBySccrmSession", "success");

					session.personID = (Integer) response.get(Constants.personIdParam);

					// The church ID is used only when it arrives as a non-empty String; any other
					// type leaves the organization untouched. "42" becomes churchid 42, and an
					// Organization is created first if none exists. A non-numeric string makes
					// Integer.valueOf throw NumberFormatException.
					if (response.get(Constants.churchIdParam) != null && response.get(Constants.churchIdParam) instanceof String) {
						String orgId = (String) response.get(Constants.churchIdParam);
						if (!(orgId==null || orgId.isEmpty())) {
							if (session.organization == null)
								session.organization = new Organization();
							session.organization.churchid = Integer.valueOf(orgId);
						}
					}

					// Only the username comes from the response. session.password keeps its
					// earlier value, and later requests choose between stored credentials and the
					// session ID based on it.
					session.username = (String) response.get(Constants.usernameParam);

					session.sessionToken = (String) response.get(Constants.sessionTokenParam);

					JSONArray paymentMethodsJSON = (JSONArray) response.get(Constants.paymentMethodsParam);

					try {
						for (int p = 0; p < paymentMethodsJSON.length(); p++) {
							JSONObject pmt = paymentMethodsJSON.getJSONObject(p);
							// Reads the display-name key, whereas the giving login reads nameParam
							// for the same purpose.
							session.setNameForPaymentMethodWithId(pmt.getString(Constants.paymentDisplayNameParam),
									pmt.getInt(Constants.idParam));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					session.save(mContext);

					KitUtils.setExpirationTimeInUserPrefs(session.personID, GenesisAppApplication.getInstance().getApplicationContext());
				} else {
					// Returning here stops the follow-up requests below from starting after a
					// failed login.
					handler.onSuccess(false);
					return;
				}

				// After a successful login, four follow-ups start without waiting for one another:
				// this Mux call, budgets (which refreshes payment methods only when a password is
				// stored), SCCRM payment methods and organization info. Only the organization
				// request drives the caller's handler. The others report to empty handlers, so the
				// caller can hear of success before budgets or payment methods are saved.
				performMuxCall();

				updateBudgetsForSession(session, new ResponseHandler<Boolean>() {
					@Override
					public void onSuccess(Boolean response) {
					}

					@Override
					public void onRequestFailure(Call call, Exception exception) {
					}

					@Override
					public void onResponseFailure(String errorMessage, Exception exception) {
					}
				});

				getPaymentMethodsBySccrmSession(session, new ResponseHandler<Boolean>() {
					@Override
					public void onSuccess(Boolean response) {
					}

					@Override
					public void onRequestFailure(Call call, Exception exception) {
					}

					@Override
					public void onResponseFailure(String errorMessage, Exception exception) {
					}
				});


				// The churchId argument is sent as the organization to look up. It is written into
				// the session only if churchid is still 0, so a church ID already taken from the
				// response is kept.
				updateOrganizationInfoForSession(session, String.valueOf(churchId), new SimpleResponseHandler() {
					@Override
					public void onSuccess() {
						handler.onSuccess(true);
					}

					@Override
					public void onResponseFailure(String errorMessage, Exception exception) {
						handler.onResponseFailure(errorMessage, exception);
					}
				});
			}
		};

		// When isNullOrEmptyOrWhitespace reports true, no request is made and the handler is never
		// called, so a caller waiting for a callback gets none.
		if (!com.norrevex.fmskit.utils.KitUtils.isNullOrEmptyOrWhitespace(sccrmSessionId)) FMSKitServices.getInstance().loginBySccrmSession(Endpoints.getEnvironment(GenesisAppApplication.getInstance()), email, sccrmSessionId, listener, queue);

	}

	/**
	 * Get ET Auth Token from FMS API
	 */
	public void getETAuthTokenForGivingUser(String securedToken, ResponseHandler<Boolean> handler, RequestQueue queue){
		// Stores the returned token and saves the session only on success. The handler always
		// receives the boolean outcome through onSuccess.
		Response.Listener<HashMap<String, Object>> listener = new Response.Listener<HashMap<String, Object>>() {
			@Override
			public void onResponse(HashMap<String, Object> response) {
				Boolean success = (Boolean) response.get(Constants.successParam);

				if(success) {
					session.etToken = (String) response.get(Constants.tokenParam);
					session.save(mContext);
				}

				handler.onSuccess(success);
			}
		};

		// Authenticates with the username and password stored in the session, plus the caller's
		// secured token.
		FMSKitServices.getInstance().getAuthTokenForGivingUser(Endpoints.getEnvironment(GenesisAppApplication.getInstance()),
				session.username, session.password, securedToken, listener, queue);
	}

	/**
	 * Get ET Auth Token from FMS API
	 */
	public void getETAuthTokenForSccrmUser(String sccrmSessionID, String uuid, ResponseHandler<Boolean> handler, RequestQueue queue){
		// Handles the response the same way as the giving-user token, but identifies the user by
		// the caller's uuid and SCCRM session ID instead of stored credentials.
		Response.Listener<HashMap<String, Object>> listener = new Response.Listener<HashMap<String, Object>>() {
			@Override
			public void onResponse(HashMap<String, Object> response) {
				Boolean success = (Boolean) response.get(Constants.successParam);

				if(success) {
					session.etToken = (String) response.get(Constants.tokenParam);
					session.save(mContext);
				}

				handler.onSuccess(success);
			}
		};

		// Note the argument order: uuid comes before the session ID, the reverse of this method's
		// parameters.
		FMSKitServices.getInstance().getAuthTokenForSccrmUser(Endpoints.getEnvironment(GenesisAppApplication.getInstance()),
				uuid, sccrmSessionID, listener, queue);
	}

	/**
	 * Reset password through the FMS API
	 */
	public void resetPasswordForBothETAndFMS(String email, String churchId, ResponseHandler<ResetPassword> handler, RequestQueue queue){
		// Maps the response into a ResetPassword, with message filled on success and error on
		// failure. The handler always gets it through onSuccess, so callers must check its success
		// field.
		Response.Listener<HashMap<String, Object>> listener = new Response.Listener<HashMap<String, Object>>() {
			@Override
			public void onResponse(HashMap<String, Object> response) {
				ResetPassword resetResponse = new ResetPassword();

				Boolean success = (Boolean) response.get(Constants.successParam);

				if(success) {
					resetResponse.success = true;
					resetResponse.message = (String) response.get("message");
				} else {
					resetResponse.success = false;
					resetResponse.error = (String) response.get("error");
				}

				handler.onSuccess(resetResponse);
			}
		};

		// The church ID is passed before the email, the reverse of this method's parameter order.
		FMSKitServices.getInstance().resetPassword(Endpoints.getEnvironment(GenesisAppApplication.getInstance()),
				churchId, email, listener, queue);
	}




	/**
	 * Posts the credentials and church ID to the PIN login path. On a logged-in response it stores
	 * the user and credentials and fetches organization info before the handler hears success. The
	 * returned Call lets the caller cancel the request.
	 */
	public Call authenticate(final String username, final String password, final long orgId, final ResponseHandler<User> handler) {
		//construct request
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", username);
		formBuilder.add("password", password);
		// The organization ID goes as decimal text: 42 becomes "42".
		formBuilder.add("churchid", Long.toString(orgId));
		RequestBody body = formBuilder.build();

		Request request = requestForPath("account/LoginWithPin", RequestType.POST, body);

		//execute the call
		Call call = client.newCall(request);
		// processResponse is false, so the raw body reaches processJSON(String) and Gson parses it
		// there.
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Gson gson = new Gson();
				// LoginResponse is handed to updateSession as a User, so the user fields parsed
				// from this response are what the session stores.
				LoginResponse result = gson.fromJson(response, LoginResponse.class);
				if (result.loggedIn) {
					updateSession(result);
				} else {
					// A rejected login reports the app's localized login_fail string, not a
					// message from the server.
					handler.onResponseFailure(mContext.getString(R.string.login_fail), null);
				}
			}

			// Credentials come from this method's arguments, not the response. They are saved
			// before the organization request, so that request's credential branch picks the
			// username and password.
			private void updateSession(final User user) {
				session.password = password;
				session.user = user;
				session.username = username;
				session.save(mContext);

				// update organization info also
				SimpleResponseHandler responseHandler = new SimpleResponseHandler() {
					@Override
					public void onSuccess() {
						handler.onSuccess(user);
					}

					@Override
					public void onResponseFailure(String errorMessage, Exception e) {
						handler.onResponseFailure(errorMessage, e);
					}
				};

				// The organization request decides the final outcome. Its success is turned into
				// handler.onSuccess with the logged-in user.
				updateOrganizationInfoForSession(session, Long.toString(orgId), responseHandler);
			}
		});

		return call;
	}

	/**
	 * The session argument shadows the field. It is the object that gets updated, saved and passed
	 * to updateOrganizationInfoForSession.
	 */
	public Call createAccount(final HashMap<String, String> userInfo, final long orgId, final UserSession session, final ResponseHandler<User> handler) {
		//construct the request
		FormBody.Builder formBuilder = new FormBody.Builder();
		// Every userInfo entry becomes a form field under its own key, and churchid is added after
		// them.
		for (String key : userInfo.keySet()) {
			formBuilder.add(key, userInfo.get(key));
		}
		formBuilder.add("churchid", Long.toString(orgId));
		Request r = requestForPath("account/create", RequestType.POST, formBuilder.build());

		//execute it
		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Gson gson = new Gson();
				LoginResponse result = gson.fromJson(response, LoginResponse.class);
				if (result.loggedIn) {
					updateSession(result);
				} else {
					// A rejected creation passes the server's errorMsg to the handler.
					handler.onResponseFailure(result.errorMsg, null);
				}
			}

			private void updateSession(final User user) {
				session.user = user;
				// The stored username is read from the "email" key and the password from the
				// "password" key.
				session.username = userInfo.get("email");
				session.password = userInfo.get("password");
				session.save(mContext);

				// update organization info also
				SimpleResponseHandler responseHandler = new SimpleResponseHandler() {

					@Override
					public void onResponseFailure(String errorMessage, Exception e) {
						handler.onResponseFailure(errorMessage, e);
					}

					// Unlike the handler in authenticate, this one also forwards request failures
					// from the organization call.
					@Override
					public void onRequestFailure(Call call, Exception exception) {
						handler.onRequestFailure(call, exception);
					}

					@Override
					public void onSuccess() {
						handler.onSuccess(user);
					}
				};

				updateOrganizationInfoForSession(session, Long.toString(orgId), responseHandler);
			}
		});

		return call;
	}

	/**
	 * Sends the edited fields along with the stored credentials. session.organization and
	 * session.user must be non-null because their IDs are read without checks. On an "updated"
	 * response the local user is changed to match before success is reported.
	 */
	public Call updateAccountDetails(final HashMap<String, String> userInfo, final UserSession session, final SimpleResponseHandler handler) {

		//construct the request
		FormBody.Builder formBuilder = new FormBody.Builder();
		for (String key : userInfo.keySet()) {
			formBuilder.add(key, userInfo.get(key));
		}

		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		formBuilder.add("churchid", Integer.toString(session.organization.churchid));

		formBuilder.add("personid", Long.toString(session.user.pid));

		Request r = requestForPath("account/nativeEditPersonMethod", RequestType.POST, formBuilder.build());

		Call call = client.newCall(r);
		// processResponse is true, so the body is parsed as a JSONObject first. A body that is not
		// a JSON object goes to onResponseFailure without reaching this override.
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
			@Override
			public void processJSON(JSONObject response) {
				// A missing "updated" key counts as false.
				if (response.optBoolean("updated", false)) { //changed information
					updateUserDetails();
					handler.onSuccess();
				} else { //failure
					String errorMsg = response.optString("errorMsg", "");
					handler.onResponseFailure(errorMsg, null);
				}
			}

			// fname, lname, addr, zip and email are always copied, so a key missing from userInfo
			// stores null. pin and the password change only when their keys are present.
			public void updateUserDetails() {
				User user = session.user;
				user.fname = userInfo.get("fname");
				user.lname = userInfo.get("lname");
				user.addr = userInfo.get("addr");
				user.zip = userInfo.get("zip");

				if (userInfo.containsKey("pin")) {
					user.pin = userInfo.get("pin");
				}

				session.user = user;
				session.username = userInfo.get("email");
				if (userInfo.containsKey("newPassword")) {
					// Later requests authenticate with the new password, because they read
					// session.password.
					session.password = userInfo.get("newPassword");
				}
				session.save(mContext);
			}
		});

		return call;
	}

	/**
	 * With both username and password set, the stored credentials and user.pid are sent. Otherwise
	 * an empty username, the prefixed session ID and session.personID are sent. The same choice
	 * appears in removePaymentMethod, updatePaymentMethod and updateOrganizationInfoForSession.
	 */
	public Call createPaymentMethod(final PaymentMethod method, final UserSession session, final SimpleResponseHandler handler) {
		//construct the request
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (session.username != null && session.password != null) {
			formBuilder.add("username", session.username);
			formBuilder.add("password", session.password);
			formBuilder.add("personid", Long.toString(session.user.pid));
		} else {
			formBuilder.add("username", "");
			formBuilder.add("password", getSessionIdWithPrefix());
			formBuilder.add("personid", Long.toString(session.personID));
		}
		// session.organization must be non-null here, because this line reads it without the null
		// check used by the removal and update methods.
		formBuilder.add("churchid", Integer.toString(session.organization.churchid));
		String urlPath = null;
		// Any payment type other than CC is sent as an ACH account, with getCardNumber supplying
		// the account number.
		if (method.getPaymentType() == com.norrevex.fmskit.utils.KitUtils.PaymentType.CC) {
			formBuilder.add("cardNumber", method.getCardNumber());
			formBuilder.add("expMonth", Integer.toString(method.getExpMonth()));
			formBuilder.add("expYear", Integer.toString(method.getExpYear()));
			urlPath = "account/nativeAddPaymentMethod";
		} else {
			formBuilder.add("accountNumber", method.getCardNumber());
			formBuilder.add("routingNumber", method.getRoutingNumber());
			urlPath =  "account/nativeAddACHPaymentMethod";
		}
		RequestBody body = formBuilder.build();
		Request r = requestForPath(urlPath, RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
			@Override
			public void processJSON(JSONObject response) {
				// A missing "created" key counts as failure, and the handler then gets a fixed
				// message instead of one from the server.
				if (response.optBoolean("created", false)) {
					handler.onSuccess();
				} else {
					handler.onResponseFailure("Payment method save failed", null);
				}
			}
		});

		return call;
	}

	/**
	 * Sends the payment ID with the chosen credentials. churchid is added only when an
	 * organization is set.
	 */
	public Call removePaymentMethod(final PaymentMethod method, final UserSession session, final SimpleResponseHandler handler) {
		//construct the request
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (session.username != null && session.password != null) {
			formBuilder.add("username", session.username);
			formBuilder.add("password", session.password);
			formBuilder.add("personid", Long.toString(session.user.pid));
		} else {
			formBuilder.add("username", "");
			formBuilder.add("password", getSessionIdWithPrefix());
			formBuilder.add("personid", Long.toString(session.personID));
		}
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("paymentId", Integer.toString(method.getPaymentId()));
		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/nativeRemovePaymentMethod", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
			@Override
			public void processJSON(JSONObject response) {
				if (response.optBoolean("removed", false)) {
					handler.onSuccess();
				} else {
					String errorMessage = response.optString("errorMessage", "");
					// An empty or missing server message is replaced with fixed text, so the
					// handler never gets an empty message.
					if (errorMessage.equals("")) { errorMessage = "Payment method removal failed"; }
					handler.onResponseFailure(errorMessage, null);
				}
			}
		});

		return call;
	}



	/**
	 * Always authenticates with the session ID, whatever credentials are stored. Failures never
	 * reach the handler: network errors and non-200 statuses are treated as an empty list, which
	 * replaces the stored payment methods and is reported as onSuccess(true).
	 */
	public void getPaymentMethodsBySccrmSession(final UserSession session, final ResponseHandler<Boolean> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", "");
		formBuilder.add("password", getSessionIdWithPrefix());
		formBuilder.add("personid", Long.toString(session.personID));
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }

		Request request = requestForPath("account/paymentList", RequestType.POST, formBuilder.build());

		FirebasePerfOkHttpClient.enqueue(client.newCall(request), new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				// A null result from methodsFromJSON becomes an empty list, so
				// session.paymentMethods is never set to null here.
				ArrayList<PaymentMethod> methods = PaymentMethod.methodsFromJSON(response);

				if(methods == null) {
					methods = new ArrayList<>();
				}

				Log.d("METHODS", methods.toString());

				session.paymentMethods = methods;
				session.save(mContext);

				handler.onSuccess(true);
			}

			// Overrides the base onFailure, so a network error is handled as an empty "[]"
			// response instead of calling onRequestFailure.
			public void onFailure(Call call, IOException e) {
				this.processJSON("[]");
			}

			// A non-200 body is logged and then replaced by "[]". The body is read only once on
			// either branch, because an OkHttp body can be consumed only once.
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				if (response.code() != 200) {
					String errorMsg = String.format(Locale.US, "API responded with HTTP %d", response.code());
					Log.d("HTTP RESPONSE", response.body().string());

					responseBody = "[]";
				} else {
					responseBody = response.body().string();
				}

				this.processJSON(responseBody);
			}
		});
	}



	/**
	 * The credential version of the payment list request. It needs non-null username, password and
	 * user. updateBudgetsForSession calls it only when a password is stored, and it handles
	 * failures the same way as the SCCRM version.
	 */
	public void updatePaymentMethodsForSession(final UserSession session, final ResponseHandler<Boolean> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		formBuilder.add("personid", Long.toString(session.user.pid));
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }

		Request request = requestForPath("account/paymentList", RequestType.POST, formBuilder.build());

		FirebasePerfOkHttpClient.enqueue(client.newCall(request), new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				ArrayList<PaymentMethod> methods = PaymentMethod.methodsFromJSON(response);

				if(methods == null) {
					methods = new ArrayList<>();
				}

				Log.d("METHODS", methods.toString());

				session.paymentMethods = methods;
				session.save(mContext);

				handler.onSuccess(true);
			}

			public void onFailure(Call call, IOException e) {
				this.processJSON("[]");
			}

			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				if (response.code() != 200) {
					String errorMsg = String.format(Locale.US, "API responded with HTTP %d", response.code());
					Log.d("HTTP RESPONSE", response.body().string());

					responseBody = "[]";
				} else {
					responseBody = response.body().string();
				}

				this.processJSON(responseBody);
			}
		});
	}

	/**
	 * For a card, newCardInfo and cardNumber are sent only when a card number is present. An edit
	 * with an empty number sends only the expiry. ACH edits always send both the account and
	 * routing numbers.
	 */
	public Call updatePaymentMethod(final PaymentMethod method, final UserSession session, final SimpleResponseHandler handler) {
		// construct the request
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (session.username != null && session.password != null) {
			formBuilder.add("username", session.username);
			formBuilder.add("password", session.password);
			formBuilder.add("personid", Long.toString(session.user.pid));
		} else {
			formBuilder.add("username", "");
			formBuilder.add("password", getSessionIdWithPrefix());
			formBuilder.add("personid", Long.toString(session.personID));
		}
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("paymentId", Integer.toString(method.getPaymentId()));
		String urlPath = null;
		if (method.getPaymentType() == com.norrevex.fmskit.utils.KitUtils.PaymentType.CC) {
			if (!TextUtils.isEmpty(method.getCardNumber())) {
				formBuilder.add("newCardInfo", "true");
				formBuilder.add("cardNumber", method.getCardNumber());
			}
			formBuilder.add("expMonth", Integer.toString(method.getExpMonth()));
			formBuilder.add("expYear", Integer.toString(method.getExpYear()));
			urlPath = "account/nativeEditPaymentMethod";
		} else {
			formBuilder.add("accountNumber", method.getCardNumber());
			formBuilder.add("routingNumber", method.getRoutingNumber());
			urlPath = "account/nativeEditACHPaymentMethod";
		}

		RequestBody body = formBuilder.build();
		Request r = requestForPath(urlPath, RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
			@Override
			public void processJSON(JSONObject response) {
				if (response.optBoolean("updated", false)) {
					handler.onSuccess();
				} else {
					handler.onResponseFailure("Payment method update failed", null);
				}
			}
		});


		return call;
	}

	/**
	 * Authenticates with the stored credentials and user.pid, then parses the body as a list of
	 * gifts. Gson returns null for an empty body, and that becomes an empty list.
	 */
	public Call getGivingHistoryForCurrentSession(final UserSession session, final ResponseListHandler<Gift> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("personid", Long.toString(session.user.pid));

		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/historyList", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Type type = new TypeToken<ArrayList<Gift>>(){}.getType();
				ArrayList<Gift> gifts = new Gson().fromJson(response, type);

				if(gifts == null) {
					gifts = new ArrayList<>();
				}

				handler.onSuccess(gifts);
			}
		});

		return call;
	}

	/**
	 * Sends the stored credentials, but identifies the person by session.personID rather than
	 * user.pid as the history request does.
	 */
	public Call getRecurringGiftsForCurrentSession(final UserSession session, final ResponseListHandler<Gift> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		formBuilder.add("personid", Long.toString(session.personID));
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }

		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/getRecurring", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Type type = new TypeToken<ArrayList<Gift>>(){}.getType();
				ArrayList<Gift> gifts = new Gson().fromJson(response, type);
				if(gifts == null) {
					gifts = new ArrayList<>();
				}
				handler.onSuccess(gifts);
			}
		});
		return call;
	}

	/**
	 * Same endpoint and parsing as the credential version, but authenticates with an empty
	 * username and the prefixed session ID.
	 */
	public Call getRecurringGiftsForCurrentSessionBySccrmSession(final UserSession session, final ResponseListHandler<Gift> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", "");
		formBuilder.add("password", getSessionIdWithPrefix());
		formBuilder.add("personid", Long.toString(session.personID));
		if (session.organization != null) {
			formBuilder.add("churchid", Integer.toString(session.organization.churchid));
		}

		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/getRecurring", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Type type = new TypeToken<ArrayList<Gift>>() {
				}.getType();
				ArrayList<Gift> gifts = new Gson().fromJson(response, type);
				if (gifts == null) {
					gifts = new ArrayList<>();
				}
				handler.onSuccess(gifts);
			}
		});
		return call;
	}

	/**
	 * Posts the gift's recurring ID to the removal path. A missing "removed" flag counts as
	 * failure, and an empty message is replaced with fixed text.
	 */
	public Call removeGift(final UserSession session, final Gift gift, final SimpleResponseHandler handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("personid", Long.toString(session.user.pid));
		formBuilder.add("recurringGiftId", Integer.toString(gift.getRecurringId()));

		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/nativeRemoveRecurringMethod", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
			@Override
			public void processJSON(JSONObject response) {

				if (response.optBoolean("removed", false)) {
					handler.onSuccess();
				} else {
					String errorMessage = response.optString("errorMessage", "");
					if (errorMessage.equals("")) { errorMessage = "Recurring gift removal failed"; }
					handler.onResponseFailure(errorMessage, null);
				}
			}
		});

		return call;
	}

	/**
	 * The amount goes through Double.toString, so 25 becomes "25.0" and 12345678 becomes
	 * "1.2345678E7". The budget field carries the gift's comment.
	 */
	public Call updateGift(final UserSession session, final Gift gift, final SimpleResponseHandler handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("personid", Long.toString(session.user.pid));
		formBuilder.add("amount", Double.toString(gift.getAmount()));
		formBuilder.add("budget", gift.getComment());
		formBuilder.add("paymentId", Integer.toString(gift.getPaymentId()));
		formBuilder.add("recurringId", Integer.toString(gift.getRecurringId()));

		RequestBody body = formBuilder.build();
		Request r = requestForPath("account/nativeEditRecurringMethod", RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Gson gson = new Gson();
				// The raw body is parsed into GiftResponse. Success here is its updated flag,
				// whereas submitGift checks successful.
				GiftResponse giftResponse = gson.fromJson(response, GiftResponse.class);
				if (giftResponse.updated) {
					handler.onSuccess();
				} else {
					handler.onResponseFailure(giftResponse.errorMessage, null);
				}
			}
		});

		return call;
	}

	/**
	 * Recurring gifts add frequency and a start date and go to the recurring path. One-time gifts
	 * go to the plain submit path with the same base fields.
	 */
	public Call submitGift(final UserSession session, final Gift gift, final SimpleResponseHandler handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("username", session.username);
		formBuilder.add("password", session.password);
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }
		formBuilder.add("personid", Long.toString(session.user.pid));
		formBuilder.add("amount", Double.toString(gift.getAmount()));
		formBuilder.add("budget", gift.getComment());
		formBuilder.add("paymentId", Integer.toString(gift.getPaymentId()));

		String urlPath;

		if (gift.isRecurring()) {
			formBuilder.add("frequency", Integer.toString(gift.getFrequency()));
			formBuilder.add("startDate", gift.getStartDateString());
			urlPath = "account/nativeSubmitRecurringGift";
		} else {
			urlPath = "account/nativeSubmitGift";
		}

		RequestBody body = formBuilder.build();
		Request r = requestForPath(urlPath, RequestType.POST, body);

		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Gson gson = new Gson();
				GiftResponse giftResponse = gson.fromJson(response, GiftResponse.class);

				if (giftResponse.successful) {
					handler.onSuccess();
				} else {
					handler.onResponseFailure(giftResponse.errorMessage, null);
				}
			}
		});

		return call;
	}

	/**
	 * Fetches funds for the session's organization without sending credentials. The funds are
	 * assigned but not saved here. When a password is stored, it chains to
	 * updatePaymentMethodsForSession, which saves the session and calls the handler. Without a
	 * password the handler is never called.
	 */
	public Call updateBudgetsForSession(final UserSession session, final ResponseHandler<Boolean> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		if(session.organization != null) { formBuilder.add("churchid", Integer.toString(session.organization.churchid)); }

		Request request = requestForPath("account/getBudgets", RequestType.POST, formBuilder.build());

		Call call = client.newCall(request);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				ArrayList<OrganizationFund> funds = OrganizationFund.fundsFromJSON(response);
				if( funds != null) {
					Log.d("FUNDS", funds.toString());
				} else {
					Log.d("FUNDS", "Funds is null");
				}
				session.funds = funds;

				if(session.password != null) {
					updatePaymentMethodsForSession(session, handler);
				}
			}

			// A network error is handled as an empty "[]" response, which leaves whatever
			// fundsFromJSON returns for that input in session.funds.
			public void onFailure(Call call, IOException e) {
				this.processJSON("[]");
			}

			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				if (response.code() != 200) {
					String errorMsg = String.format(Locale.US, "API responded with HTTP %d", response.code());
					Log.d("HTTP RESPONSE", errorMsg);
					Log.d("HTTP RESPONSE", response.body().string());

					responseBody = "[]";
				} else {
					responseBody = response.body().string();
				}

				this.processJSON(responseBody);
			}
		});

		return call;
	}

	/**
	 * Uses the resellerID of this service's own session, not one passed in. Whatever Gson returns,
	 * including null for an empty body, goes straight to the handler.
	 */
	public Call searchForOrgsByLocation(final double latitude, final double longitude, final ResponseListHandler<Organization> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("latitude", Double.toString(latitude));
		formBuilder.add("longitude", Double.toString(longitude));
		formBuilder.add("resellerId", Integer.toString(session.resellerID));
		RequestBody body = formBuilder.build();

		Request r = requestForPath("orglist/getListV2", RequestType.POST, body);
		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Type type = new TypeToken<ArrayList<Organization>>(){}.getType();
				ArrayList<Organization> orgs = new Gson().fromJson(response, type);
				handler.onSuccess(orgs);
			}
		});

		return call;
	}

	public Call searchForOrgs(final String orgNameQuery, final String zipCodeQuery, final ResponseListHandler<Organization> handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		// TextUtils.isEmpty treats null as empty, so an empty name and zip "30301" are sent as
		// searchName "0" and searchZip "30301".
		formBuilder.add("searchName", TextUtils.isEmpty(orgNameQuery) ? "0" : orgNameQuery);
		formBuilder.add("searchZip", TextUtils.isEmpty(zipCodeQuery) ? "0" : zipCodeQuery);
		formBuilder.add("resellerId", Integer.toString(session.resellerID));
		RequestBody body = formBuilder.build();

		Request r = requestForPath("orglist/getSearchListV2", RequestType.POST, body);
		Call call = client.newCall(r);
		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Type type = new TypeToken<ArrayList<Organization>>(){}.getType();
				ArrayList<Organization> orgs = null;
				try {
					orgs = new Gson().fromJson(response, type);

				} catch (JsonSyntaxException e) {

					// Malformed JSON is logged and attached to Crashlytics as a custom key, and
					// the handler then gets an empty list instead of a failure.
					Logging.logException(e);
					FirebaseCrashlytics.getInstance().setCustomKey("JSON", response);
					orgs = new ArrayList<>();
				}
				handler.onSuccess(orgs);
			}
		});

		return call;
	}

	/**
	 * Another name for updateBudgetsForSession, with the same chaining and the same case where the
	 * handler is never called.
	 */
	public Call updateMetaDataForSession(UserSession session, ResponseHandler<Boolean> handler) {
		return this.updateBudgetsForSession(session, handler);
	}

	/**
	 * Picks credentials or session ID in the same way as the payment-method calls, and sends orgId
	 * as the church to look up.
	 */
	public void updateOrganizationInfoForSession(UserSession session, String orgId, final SimpleResponseHandler handler) {
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (session.username != null && session.password != null) {
			formBuilder.add("username", session.username);
			formBuilder.add("password", session.password);
			formBuilder.add("personid", Long.toString(session.user.pid));
		} else {
			formBuilder.add("username", "");
			formBuilder.add("password", getSessionIdWithPrefix());
			formBuilder.add("personid", Long.toString(session.personID));
		}
		formBuilder.add("churchid", orgId);

		updateOrgInfoForSessionWithRequestBody(session, formBuilder.build(), orgId, handler);
	}

	/**
	 * If an organization already exists, only allowACH and allowCard are copied from the fetched
	 * one, so fields set earlier stay. Otherwise the fetched organization is stored whole. Errors
	 * are converted to "{}", and Gson still builds a non-null Organization from that, so the copy
	 * runs with that object's default flags.
	 */
	private void updateOrgInfoForSessionWithRequestBody(final UserSession session, RequestBody body, final String orgId, final SimpleResponseHandler handler) {
		Request r = requestForPath("account/churchInfo", RequestType.POST, body);
		FirebasePerfOkHttpClient.enqueue(client.newCall(r), new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				Gson gson = new Gson();
				Organization org = gson.fromJson(response, Organization.class);

				if(org != null) {
					if(session.organization != null) {
						session.organization.allowACH = org.allowACH;
						session.organization.allowCard = org.allowCard;
					} else {
						session.organization = org;
					}

					// Example: with orgId "42" and churchid still 0, churchid becomes 42. An orgId
					// that is not numeric makes parseInt throw NumberFormatException.
					if(session.organization.churchid == 0) {
						session.organization.churchid = Integer.parseInt(orgId);
					}

					session.save(mContext);
				}

				// Always reports success, so the login flows that wait on this call report success
				// even when the request failed.
				handler.onSuccess();
			}

			public void onFailure(Call call, IOException e) {
				this.processJSON("{}");
			}

			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				if (response.code() != 200) {
					String errorMsg = String.format(Locale.US, "API responded with HTTP %d", response.code());
					Log.d("HTTP RESPONSE", errorMsg);
					Log.d("HTTP RESPONSE", response.body().string());

					responseBody = "{}";
				} else {
					responseBody = response.body().string();
				}

				this.processJSON(responseBody);
			}
		});
	}

	/**
	 * Asks for the church IDs a username and password can log into, sending the key "churchId"
	 * with value "0". A body such as [12, 40] yields a two-item list. Any parsing exception goes
	 * to onResponseFailure.
	 */
	public Call getChurchesForLogin(final String username, final String password, final ResponseListHandler<Integer> handler) {
		FormBody.Builder builder = new FormBody.Builder();

		builder.add("username", username);
		builder.add("password", password);
		builder.add("churchId", "0");
		Request request = requestForPath("account/m1churchlist", RequestType.POST, builder.build());

		Call call = client.newCall(request);

		FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, false) {
			@Override
			public void processJSON(String response) {
				try {
					Type numbers = new TypeToken<ArrayList<Integer>>() {
					}.getType();

					ArrayList<Integer> churches = new Gson().fromJson(response, numbers);
					handler.onSuccess(churches);
				} catch (Exception e) {
					Logging.logException(e);
					handler.onResponseFailure(e.getMessage(), e);
				}
			}
		});

		return call;
	}

	/**
	 * Base OkHttp callback for every request. A network failure calls onRequestFailure, a non-200
	 * status calls onResponseFailure, and a 200 body goes to processJSON(JSONObject) when
	 * processResponse is true, otherwise to processJSON(String). Subclasses must override the
	 * overload that matches processResponse, or the response is silently dropped. Handler methods
	 * run on OkHttp's background threads.
	 */
	public class JSONCallback implements Callback {
		public BaseResponseHandler mHandler;
		/**
		 * Holds the body read by onResponse. Subclasses that override onResponse assign it
		 * themselves before calling processJSON.
		 */
		public String responseBody;
		public boolean processResponse;

		public JSONCallback(BaseResponseHandler handler, Boolean processResponse) {
			mHandler = handler;
			this.processResponse = processResponse;
		}

		public void processJSON(JSONObject response) {}
		public void processJSON(String response) {}

		public void onFailure(Call call, IOException e) {
			mHandler.onRequestFailure(call, e);
		}

		public void onResponse(Call call, okhttp3.Response response) throws IOException {
			// Only status 200 counts as success. A 204 produces "API responded with HTTP 204" and
			// its body is never read.
			if (response.code() != 200) {
				String errorMsg = String.format(Locale.US, "API responded with HTTP %d", response.code());
				mHandler.onResponseFailure(errorMsg, null);
				return;
			} else {
				// Reading the body as a string consumes it, so this is the only read in the base
				// flow.
				responseBody = response.body().string();
			}

			// Logs every successful body in full under the "HTTP RESPONSE" tag.
			Log.d("HTTP RESPONSE", responseBody);

			if (processResponse) {
				JSONObject json;

				try {
					// A body that is a JSON array, empty or otherwise not an object fails here and
					// goes to onResponseFailure with the parser's message.
					json = new JSONObject(responseBody);
				} catch (JSONException e) {
					mHandler.onResponseFailure(e.getMessage(), e);
					return;
				}

				this.processJSON(json);
			} else {
				this.processJSON(responseBody);
			}
		}
	}

	/**
	 * Only the one-argument requestForPath uses GET; every other call in this class passes POST.
	 */
	private enum RequestType {
		GET, POST
	}

}
