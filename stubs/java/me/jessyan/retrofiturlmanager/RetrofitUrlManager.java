package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for JessYan's retrofit-url-manager (not served): an OkHttp interceptor that sends a
 * request carrying a "Domain-Name: NAME" header to the scheme, host and port put under NAME, and
 * any other request to the global domain when one is set. Only the members the app calls.
 */
public final class RetrofitUrlManager {
  private static final String DOMAIN_NAME_HEADER = "Domain-Name";
  private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

  private final Map<String, HttpUrl> domains = new HashMap<>();
  private volatile HttpUrl globalDomain;

  private RetrofitUrlManager() {
  }

  public static RetrofitUrlManager getInstance() {
    return INSTANCE;
  }

  public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
    return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
  }

  public void putDomain(String domainName, String domainUrl) {
    synchronized (domains) {
      domains.put(domainName, HttpUrl.get(domainUrl));
    }
  }

  public void setGlobalDomain(String globalDomain) {
    this.globalDomain = HttpUrl.get(globalDomain);
  }

  private Request processRequest(Request request) {
    String domainName = request.header(DOMAIN_NAME_HEADER);
    HttpUrl domain;
    if (domainName != null) {
      synchronized (domains) {
        domain = domains.get(domainName);
      }
    } else {
      domain = globalDomain;
    }
    Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
    if (domain != null) {
      newRequest.url(request.url().newBuilder()
          .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build());
    }
    return newRequest.build();
  }
}
