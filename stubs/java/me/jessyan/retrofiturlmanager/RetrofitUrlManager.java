// Replacement for retrofit-url-manager (me.jessyan.retrofiturlmanager, not served): with() adds an
// OkHttp interceptor that rewrites each request's scheme, host, port and leading path to the domain
// named by its "Domain-Name" header (putDomain), or else to the global domain (setGlobalDomain); the
// header is taken off the request. A request with neither is sent unchanged.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    /**
     * This interceptor rewrites every request it sees. The library's own interceptor first checks
     * a run switch, which setRun(false) turns off to pass requests through unchanged. This stub
     * has no such switch.
     */
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null || domainUrl == null) {
            throw new NullPointerException("domainName and domainUrl cannot be null");
        }
        domains.put(domainName, checkUrl(domainUrl));
    }

    public void setGlobalDomain(String globalDomain) {
        if (globalDomain == null) {
            throw new NullPointerException("globalDomain cannot be null");
        }
        domains.put(GLOBAL_DOMAIN_NAME, checkUrl(globalDomain));
    }

    private static HttpUrl checkUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("You've configured an invalid url: " + url);
        }
        return parsed;
    }

    private Request processRequest(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain;
        if (domainName != null) {
            newBuilder.removeHeader(DOMAIN_NAME);
            domain = domains.get(domainName);
        } else {
            domain = domains.get(GLOBAL_DOMAIN_NAME);
        }
        if (domain == null) {
            return newBuilder.build();
        }
        return newBuilder.url(rewrite(domain, request.url())).build();
    }

    /** The domain's path segments, then the request's, on the domain's scheme, host and port. */
    private static HttpUrl rewrite(HttpUrl domain, HttpUrl url) {
        List<String> segments = new ArrayList<>();
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        segments.addAll(url.encodedPathSegments());
        StringBuilder path = new StringBuilder();
        for (String segment : segments) {
            path.append('/').append(segment);
        }
        return url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(path.length() == 0 ? "/" : path.toString())
                .build();
    }
}
