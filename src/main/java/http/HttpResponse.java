package http;

/** What HttpGetRequest.execute returns: the HTTP status code and the body read as UTF-8. */
public class HttpResponse {
    public final int status;
    public final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }
}
