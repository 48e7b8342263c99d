/*
 * The client's cookies, kept across app starts: the cookies live in a platform in-memory store and
 * every change is written to SharedPreferences, from which a new store reloads them. Expired
 * cookies are dropped on reload.
 */
package com.telrilor.lyfframework.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "lyfframework_cookies";

    private final CookieStore mStore = new CookieManager().getCookieStore();
    private final SharedPreferences mPrefs;

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split("\n", 3);
            if (parts.length < 2) {
                continue;
            }
            try {
                for (HttpCookie cookie : HttpCookie.parse(parts[1])) {
                    if (parts.length > 2) {
                        cookie.setMaxAge(Math.max(0L, (Long.parseLong(parts[2]) - System.currentTimeMillis()) / 1000L));
                    }
                    if (!cookie.hasExpired()) {
                        mStore.add(parts[0].isEmpty() ? null : URI.create(parts[0]), cookie);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        return (uri == null ? "" : uri.getHost()) + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    private static String header(HttpCookie cookie) {
        StringBuilder header = new StringBuilder("set-cookie2:").append(cookie.getName()).append("=\"").append(cookie.getValue()).append('"');
        if (cookie.getDomain() != null) {
            header.append(";Domain=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            header.append(";Path=").append(cookie.getPath());
        }
        if (cookie.getMaxAge() >= 0) {
            header.append(";Max-Age=").append(cookie.getMaxAge());
        }
        return header.append(";Version=1").toString();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
        String value = (uri == null ? "" : uri.toString()) + "\n" + header(cookie);
        if (cookie.getMaxAge() >= 0) {
            value += "\n" + (System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
        }
        mPrefs.edit().putString(key(uri, cookie), value).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        mPrefs.edit().remove(key(uri, cookie)).apply();
        return mStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        mPrefs.edit().clear().apply();
        return mStore.removeAll();
    }
}
