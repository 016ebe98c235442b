package k.f.i;

/**
 * Stand-in for the HTTP request library (not served): p.n(path) starts a form POST, d(key, value)
 * adds a field. The API base is a setting that the app applies at start.
 */
public class p extends r {
    private p(String path) {
        super(path);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static p n(String path) {
        return new p(path);
    }

    public p d(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }
}
