package rxhttp.wrapper.param;

/**
 * Stand-in for the HTTP request library (not served): the form POST that RxHttp.postForm starts;
 * add(key, value) adds a field.
 */
public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String path) {
        super(path);
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }
}
