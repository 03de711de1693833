package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which no registry here
 * serves: only the members the app calls. An interceptor added by {@link #with} reads a request's
 * "Domain-Name" header, drops it, and sends the request to the scheme, host and port registered
 * under that name by {@link #putDomain}; requests with no registered name go to the global domain
 * if one is set, else to the URL Retrofit built.
 */
public class RetrofitUrlManager {
  public static final String DOMAIN_NAME = "Domain-Name";
  private static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";
  private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

  private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
  private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));

  private RetrofitUrlManager() {
  }

  public static RetrofitUrlManager getInstance() {
    return INSTANCE;
  }

  public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
    return builder.addInterceptor(interceptor);
  }

  public void putDomain(String domainName, String domainUrl) {
    domains.put(domainName, checkUrl(domainUrl));
  }

  public void setGlobalDomain(String globalDomain) {
    domains.put(GLOBAL_DOMAIN_NAME, checkUrl(globalDomain));
  }

  public Request processRequest(Request request) {
    String domainName = request.header(DOMAIN_NAME);
    HttpUrl domain = domainName != null ? domains.get(domainName) : null;
    if (domain == null) {
      domain = domains.get(GLOBAL_DOMAIN_NAME);
    }
    Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
    if (domain == null) {
      return builder.build();
    }
    HttpUrl url = request.url().newBuilder()
        .scheme(domain.scheme())
        .host(domain.host())
        .port(domain.port())
        .build();
    return builder.url(url).build();
  }

  private static HttpUrl checkUrl(String url) {
    HttpUrl parsed = HttpUrl.parse(url);
    if (parsed == null) {
      throw new IllegalArgumentException("Invalid url: " + url);
    }
    return parsed;
  }
}
